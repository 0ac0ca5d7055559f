/*
 * Robolectric tests of the offerwall placement, driven through the HunexTapjoy bridges after a
 * connected start. They follow a request to success and a show to dismissal, a show before any
 * content that puts up a spinner and still ends dismissed, and a request without network that ends
 * in error with a non-empty alert. Until gives up after ten seconds, so a stuck state fails on the
 * assert that follows it.
 */
package com.melrabex.tapjoy;

import static com.ies_net.artemis.ArtemisEngine.ShownAlert;
import static com.ies_net.artemis.ArtemisEngine.Until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.net.ConnectivityManager;

import com.ies_net.artemis.HunexArtemisActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HunexTJPlacementTest
{
	private HunexArtemisActivity activity;

	@Before
	public void start() throws Exception
	{
		activity = Robolectric.setupActivity(HunexArtemisActivity.class);
		// Every test starts only after the startup calls end in success.
		Until(() -> HunexTapjoy.IsBusy(activity, "").equals("success"));
	}

	/**
	 * Returns a fresh read after waiting, so a timeout fails the assert with the answer actually
	 * given.
	 */
	private String AwaitFinish(String answer) throws Exception
	{
		Until(() -> HunexTapjoy.IsFinish(activity, "offerwall").equals(answer));
		return HunexTapjoy.IsFinish(activity, "offerwall");
	}

	@Test
	public void requestThenShowReadyContent() throws Exception
	{
		assertEquals("busy", HunexTapjoy.Request(activity, "offerwall"));
		assertEquals("success", AwaitFinish("success"));
		assertEquals("4", HunexTapjoy.GetResponse(activity, "offerwall"));

		// HunexTJPlacement.Show refuses content that isn't ready, so the test waits for it first.
		Until(() -> activity.GetTapjoy().GetPlacement("offerwall").IsReady());
		assertEquals("busy", HunexTapjoy.Show(activity, "offerwall"));
		assertEquals("dismiss", AwaitFinish("dismiss"));
	}

	@Test
	public void showBeforeReadyRequestsBehindTheSpinnerAndShows() throws Exception
	{
		// With ":true" on the name and no content yet, a progress spinner must be up right after
		// the call.
		assertEquals("busy", HunexTapjoy.Show(activity, "offerwall:true"));
		android.app.Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner instanceof ProgressDialog && spinner.isShowing());

		assertEquals("dismiss", AwaitFinish("dismiss"));
		// 8, not 4: success and dismiss are both set, and GetResponse ranks dismissal higher.
		assertEquals("8", HunexTapjoy.GetResponse(activity, "offerwall"));
		Until(() -> !spinner.isShowing());
		assertFalse(spinner.isShowing());
	}

	@Test
	public void requestWithoutNetworkFailsWithItsError() throws Exception
	{
		ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(network).setActiveNetworkInfo(null);

		assertEquals("busy", HunexTapjoy.Request(activity, "offerwall:true"));
		assertEquals("error", AwaitFinish("error"));
		// -2003 is HunexTJPlacement's failure code; because ":true" asked for the dialog, the
		// error text is also alerted.
		assertEquals("-2003", HunexTapjoy.GetResponse(activity, "offerwall"));
		Until(() -> ShownAlert() != null);
		assertFalse(shadowOf(ShownAlert()).getMessage().toString().isEmpty());
	}
}
