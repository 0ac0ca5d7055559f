/*
 * Shows an alert with a title, a message and an OK button that only closes it; Start posts the
 * work to the activity's UI thread, so any thread may call it.
 */
package com.melrabex;

import android.app.AlertDialog;

import com.ies_net.artemis.HunexArtemisActivity;

/**
 * 確認用ダイアログ
 */
public class HunexAlertDialog
{
	private HunexArtemisActivity m_activity = null;

	public HunexAlertDialog(HunexArtemisActivity activity)
	{
		m_activity = activity;
	}

	// A null title shows no title.
	public void Start(final String title, final String message)
	{
		m_activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				new AlertDialog.Builder(m_activity)
						.setTitle(title)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, null)
						.show();
			}
		});
	}
}
