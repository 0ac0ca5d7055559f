/*
 * Wraps one named Tapjoy placement and turns its listener callbacks into flags that callers poll.
 * Request clears the flags and asks for content, and the SDK later calls back on its own thread to
 * set success, failure or dismissal. A ready or a failed request calls the owner's DismissDialog.
 * When the request was made with dialog true, ready content is then shown at once, or the error is
 * passed to the owner's AlertDialog. GetResponse folds the flags into one code.
 */
package com.melrabex.tapjoy;

import android.util.Log;

import com.ies_net.artemis.HunexArtemisActivity;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

public class HunexTJPlacement implements TJPlacementListener {

	// ログ用TAG
	public static final String TAG = "HunexTJPlacement";

	private String m_name = null;
	private HunexTapjoy m_tapjoy = null;
	private TJPlacement m_placement = null;
	// コンテンツが準備できたらすぐに表示する
	private boolean m_dialog = false;
	private boolean m_success = false;
	private boolean m_dismiss = false;
	private boolean m_failure = false;

	// コンストラクタ
	public HunexTJPlacement(HunexArtemisActivity activity, String name, HunexTapjoy tapjoy)
	{
		m_name = name;
		m_tapjoy = tapjoy;
		m_placement = Tapjoy.getPlacement(name, this);
	}

	// 要求
	public void Request(boolean dialog)
	{
		// The flags are cleared before asking, so a result left from an earlier request is not
		// reported for this one.
		m_dialog = dialog;
		m_success = false;
		m_dismiss = false;
		m_failure = false;
		m_placement.requestContent();
	}

	// 準備の確認
	public boolean IsReady()
	{
		return m_placement.isContentReady();
	}

	// 表示
	public boolean Show()
	{
		if (!IsReady())
		{
			return false;
		}
		m_placement.showContent();
		return true;
	}

	public boolean IsSuccess()
	{
		return m_success;
	}

	public boolean IsDismiss()
	{
		return m_dismiss;
	}

	public boolean IsFailure()
	{
		return m_failure;
	}

	// 受信状態: 2 waiting, 4 done, 8 dismissed, -2003 failure, in the order that IsFinish checks.
	public int GetResponse()
	{
		// Failure ranks above dismissal and dismissal above success. After a request and a show,
		// success and dismiss are both true, so the answer is 8, not 4.
		if (m_failure)
		{
			return -2003;
		}
		if (m_dismiss)
		{
			return 8;
		}
		if (m_success)
		{
			return 4;
		}
		return 2;
	}

	@Override
	public void onRequestSuccess(TJPlacement placement)
	{
		Log.i(TAG, m_name + " request success");
		m_success = true;
	}

	@Override
	public void onRequestFailure(TJPlacement placement, TJError error)
	{
		Log.i(TAG, m_name + " request error: " + error.message);
		m_failure = true;
		m_tapjoy.DismissDialog();
		if (m_dialog)
		{
			m_tapjoy.AlertDialog(error.message);
		}
	}

	@Override
	public void onContentReady(TJPlacement placement)
	{
		m_tapjoy.DismissDialog();
		if (m_dialog)
		{
			// onContentReady follows content becoming ready, so IsReady passes here; Show's false
			// return is ignored.
			Show();
		}
	}

	@Override
	public void onContentShow(TJPlacement placement)
	{
		Log.i(TAG, m_name + " content show");
	}

	@Override
	public void onContentDismiss(TJPlacement placement)
	{
		m_dismiss = true;
	}
}
