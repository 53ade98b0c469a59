/*
 * Unlike a real device, nothing is tapped or typed here: each activity gets at most SETTLE_MILLIS
 * (6 seconds) of main-looper time, only the first activity it starts is followed, and an activity
 * that starts none ends the run without any return to earlier screens. With --no-server, the port
 * is released before the app runs, so its calls find nothing listening.
 */
package com.pelvanix.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvanix.app.splash.SplashActivity;
import com.pelvanix.stubserver.ShopServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

/**
 * Stands in for the Android host, which can't be had here: starts the stand-in shop server, then
 * runs the launcher activity under Robolectric, lets its main looper run, starts in turn each
 * activity that the app starts, and prints each screen's visible text.
 * With --no-server the app's base URL points at a closed localhost port instead.
 */
public class Launcher {

    private static final int SETTLE_MILLIS = 6000;

    public static void main(String[] args) throws Exception {
        ShopServer server = null;
        if (args.length > 0 && args[0].equals("--no-server")) {
            try (ServerSocket closed = new ServerSocket(0)) {
                System.setProperty("pelvanix.api.url", "http://localhost:" + closed.getLocalPort() + "/");
            }
        } else {
            server = ShopServer.start(0);
            System.setProperty("pelvanix.api.url", "http://localhost:" + server.port() + "/");
        }
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        if (server != null) {
            server.stop();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {

        @Test
        public void run() throws Exception {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            while (activity != null) {
                Intent next = settle(activity);
                print(activity);
                activity = next == null ? null : Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        }

        /** Runs the main looper until the activity starts another one or the time is up. */
        private Intent settle(Activity activity) throws InterruptedException {
            long end = System.currentTimeMillis() + SETTLE_MILLIS;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    shadowOf(Looper.getMainLooper()).idle();
                    return next;
                }
                Thread.sleep(50);
            }
            return null;
        }

        private void print(Activity activity) {
            System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
            printTexts(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("--- dialog ---");
                printTexts(dialog.getWindow().getDecorView());
            }
        }

        private void printTexts(View view) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                CharSequence text = textView.getText();
                if (text.length() == 0 && view instanceof EditText && textView.getHint() != null) {
                    text = "[" + textView.getHint() + "]";
                }
                if (text.length() > 0) {
                    System.out.println(text);
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
