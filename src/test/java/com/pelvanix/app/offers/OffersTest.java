/*
 * Opens the offers tab of the home screen. It checks that the list holds the three products of the
 * offers category and that the banner above the list has an image. The offers fragment is found by
 * the "OffersFragment" tag, the same tag HomeTest finds after the best-selling link.
 */
package com.pelvanix.app.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J15: the offers tab lists the offers category that the home screen named, under its banner. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    @Rule
    public final StubShop shop = new StubShop();

    @Test
    public void theOffersTabListsTheOffersCategory() throws InterruptedException {
        shop.chooseStore("mishrif", 29.273, 48.06);
        HomeActivity home = StubShop.openHome();

        StubShop.clickTab(home, 1);
        Fragment offers = home.getSupportFragmentManager().findFragmentByTag("OffersFragment");
        RecyclerView list = offers.getView().findViewById(R.id.list);
        // The list fills only after the fragment loads its data, so a non-zero count is awaited
        // before the exact count of 3 is asserted.
        StubShop.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        // With the count fixed at 3, these three title lookups name every product the list is
        // expected to hold.
        StubShop.row(list, "White Toast");
        StubShop.row(list, "Cheddar Slices 200g");
        StubShop.row(list, "Fresh Milk 1L");
        assertNotNull(((ImageView) offers.getView().findViewById(R.id.banner_img)).getDrawable());
    }
}
