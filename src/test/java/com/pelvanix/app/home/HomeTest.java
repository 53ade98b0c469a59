/*
 * Drives the home screen of a chosen store from start to end. One test checks the category,
 * best-selling and best-offer lists and the loaded images, then follows each of the three links.
 * Before each link after the first, the test returns to tab 0 with StubShop.clickTab so the link
 * is tapped from the home content. After each tap that changes fragments it idles the main looper,
 * so the fragment transaction commits before the fragment manager is queried.
 */
package com.pelvanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.categories.CategoriesFragment;
import com.pelvanix.app.productsList.ProductsListFragment;
import com.pelvanix.app.store.StoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J12: the home screen of the chosen store. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public final StubShop shop = new StubShop();

    @Test
    public void homeShowsTheStoreAndLeadsToOffersCategoriesAndStoreChoice() throws InterruptedException {
        shop.chooseStore("mishrif", 29.273, 48.06);
        HomeActivity home = StubShop.openHome();

        RecyclerView categories = home.findViewById(R.id.bottom_categories_list);
        // Four category rows are expected for this store, and the product count of 22 on the fruit
        // row comes from the same stub data.
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals("22 products", ((TextView) StubShop.row(categories, "Fruits & Vegetables")
                .findViewById(R.id.cat_product_count)).getText().toString());
        // These two lookups are used only as checks that each list holds the named product; their
        // return values are dropped.
        StubShop.row(home.findViewById(R.id.best_selling_list), "Arabic Bread 6pcs");
        StubShop.row(home.findViewById(R.id.best_offer_list), "Cheddar Slices 200g");
        // the offers banner, the slider and the store logo are loading
        assertNotNull(((ImageView) home.findViewById(R.id.main_category_img)).getDrawable());
        assertNotNull(((ImageView) home.findViewById(R.id.vp_ads)).getDrawable());
        // Unlike the banner and the slider, the store logo is polled with waitFor, so its drawable
        // may be set only after setup has returned.
        StubShop.waitFor(() -> ((ImageView) home.findViewById(R.id.store_img)).getDrawable() != null);

        home.findViewById(R.id.see_best_selling).performClick();
        // Idling runs the fragment transaction the click queued; without it, findFragmentByTag
        // would not yet find the offers list.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("OffersFragment") instanceof ProductsListFragment);

        // Returning to tab 0 brings the home content back, so the see-all link exists again before
        // it is clicked.
        StubShop.clickTab(home, 0);
        home.findViewById(R.id.see_all_categories).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CategoriesFragment);

        StubShop.clickTab(home, 0);
        home.findViewById(R.id.store_view).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each expected
        // start is read once.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
        // The "process" extra must equal the logged-out-from-store constant; 0 is only the
        // fallback when the extra is absent.
        assertEquals(StoreActivity.EXTRA_LOGGED_OUT_FROM_STORE, next.getIntExtra("process", 0));
    }
}
