/*
 * Stand-in for the Artemis engine's start: NativeActivity.onCreate loads the engine's native
 * library, which Robolectric can't; this shadow runs only Activity's own onCreate.
 */
package com.ies_net.artemis;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity
{
	@RealObject
	private Activity realActivity;

	@Implementation
	protected void onCreate(Bundle savedInstanceState)
	{
		// Unlike NativeActivity.onCreate, the window's surface and input queue are never taken
		// over.
		reflector(ActivityReflector.class, realActivity).onCreate(savedInstanceState);
	}

	@ForType(Activity.class)
	interface ActivityReflector
	{
		@Direct
		void onCreate(Bundle savedInstanceState);
	}
}
