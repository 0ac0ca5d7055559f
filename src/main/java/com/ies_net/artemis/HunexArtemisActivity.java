/*
 * Starts the native engine, then builds the Tapjoy wrapper, registers the offerwall placement on
 * it and connects it with the key from resources. GetTapjoy and the string getters give that
 * wrapper and resource values to code holding this activity, and Sleep blocks its caller.
 */
package com.ies_net.artemis;

import android.app.NativeActivity;
import android.os.Bundle;

import com.melrabex.Licence;
import com.melrabex.hsp825002gko.R;
import com.melrabex.tapjoy.HunexTapjoy;

/**
 * エンジンの起動
 */
public class HunexArtemisActivity extends NativeActivity
{
	private HunexTapjoy m_tapjoy = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Licence's static bridges read the activity from it.
		new Licence(this);

		m_tapjoy = new HunexTapjoy(this);
		// The placement that the engine's scripts request.
		m_tapjoy.CreatePlacement("offerwall");
		m_tapjoy.Connect(getString(R.string.tapjoy_key));
	}

	public HunexTapjoy GetTapjoy()
	{
		return m_tapjoy;
	}

	public String AppMarket()
	{
		return getString(R.string.app_market);
	}

	public String GcmSenderID()
	{
		return getString(R.string.gcm_sender_id);
	}

	// Sleeps the calling thread.
	public void Sleep(int ms)
	{
		// Thread.sleep throws when interrupted, and the empty catch turns that into an early
		// normal return.
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
		}
	}
}
