/*
 * Robolectric tests of HunexTapjoy's currency bridges against a server balance held as the int
 * "balance" in the app's "tapjoy" preferences, set to 12 before each start. They cover reading a
 * lower balance with no alert, a raised balance that opens the congratulations alert, an award
 * then a spend behind a spinner, and a spend above the balance that closes the spinner, alerts and
 * leaves the balance alone.
 */
package com.melrabex.tapjoy;

import static com.ies_net.artemis.ArtemisEngine.ShownAlert;
import static com.ies_net.artemis.ArtemisEngine.Until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.ies_net.artemis.HunexArtemisActivity;
import com.melrabex.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HunexTapjoyTest
{
	private HunexArtemisActivity activity;

	@Before
	public void start() throws Exception
	{
		// Stored before the activity starts, so the startup balance read records 12 as the last
		// seen value, and later balances count as earned only when above 12.
		SetServerBalance(12);
		activity = Robolectric.setupActivity(HunexArtemisActivity.class);
		Until(() -> HunexTapjoy.IsBusy(activity, "").equals("success"));
	}

	private void SetServerBalance(int balance)
	{
		SharedPreferences server = RuntimeEnvironment.getApplication().getSharedPreferences("tapjoy", Context.MODE_PRIVATE);
		// commit writes synchronously, so the value is in place before the next step reads it.
		server.edit().putInt("balance", balance).commit();
	}

	private String AwaitBusy() throws Exception
	{
		Until(() -> !HunexTapjoy.IsBusy(activity, "").equals("busy"));
		return HunexTapjoy.IsBusy(activity, "");
	}

	@Test
	public void currencyBalanceReadsALowerBalanceWithoutCongratulations() throws Exception
	{
		// 5 is below the 12 seen at start, so no earned currency and no alert.
		SetServerBalance(5);

		assertEquals("busy", HunexTapjoy.CurrencyBalance(activity, ""));
		assertEquals("success", AwaitBusy());
		assertEquals("5", HunexTapjoy.GetBalance(activity, ""));
		assertNull(ShownAlert());
	}

	@Test
	public void earnedCurrencyOpensCongratulations() throws Exception
	{
		SetServerBalance(42);

		HunexTapjoy.CurrencyBalance(activity, "");
		Until(() -> ShownAlert() != null);
		AlertDialog alert = ShownAlert();
		String currency = activity.GetTapjoy().GetCurrency();
		assertEquals(Dialog.TapjoyCongra, shadowOf(alert).getTitle());
		// 42 - 12 = 30 earned, so the message starts with 30 and the currency name.
		assertEquals("30 " + currency + Dialog.TapjoyEarned2, shadowOf(alert).getMessage());
		assertEquals("success", AwaitBusy());
		assertEquals("42", HunexTapjoy.GetBalance(activity, ""));
	}

	@Test
	public void rewardThenConsumeChangeTheBalanceBehindTheSpinner() throws Exception
	{
		assertEquals("busy", HunexTapjoy.Reward(activity, "10"));
		assertEquals("success", AwaitBusy());
		// 12 + 10 = 22.
		assertEquals("22", HunexTapjoy.GetBalance(activity, ""));

		assertEquals("busy", HunexTapjoy.Consume(activity, "7"));
		android.app.Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner instanceof ProgressDialog && spinner.isShowing());
		assertEquals("success", AwaitBusy());
		// 22 - 7 = 15.
		assertEquals("15", HunexTapjoy.GetBalance(activity, ""));
		Until(() -> !spinner.isShowing());
		assertFalse(spinner.isShowing());
	}

	@Test
	public void consumeAboveTheBalanceClosesTheSpinnerAndShowsTheError() throws Exception
	{
		assertEquals("busy", HunexTapjoy.Consume(activity, "100"));
		android.app.Dialog spinner = ShadowDialog.getLatestDialog();

		assertEquals("error", AwaitBusy());
		// Spending 100 from 12 fails on the server side, so GetResponse gives -2001 and the
		// balance stays 12.
		assertEquals("-2001", HunexTapjoy.GetResponse(activity, ""));
		Until(() -> ShownAlert() != null);
		// The spinner must be closed by the time the error alert is up.
		assertFalse(spinner.isShowing());
		assertFalse(shadowOf(ShownAlert()).getMessage().toString().isEmpty());
		assertEquals("12", HunexTapjoy.GetBalance(activity, ""));
	}
}
