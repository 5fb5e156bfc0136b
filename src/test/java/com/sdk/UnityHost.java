/*
 * Stands in for the game's scripts. run starts MainActivity with the IMSI from the imsi system
 * property. It then takes each non-blank line of the file named by the calls property as the name
 * of a MainActivity method taking one String, invokes it, and prints what follows. show prints new
 * log lines under a few tags, plus new toasts and dialogs, and keeps counters so that nothing is
 * printed twice. After the last call, the activity is paused and destroyed, and a final show
 * prints what that caused.
 */
package com.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The start, in the game scripts' place: mvn -q test -Dtest=UnityHost -Dimsi=IMSI -Dcalls=FILE (see README). */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	/**
	 * Only log entries under these tags are printed. The rest of Android's log is skipped.
	 */
	private static final Set<String> SHOWN_TAGS = Set.of("Unity", "TalkingData", "WeChat", "Egame");
	private Application app;
	/**
	 * How many log entries, toasts and dialogs have already been printed, so each show prints only
	 * what is new.
	 */
	private int logs, toasts, dialogs;

	@Test
	public void run() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId(System.getProperty("imsi"));
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
		show();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (line.isBlank()) {
				continue;
			}
			// Splits at the first space only. "SinaGetUsersInfo" is called with an empty string,
			// and "WeixinShareAppToFriend level=3 x" passes "level=3 x".
			String[] call = line.split(" ", 2);
			System.out.println("> " + line);
			// getMethod finds only public methods with a single String parameter. Any other name
			// throws NoSuchMethodException, which ends the run.
			MainActivity.class.getMethod(call[0], String.class).invoke(game.get(), call.length > 1 ? call[1] : "");
			show();
			if (game.get().isFinishing()) {
				System.out.println("MainActivity finished");
			}
		}
		game.pause().destroy();
		show();
	}

	/** Runs what Android would run now, then prints what the game and the player see. */
	private void show() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Intent started;
		// A started activity can itself start another, so this loop runs until no start is
		// pending, setting up and idling after each one.
		while ((started = shadowOf(app).getNextStartedActivity()) != null) {
			Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<ShadowLog.LogItem> log = ShadowLog.getLogs();
		for (; logs < log.size(); logs++) {
			if (SHOWN_TAGS.contains(log.get(logs).tag)) {
				System.out.println(log.get(logs).tag + ": " + log.get(logs).msg);
			}
		}
		List<Toast> shownToasts = shadowOf(app).getShownToasts();
		for (; toasts < shownToasts.size(); toasts++) {
			System.out.println("Toast: " + ReflectionHelpers.getField(Shadow.extract(shownToasts.get(toasts)), "text"));
		}
		List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
		for (; dialogs < shownDialogs.size(); dialogs++) {
			Dialog dialog = shownDialogs.get(dialogs);
			// Every shown dialog is read as an AlertDialog shadow, so a dialog of another kind
			// would throw a ClassCastException here.
			ShadowAlertDialog shown = Shadow.extract(dialog);
			System.out.println("Dialog: " + shown.getMessage() + (dialog.isShowing() ? "" : " (dismissed)"));
		}
	}
}
