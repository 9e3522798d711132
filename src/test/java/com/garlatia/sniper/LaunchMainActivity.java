package com.garlatia.sniper;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.Button;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs MainActivity in Robolectric and calls the public methods named in -Dunity.calls
 * as the game's scripts do. Started as: mvn -q test -Dtest=LaunchMainActivity
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMainActivity {
    @Test
    public void launch() throws Exception {
        // Sends log output to stdout so the run shows it.
        ShadowLog.stream = System.out;
        // An installed app is signed on a device; Robolectric's package manager holds no signature.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.garlatia.sniper").signatures = new Signature[] {new Signature("5a4e495045")};
        // Stops at resume; the run tears down itself at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity activity = controller.get();
        // Waits up to 5 s for the ad client's first log, so its fetch has finished before any
        // call.
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("BelroLioClient").isEmpty(); i++) {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Calls are comma-separated; empty entries are skipped, so an unset property runs none.
        for (String call : System.getProperty("unity.calls", "").split(",")) {
            if (call.isEmpty()) {
                continue;
            }
            // "name:arg" calls a one-String method, e.g. "OpenExitDialog:false" calls
            // OpenExitDialog("false"); the limit of 2 keeps later colons in the argument.
            String[] nameAndArg = call.split(":", 2);
            System.out.println("> " + call);
            Object result = nameAndArg.length == 1
                    ? MainActivity.class.getMethod(call).invoke(activity)
                    : MainActivity.class.getMethod(nameAndArg[0], String.class).invoke(activity, nameAndArg[1]);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("returned: " + result);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Prints a dialog only when a new one is showing.
            if (dialog != shown && dialog != null && dialog.isShowing()) {
                shown = dialog;
                System.out.println("dialog: " + describe(dialog));
            }
            // getNextStartedActivity consumes the intent, so each start is printed once.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("started: " + started + " " + started.getExtras());
            }
        }
        controller.pause().stop().destroy();
    }

    private static String describe(Dialog dialog) {
        if (!(dialog instanceof AlertDialog)) {
            return dialog.toString();
        }
        AlertDialog alert = (AlertDialog) dialog;
        StringBuilder text = new StringBuilder("\"" + shadowOf(alert).getTitle() + "\" \"" + shadowOf(alert).getMessage() + "\" buttons:");
        // Buttons are listed positive, neutral, negative; absent or hidden ones are left out.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
            Button button = alert.getButton(which);
            if (button != null && button.getVisibility() == Button.VISIBLE) {
                text.append(" [").append(button.getText()).append("]");
            }
        }
        return text.toString();
    }
}
