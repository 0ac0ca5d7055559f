/*
 * Bridges the native side to the Tapjoy SDK. Static methods take the NativeActivity and a text
 * argument, fetch this object from the activity, start an asynchronous request and return "busy"
 * or "error" at once; the caller then polls through IsBusy, IsFinish, GetResponse and GetBalance.
 * Balance, spend and award calls report through the shared m_response code, which moves to 2 when
 * a request is sent, then to 4 or a negative failure code when the SDK listener fires. Placement
 * calls report through each HunexTJPlacement. Connect must succeed first; it installs an
 * earned-currency listener and sends a first balance query.
 */
package com.melrabex.tapjoy;

import android.app.NativeActivity;
import android.util.Log;

import com.melrabex.ConnectDialog;
import com.melrabex.Dialog;
import com.melrabex.HunexAlertDialog;
import com.melrabex.Licence;
import com.ies_net.artemis.HunexArtemisActivity;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class HunexTapjoy {

	// ログ用TAG
    public static final String TAG = "HunexTapjoy";

    // 受け取りの状態遷移
	public static final int TAPJOY_RESPONSE_FAILURE_BALANCE = -2000;
	public static final int TAPJOY_RESPONSE_FAILURE_CONSUME = -2001;
	public static final int TAPJOY_RESPONSE_FAILURE_REWARD = -2002;

	private HunexArtemisActivity m_activity = null;
	private String m_name = null;
	private String m_currency = null;
	private int m_amount = 0;
	/**
	 * Stays -1 until the first balance, spend or award answer arrives.
	 */
	private int m_balance = -1;
	private boolean m_currencyBalance = false;
	/**
	 * Set when currency is earned and cleared when the follow-up balance answer arrives, so
	 * IsEarned is true only between the two.
	 */
	private boolean m_earned = false;
	/**
	 * Shared state code. It is -1000 before connecting or after a connect failure, 1 just after
	 * connecting, -1 after a call made while disconnected, 2 while waiting for the SDK, 4 once an
	 * answer arrives, or one of the -200x failure codes. The SDK listeners write it.
	 */
	private int m_response = 0;

	private HunexAlertDialog m_dialog = null;
	private ConnectDialog m_progress = null;
	/**
	 * Keyed by placement name. CreatePlacement with an existing name replaces the earlier
	 * placement.
	 */
	private Hashtable<String, HunexTJPlacement> m_placements = null;
	private HunexTapjoy self;

	// コンストラクタ
	public HunexTapjoy(HunexArtemisActivity activity) {

		m_activity = activity;

		m_placements = new Hashtable<String, HunexTJPlacement>();
		m_response = -1000;

		m_dialog = new HunexAlertDialog(activity);
		m_progress = new ConnectDialog(activity);
		m_balance = -1;
		self = this;
	}

    // 接続
    public void Connect(String appID)
    {
        Hashtable<String,Object> connectFlags = new Hashtable<String,Object>();
        // Turns on SDK logging for this connection only.
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");

        // Tapjoyサーバーに接続
        Tapjoy.connect(m_activity, appID, connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                // 接続成功時に呼び出されます
				// Set first, so the balance query in onConnectSuccess moves it on to 2 and 4.
				m_response = 1;
                HunexTapjoy.this.onConnectSuccess();
            }
            @Override
            public void onConnectFailure() {
                // 接続中にエラーが発生すると呼び出されます
                onConnectFail();
				// Returns to the initial code, which IsBusy reports as error.
				m_response = -1000;
            }
        });
        Tapjoy.setDebugEnabled(false);
    }

    // 接続成功
    private void onConnectSuccess()
    {
        Log.e(TAG, "Tapjoy connect call success");

        // Tapjoyプラグイン
		Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
			@Override
			public void onEarnedCurrency(final String currencyName, final int amount)
			{
				m_earned = true;
				m_currency = currencyName;
				m_amount = amount;
				Log.i(TAG, "You've just earned " + amount + " " + currencyName);
				// Refreshes the balance. Its answer clears m_earned again and moves m_response to
				// 4.
				CurrencyBalance();

				// For example, earning 50 of currency X shows "50 X" followed by TapjoyEarned2.
				m_dialog.Start(Dialog.TapjoyCongra
						, amount + " " + currencyName + Dialog.TapjoyEarned2
				);
			}
		});

		// バランスの確認
		CurrencyBalance();

		// Relies on a Licence already built with this activity, since GcmSenderID reads the
		// activity stored there.
		Tapjoy.setGcmSender(Licence.GcmSenderID(m_activity, ""));
	}

    // 接続失敗
    private void onConnectFail()
	{
        Log.e(TAG, "Tapjoy connect call failed");
    }

	// Placementの生成
	public void CreatePlacement(String name)
	{
		HunexTJPlacement placement = new HunexTJPlacement(m_activity, name, this);
		m_placements.put(name, placement);
	}

	// 保有通貨数予約
	public boolean CurrencyBalance()
	{
		// Set before the check so that a call while disconnected leaves -1, which IsBusy reports
		// as error. Unlike Consume and Reward, no alert is shown here.
		m_response = -1;
		if (!IsConnected())
		{
			return false;
		}
		m_response = 2;
		Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
					@Override
					public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
						m_earned = false;
						m_currency = currencyName;
						m_balance = balance;
						m_response = 4;
						Log.i(TAG, "getCurrencyBalance returned " + currencyName + ":" + balance);
					}

					@Override
					public void onGetCurrencyBalanceResponseFailure(String error) {
						m_response = TAPJOY_RESPONSE_FAILURE_BALANCE;
						Log.i(TAG, "getCurrencyBalance error: " + error);
					}
				}
		);

		return true;
	}

	// 消費予約
	public boolean Consume(int amount)
	{
		m_response = -1;
		if (!IsConnectedAlert())
		{
			return false;
		}
		m_response = 2;

		// The spinner stays up until either listener calls DismissDialog.
		ConnectDialog();
		Tapjoy.spendCurrency(amount, new TJSpendCurrencyListener() {
					@Override
					public void onSpendCurrencyResponse(String currencyName, int balance) {
						DismissDialog();
						m_currency = currencyName;
						m_balance = balance;
						m_response = 4;
						Log.i(TAG, currencyName + ": " + balance);
					}

					@Override
					public void onSpendCurrencyResponseFailure(String error) {
						m_response = TAPJOY_RESPONSE_FAILURE_CONSUME;
						DismissDialog();
						// Waits for the spinner's task to close it, so the error alert does not
						// appear while the spinner is still showing.
						while(!IsDismissDialog())
						{
							m_activity.Sleep(16);
						}
						m_dialog.Start(null, error);
						Log.i(TAG, "spendCurrency error: " + error);
					}
				}
		);

		return true;
	}

	// 報酬予約
	public boolean Reward(int amount)
	{
		m_response = -1;
		if (!IsConnectedAlert())
		{
			return false;
		}
		m_response = 2;

		// Unlike Consume, no spinner is shown while the award is pending.
		Tapjoy.awardCurrency(amount, new TJAwardCurrencyListener() {
				@Override
				public void onAwardCurrencyResponse(String currencyName, int balance) {
						m_currency = currencyName;
					m_balance = balance;
					m_response = 4;
					Log.i("Tapjoy", currencyName + ": " + balance);
				}

					@Override
					public void onAwardCurrencyResponseFailure(String error) {
						m_response = TAPJOY_RESPONSE_FAILURE_REWARD;
						m_dialog.Start(null, error);
						Log.i(TAG, "awardCurrency error: " + error);
					}
				}
		);

		return true;
	}

	// 接続ダイアログ
	public void ConnectDialog()
	{
		m_progress.Start();
	}

	// 接続完了
	public void DismissDialog()
	{
		m_progress.Dismiss();
	}

	public boolean IsDismissDialog()
	{
		return m_progress.IsDismiss();
	}

	// Placementの取得
	public HunexTJPlacement GetPlacement(String name)
	{
		return m_placements.get(name);
	}

	// 接続の確認と、エラーの表示
	public boolean IsConnectedAlert()
	{
		if (!Tapjoy.isConnected())
		{
			m_dialog.Start(null, Dialog.TapjoyNotConnect);
			return false;
		}

		return true;
	}

	// 接続の確認（判断だけをします）
	public boolean IsConnected()
	{
		return Tapjoy.isConnected();
	}

	// GetBalance／Spendのときに、creditが加算されたとき
	public boolean IsEarned()
	{
		return m_earned;
	}

	// 受信状態
	public int GetResponse()
	{
		return m_response;
	}

	public String GetCurrency()
	{
		return m_currency;
	}

	public int GetAmount()
	{
		return m_amount;
	}

	public int GetBalance()
	{
		return m_balance;
	}

	// エラー表示
	public void AlertDialog(String error)
	{
		m_dialog.Start(null, error);
	}

	// 要求
	public static String Request(NativeActivity activity, String name)
	{
		// The argument format is name[:dialog[:spinner]]. For example, "Main:true:true" requests
		// placement Main with dialog true and shows the spinner, while "Main:false:true" skips the
		// spinner because the spinner needs dialog true. The placement must already exist through
		// CreatePlacement.
		String[] names = name.split(":");
		String result = "error";
		HunexTapjoy ht = ((HunexArtemisActivity) activity).GetTapjoy();
		HunexTJPlacement place = ht.GetPlacement(names[0]);

		if (ht.IsConnectedAlert())
		{
			boolean dialog = false;
			if (names.length > 1)
			{
				dialog = names[1].equals("true");
				if (dialog && names.length > 2 && names[2].equals("true"))
				{
					ht.ConnectDialog();
				}
				place.Request(dialog);
			}
			else
			{
				place.Request(dialog);
			}

			// "busy" only means the request was sent. Progress is read through IsFinish or
			// GetResponse with the same name.
			result = "busy";
		}

		return result;
	}

	// 表示
	public static String Show(NativeActivity activity, String name)
	{
		String[] names = name.split(":");
		String result = "error";
		HunexTapjoy ht = ((HunexArtemisActivity) activity).GetTapjoy();
		HunexTJPlacement place = ht.GetPlacement(names[0]);

		if (ht.IsConnectedAlert())
		{
			// A ready placement is shown directly, and "wait" is returned when Show gives false.
			// Otherwise a request is sent and "busy" returned; names[1] "true" also shows the
			// spinner.
			if (place.IsReady())
			{
				if (place.Show())
				{
					result = "busy";
				}
				else
				{
					result = "wait";
				}
			}
			else
			{
				if (names.length > 1 && names[1].equals("true"))
				{
					ht.ConnectDialog();
				}
				place.Request(true);

				result = "busy";
			}
		}

		return result;
	}

	// 完了の確認
	public static String IsFinish(NativeActivity activity, String name)
	{
		HunexTapjoy ht = ((HunexArtemisActivity) activity).GetTapjoy();
		HunexTJPlacement place = ht.GetPlacement(name);
		String result = "busy";

		// The checks run in this order, so a placement reporting both failure and dismissal yields
		// "error". With none of the three flags set, the answer stays "busy".
		if (!ht.IsConnectedAlert())
		{
			result = "error";
		}
		else if (place.IsFailure())
		{
			result = "error";
		}
		else if (place.IsDismiss())
		{
			result = "dismiss";
		}
		else if (place.IsSuccess())
		{
			result = "success";
		}

		return result;
	}

	// ローカルの完了の確認
	public static String IsBusy(NativeActivity activity, String name)
	{
		HunexTapjoy ht = ((HunexArtemisActivity) activity).GetTapjoy();

		String result;
		int response = ht.GetResponse();

		// Only 4 and 2 are told apart. Every other code, including 1 after connecting and -1 after
		// a disconnected call, maps to "error".
		if (response == 4)
		{
			result = "success";
		}
		else if (response == 2)
		{
			result = "busy";
		}
		else
		{
			result = "error";
		}

		return result;
	}

	// 消費
	public static String Consume(NativeActivity activity, String amount)
	{
		HunexTapjoy ht = ((HunexArtemisActivity) activity).GetTapjoy();
		String result = "error";
		
		// Integer.valueOf throws NumberFormatException when the text is not a decimal integer.
		if (ht.Consume(Integer.valueOf(amount)))
		{
			result = "busy";
		}
		
		return result;
	}

	// 報酬
	public static String Reward(NativeActivity activity, String amount)
	{
		HunexTapjoy ht = ((HunexArtemisActivity) activity).GetTapjoy();
		String result = "error";
		
		if (ht.Reward(Integer.valueOf(amount)))
		{
			result = "busy";
		}
		
		return result;
	}

	// コインの問い合わせ
	public static String CurrencyBalance(NativeActivity activity, String name)
	{
		HunexTapjoy ht = ((HunexArtemisActivity) activity).GetTapjoy();
		
		// The result is ignored, so "busy" is returned even when disconnected. IsBusy then reports
		// "error" because m_response is left at -1.
		ht.CurrencyBalance();
		return "busy";
	}

	// コインの取得
	public static String GetBalance(NativeActivity activity, String name)
	{
		HunexTapjoy ht = ((HunexArtemisActivity) activity).GetTapjoy();
		
		// Gives "-1" until a balance, spend or award answer has arrived.
		return String.valueOf(ht.GetBalance());
	}
	
	// 返事の取得
	public static String GetResponse(NativeActivity activity, String name)
	{
		HunexTapjoy ht = ((HunexArtemisActivity) activity).GetTapjoy();
		int response;
		
		// An empty name selects the account code shared by balance, spend and award. Any other
		// name reads that placement's own code.
		if (name.isEmpty())
		{
			response = ht.GetResponse();
		}
		else
		{		
			HunexTJPlacement place = ht.GetPlacement(name);
			response = place.GetResponse();
		}
		
		return String.valueOf(response);
	}
}
