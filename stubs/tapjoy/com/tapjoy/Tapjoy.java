/*
 * Stand-in for the Tapjoy SDK and its server, which can't be had here: only the members that the
 * app calls. Every answer comes on one worker thread of the stand-in, as the SDK answers on its
 * network thread. The server's balance is the int "balance" of the app's SharedPreferences "tapjoy".
 */
package com.tapjoy;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Tapjoy
{
	static final String CURRENCY = "Coins";
	static final String NO_NETWORK = "No network connection";

	private static ExecutorService worker = Executors.newSingleThreadExecutor();
	private static Context context;
	private static boolean connected;
	private static int seen;
	private static TJEarnedCurrencyListener earnedListener;

	/**
	 * Key and flags are ignored here and success depends only on the network, unlike the SDK,
	 * which sends the key to its server to connect.
	 */
	public static void connect(Context context, String key, Hashtable<String, ?> flags, TJConnectListener listener)
	{
		// Static fields outlive an activity: each connect starts afresh.
		worker.shutdownNow();
		worker = Executors.newSingleThreadExecutor();
		Tapjoy.context = context.getApplicationContext();
		connected = false;
		seen = -1;
		earnedListener = null;
		post(() -> {
			connected = online();
			if (connected)
				listener.onConnectSuccess();
			else
				listener.onConnectFailure();
		});
	}

	public static boolean isConnected()
	{
		return connected;
	}

	// The stand-in writes no log of its own.
	public static void setDebugEnabled(boolean enabled)
	{
	}

	// The stand-in sends no push messages.
	public static void setGcmSender(String sender)
	{
	}

	public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener)
	{
		earnedListener = listener;
	}

	public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener)
	{
		post(() -> {
			if (!online()) {
				listener.onGetCurrencyBalanceResponseFailure(NO_NETWORK);
				return;
			}
			int balance = balance();
			// A balance raised outside the app since the last one seen is earned currency.
			if (seen >= 0 && balance > seen && earnedListener != null)
				earnedListener.onEarnedCurrency(CURRENCY, balance - seen);
			seen = balance;
			listener.onGetCurrencyBalanceResponse(CURRENCY, balance);
		});
	}

	public static void spendCurrency(int amount, TJSpendCurrencyListener listener)
	{
		post(() -> {
			if (!online())
				listener.onSpendCurrencyResponseFailure(NO_NETWORK);
			else if (amount > balance())
				listener.onSpendCurrencyResponseFailure("Balance too low to spend " + amount);
			else
				listener.onSpendCurrencyResponse(CURRENCY, store(balance() - amount));
		});
	}

	public static void awardCurrency(int amount, TJAwardCurrencyListener listener)
	{
		post(() -> {
			if (!online())
				listener.onAwardCurrencyResponseFailure(NO_NETWORK);
			else
				listener.onAwardCurrencyResponse(CURRENCY, store(balance() + amount));
		});
	}

	/**
	 * The name is ignored here, unlike the SDK, where it selects the placement whose content is
	 * requested.
	 */
	public static TJPlacement getPlacement(String name, TJPlacementListener listener)
	{
		return new TJPlacement(listener);
	}

	static void post(Runnable answer)
	{
		worker.execute(answer);
	}

	static boolean online()
	{
		NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	private static SharedPreferences server()
	{
		return context.getSharedPreferences("tapjoy", Context.MODE_PRIVATE);
	}

	private static int balance()
	{
		return server().getInt("balance", 0);
	}

	private static int store(int balance)
	{
		server().edit().putInt("balance", balance).commit();
		seen = balance;
		return balance;
	}
}
