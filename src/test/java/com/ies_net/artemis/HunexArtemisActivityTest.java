/*
 * Robolectric tests that start the activity and drive it only through the static bridges, polling
 * with Until. They check that startup connects and then reads the balance, that the Licence
 * bridges return the app's strings, and that with no network every Tapjoy bridge answers error and
 * raises one not-connected alert.
 */
package com.ies_net.artemis;

import static com.ies_net.artemis.ArtemisEngine.Until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.melrabex.Dialog;
import com.melrabex.Licence;
import com.melrabex.tapjoy.HunexTapjoy;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HunexArtemisActivityTest
{
	@Test
	public void startConnectsAndReadsTheBalance() throws Exception
	{
		// Holding the lock of the stand-in server's preferences keeps the balance answer waiting.
		SharedPreferences server = RuntimeEnvironment.getApplication().getSharedPreferences("tapjoy", Context.MODE_PRIVATE);
		Field lock = server.getClass().getDeclaredField("mLock");
		lock.setAccessible(true);
		HunexArtemisActivity activity;
		// SharedPreferences.getInt takes mLock, so while the test holds it the balance read blocks
		// on the worker thread and stays pending.
		synchronized (lock.get(server))
		{
			activity = Robolectric.setupActivity(HunexArtemisActivity.class);
			// -1000 is what GetResponse gives when there is no connection (see the no-network
			// test), so leaving it means the connect answer came.
			Until(() -> !HunexTapjoy.GetResponse(activity, "").equals("-1000"));
			// The pause lets the balance request reach the lock, so busy is read while it is
			// really pending.
			Thread.sleep(100);
			assertEquals("busy", HunexTapjoy.IsBusy(activity, ""));
		}
		// Leaving the synchronized block releases the lock and lets the balance answer through.
		Until(() -> HunexTapjoy.IsBusy(activity, "").equals("success"));

		assertEquals("success", HunexTapjoy.IsBusy(activity, ""));
		assertEquals("4", HunexTapjoy.GetResponse(activity, ""));
		// No balance was stored in this test, and the server read defaults to 0.
		assertEquals("0", HunexTapjoy.GetBalance(activity, ""));
	}

	@Test
	public void licenceAnswersTheAppStrings()
	{
		HunexArtemisActivity activity = Robolectric.setupActivity(HunexArtemisActivity.class);

		assertEquals("market", Licence.AppMarket(activity, ""));
		assertEquals("000000000000", Licence.GcmSenderID(activity, ""));
		assertEquals("", Licence.GetLicence(activity, ""));
		assertEquals("YOUR_LICENSE_KEY", Licence.AppKey());
	}

	@Test
	public void withoutNetworkEachBridgeAlertsNotConnected() throws Exception
	{
		ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// With no active network Tapjoy.online is false, so connect reports failure.
		shadowOf(network).setActiveNetworkInfo(null);
		HunexArtemisActivity activity = Robolectric.setupActivity(HunexArtemisActivity.class);

		assertEquals("-1000", HunexTapjoy.GetResponse(activity, ""));
		String[] answers = {
			HunexTapjoy.Consume(activity, "1"),
			HunexTapjoy.Reward(activity, "1"),
			HunexTapjoy.Request(activity, "offerwall"),
			HunexTapjoy.Show(activity, "offerwall"),
			HunexTapjoy.IsFinish(activity, "offerwall"),
		};
		for (String answer : answers)
		{
			assertEquals("error", answer);
		}
		ShadowLooper.idleMainLooper();
		// Five bridge calls, five alerts.
		assertEquals(answers.length, ShadowDialog.getShownDialogs().size());
		for (android.app.Dialog alert : ShadowDialog.getShownDialogs())
		{
			assertEquals(Dialog.TapjoyNotConnect, shadowOf((AlertDialog) alert).getMessage());
		}
	}
}
