/*
 * Gives static, text-returning hooks for market, push-sender and licence values. AppMarket and
 * GcmSenderID forward to the activity stored by the constructor, so a Licence must first be
 * constructed with a HunexArtemisActivity.
 */
package com.melrabex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NativeActivity;

import com.ies_net.artemis.HunexArtemisActivity;

/**
 * ライセンス文字列
 */
public class Licence
{
	public static String DEFAULT_CURRENCY = "JPY";
	public static boolean DEBUG_ENABLE = false;

	private static Activity m_activity = null;
	private AlertDialog.Builder m_dialog = null;

	public static String GetLicence(NativeActivity activity, String text)
	{
		return "";
	}

	public static String AppMarket(NativeActivity activity, String text)
	{
		// The activity argument is ignored. The activity from the last constructor call is cast
		// and used instead.
		return ((HunexArtemisActivity) m_activity).AppMarket();
	}

	public static String GcmSenderID(NativeActivity activity, String text)
	{
		return ((HunexArtemisActivity) m_activity).GcmSenderID();
	}

	// 課金許可用のライセンス文字列
	public static String AppKey()
	{
		String key      = "YOUR_LICENSE_KEY";
		return key;
	}

	public Licence(Activity activity)
	{
		m_activity = activity;
	}
}
