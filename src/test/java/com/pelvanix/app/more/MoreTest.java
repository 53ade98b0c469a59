/*
 * Opens the More tab of the home screen and taps About. It checks that the content container shows
 * the about text, and that back returns to MoreFragment. The about fragment's root view is itself
 * a TextView, which is why its view is cast directly.
 */
package com.pelvanix.app.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J40: the More tab and its About screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    @Rule
    public final StubShop shop = new StubShop();

    @Test
    public void moreLeadsToAboutAndBackLeadsToMore() throws InterruptedException {
        shop.chooseStore("mishrif", 29.273, 48.06);
        HomeActivity home = StubShop.openHome();

        // Tab index 4 is the More tab.
        StubShop.clickTab(home, 4);
        home.findViewById(R.id.more_about_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment about = home.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("Pelvanix delivers your groceries from the stores near you.", ((TextView) about.getView()).getText().toString());

        // Back is expected to pop the about screen and leave MoreFragment in the content
        // container.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MoreFragment);
    }
}
