/*
 * Holds the constant texts used by the connecting spinner and by the Tapjoy connection-error and
 * earned-currency alerts.
 */
package com.melrabex;

/**
 * 確認画面の文字列
 */
public class Dialog
{
	public static final String ConnectTitle = "\uc811\uc18d \uc911 \uc785\ub2c8\ub2e4. ";
	public static final String ConnectMessage = "\uc7a0\uc2dc \uae30\ub2e4\ub824 \uc8fc\uc138\uc694.";

	public static final String TapjoyNotConnect = "\ub124\ud2b8\uc6cc\ud06c\uc5d0 \uc5f0\uacb0 \ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.";
	public static final String TapjoyEarned = "";
	/**
	 * HunexTapjoy appends this after the amount, a space and the currency name when currency is
	 * earned.
	 */
	public static final String TapjoyEarned2 = "\ub97c \ud68d\ub4dd \ud558\uc168\uc2b5\ub2c8\ub2e4!";
	public static final String TapjoyCongra = "\ucd95\ud558 \ub4dc\ub9bd\ub2c8\ub2e4!";
}
