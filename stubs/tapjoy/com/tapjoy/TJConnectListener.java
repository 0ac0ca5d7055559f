/* Stand-in for the Tapjoy SDK's connect listener. */
package com.tapjoy;

public interface TJConnectListener
{
	void onConnectSuccess();

	void onConnectFailure();
}
