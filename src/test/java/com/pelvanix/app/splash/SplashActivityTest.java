/*
 * Starts the launcher activity under Robolectric against the shop server held by the StubShop
 * rule, then checks which screen it opens next. One test runs with an Arabic locale and expects
 * the account screen, plus a store name in Arabic from the repository. The other stops the server
 * first and expects the no-connection dialog with no activity started. It then brings the server
 * back on the same port and uses the dialog's retry button to reach the account screen.
 */
package com.pelvanix.app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.login.AccountActivity;
import com.pelvanix.stubserver.ShopServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The start (job 1), against the stand-in shop server on a free port. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final StubShop shop = new StubShop();

    /**
     * Builds the activity with a MAIN/LAUNCHER intent, as the system does at app start; setup()
     * runs create, start and resume so the startup work begins at once.
     */
    private SplashActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "ar")
    public void aNewUserOnAnArabicDeviceGetsArabicFromTheServerAndTheLoginScreen() throws InterruptedException {
        SplashActivity splash = launch();
        // The next activity starts only after background work, so the test polls for it; peek
        // leaves the intent queued for the get that follows.
        StubShop.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // The account screen must be opened with a process extra of 164; 0 is only the fallback
        // when the extra is absent.
        assertEquals(164, next.getIntExtra("process", 0));
        // The server now answers this client's session in Arabic.
        assertEquals("جمعية مشرف", shop.repository().loadStoreInfo(null).toBlocking().single().getStoreName());
    }

    @Test
    public void withNoServerTheSplashShowsTheNetworkErrorAndItsRetryGoesOn() throws InterruptedException {
        // The port is kept before stopping so the server can return at the same address the app
        // already calls.
        int port = shop.server.port();
        shop.server.stop();
        SplashActivity splash = launch();
        StubShop.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.error_no_connection),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(splash.getString(R.string.action_retry_connection),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Restarting on the saved port before the click lets the retry reach a live server; the
        // new server is stored back in the rule's field so the rule keeps the current one.
        shop.server = ShopServer.start(port);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubShop.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertFalse(dialog.isShowing());
        assertEquals(AccountActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
