/*
 * Shows a non-cancelable spinner while a network call runs and hides it once the caller signals
 * completion. Start sets the busy flag; then, on the UI thread, an AsyncTask shows the dialog,
 * waits in the background until Dismiss clears the flag, and closes the dialog back on the UI
 * thread, after which IsDismiss reports true.
 */
package com.melrabex;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.ies_net.artemis.HunexArtemisActivity;

/**
 * 接続用タイアログ
 */
public class ConnectDialog
{
	private HunexArtemisActivity m_activity = null;
	private ProgressDialog m_progress;
	/**
	 * Written by the caller's thread and read by the task's background thread, so volatile lets
	 * each side see the other's writes.
	 */
	private volatile boolean m_busy = false;
	private volatile boolean m_dismiss = false;

	public ConnectDialog(HunexArtemisActivity activity)
	{
		m_activity = activity;
		m_busy = false;
		m_dismiss = false;
	}
	
	public void Start()
	{
		m_busy = true;
		// Reset here so that IsDismiss always refers to the most recent Start.
		m_dismiss = false;
				
		m_activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				new AsyncTask<Void,Void,Void>(){
					@Override
					protected void onPreExecute() {
				        m_progress = new ProgressDialog(m_activity);
				        m_progress.setTitle(Dialog.ConnectTitle);
				        m_progress.setMessage(Dialog.ConnectMessage);
				        m_progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				        m_progress.setCancelable(false);
				        m_progress.show();
					}
					@Override
					protected Void doInBackground(Void... args) {
						// The first sleep keeps the spinner up for at least that long. A Dismiss
						// arriving meanwhile still ends the loop at its first check.
						m_activity.Sleep(1000);
						while (m_busy)
						{
							m_activity.Sleep(16);
						}
						return null;
					}
					@Override
					protected void onPostExecute(Void result) {
						m_progress.dismiss();
						m_dismiss = true;
					}
				}.execute();
			}
		});
	}
	
	public void Dismiss()
	{
		m_busy = false;
	}
	
	public boolean IsDismiss()
	{
		return m_dismiss;
	}
}
