/*
 * Starts AndroidLauncher under Robolectric, with AndroidGraphics shadowed so the GL 2.0 check
 * passes, and drives the consent dialog that the launcher shows. Agreeing stores true under P_KEY
 * in the activity's private preferences, and later starts then skip the dialog; exiting finishes
 * the activity without storing it; the link in the policy text starts a view intent for the policy
 * page. ShadowDialog is reset before each test, so dialog() sees only dialogs from that test.
 */
package com.zalvovan.wulin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidGraphics;

/** The Android start under Robolectric, libGDX's GL check standing in for the device's GL. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

	/**
	 * Robolectric applies this shadow to a class outside the Android framework only because the
	 * Config lists the libGDX backend package as instrumented; checkGL20 then answers true.
	 */
	@Implements(AndroidGraphics.class)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	@Before
	public void noDialogYet() {
		ShadowDialog.reset();
	}

	private static AndroidLauncher launch() {
		// setup runs create, start, resume and visible, so the dialog shown during start-up exists
		// when this returns.
		return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
	}

	private static AlertDialog dialog() {
		// Gives null when no dialog has been shown since the last reset.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void theFirstStartAsksUntilTheUserAgrees() {
		AndroidLauncher launcher = launch();
		assertTrue(dialog().isShowing());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's handling runs through the main looper, so idling it finishes that work
		// before the preference is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(launcher.getPreferences(Activity.MODE_PRIVATE).getBoolean(AndroidLauncher.P_KEY, false));

		// Clearing the first dialog means a null below can only mean the second launch, reading
		// the stored flag, showed none.
		ShadowDialog.reset();
		launch();
		assertNull("agreed once, asked no more", dialog());
	}

	@Test
	public void exitFinishesTheApp() {
		AndroidLauncher launcher = launch();
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(launcher.isFinishing());
		// Exiting leaves the flag unset, so it reads as the default false and the next start asks
		// again.
		assertFalse(launcher.getPreferences(Activity.MODE_PRIVATE).getBoolean(AndroidLauncher.P_KEY, false));
	}

	@Test
	public void thePolicyTextOpensThePolicyPage() {
		AndroidLauncher launcher = launch();
		// The dialog's custom view is the message TextView, whose text carries the clickable
		// policy span.
		TextView message = (TextView) shadowOf(dialog()).getView();
		Spanned text = (Spanned) message.getText();
		ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
		// Calls the first span's onClick directly, as a tap on the link would.
		spans[0].onClick(message);
		// The intent the launcher started is expected to be an ACTION_VIEW of the policy page.
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://game-site.example/privacy.php", intent.getDataString());
	}
}
