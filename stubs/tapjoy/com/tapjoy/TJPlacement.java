/*
 * Stand-in for the Tapjoy SDK's placement: its content comes at once and, as the stand-in has no
 * screen, closes as soon as it is shown.
 */
package com.tapjoy;

public class TJPlacement
{
	private final TJPlacementListener listener;
	private volatile boolean ready = false;

	TJPlacement(TJPlacementListener listener)
	{
		this.listener = listener;
	}

	public void requestContent()
	{
		Tapjoy.post(() -> {
			if (!Tapjoy.online()) {
				listener.onRequestFailure(this, new TJError(Tapjoy.NO_NETWORK));
				return;
			}
			listener.onRequestSuccess(this);
			ready = true;
			listener.onContentReady(this);
		});
	}

	public boolean isContentReady()
	{
		return ready;
	}

	public void showContent()
	{
		Tapjoy.post(() -> {
			ready = false;
			listener.onContentShow(this);
			listener.onContentDismiss(this);
		});
	}
}
