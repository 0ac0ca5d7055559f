/*
 * Stand-in for the Artemis engine, which runs the game's scripts natively on a device. It starts
 * HunexArtemisActivity under Robolectric and runs a file of bridge calls, one a line, the way the
 * engine's scripts do:
 *   wait MS                         runs frames for MS milliseconds
 *   full.class.Name.Method argument calls that bridge with the activity and the argument
 * Whenever a dialog opens or closes, it prints the dialog's title and message.
 * Run: mvn -q test -Dtest=ArtemisEngine -Dartemis.script=FILE
 */
package com.ies_net.artemis;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NativeActivity;
import android.app.ProgressDialog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ArtemisEngine
{
	private final Map<Dialog, Boolean> m_showing = new HashMap<Dialog, Boolean>();

	@Test
	public void run() throws Exception
	{
		NativeActivity activity = Robolectric.setupActivity(HunexArtemisActivity.class);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("artemis.script"))))
		{
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
			{
				continue;
			}
			if (line.startsWith("wait "))
			{
				long end = System.currentTimeMillis() + Long.parseLong(line.substring(5).trim());
				while (System.currentTimeMillis() < end)
				{
					Frame();
					PrintDialog();
				}
				continue;
			}
			int space = line.indexOf(' ');
			String call = space < 0 ? line : line.substring(0, space);
			String argument = space < 0 ? "" : line.substring(space + 1);
			int dot = call.lastIndexOf('.');
			Method method = Class.forName(call.substring(0, dot))
					.getMethod(call.substring(dot + 1), NativeActivity.class, String.class);
			Object result = method.invoke(null, activity, argument);
			ShadowLooper.idleMainLooper();
			System.out.println(call.substring(dot + 1) + " " + argument + " -> " + result);
			PrintDialog();
		}
	}

	// One frame: the main looper runs what was posted to it, then 16 ms pass.
	public static void Frame() throws InterruptedException
	{
		ShadowLooper.idleMainLooper();
		Thread.sleep(16);
	}

	// Runs frames until done, for at most ten seconds.
	public static void Until(BooleanSupplier done) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
		{
			Frame();
		}
	}

	// The alert, not the spinner, that is on screen, or null.
	public static AlertDialog ShownAlert()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		boolean alert = dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog);
		return alert && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	private void PrintDialog()
	{
		for (Dialog dialog : ShadowDialog.getShownDialogs())
		{
			boolean showing = dialog.isShowing();
			if (!Boolean.valueOf(showing).equals(m_showing.put(dialog, showing)))
			{
				// The spinner keeps its message in its own view, not in the alert's.
				Object message = dialog instanceof ProgressDialog
						? ReflectionHelpers.getField(dialog, "mMessage")
						: shadowOf((AlertDialog) dialog).getMessage();
				System.out.println("  [dialog " + (showing ? "open" : "closed") + "] "
						+ shadowOf((AlertDialog) dialog).getTitle() + " / " + message);
			}
		}
	}
}
