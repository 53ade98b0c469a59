/*
 * Drives the home screen in Robolectric with a fresh StubShop rule. A tap on a best-selling row
 * opens a product's detail, and a tap on a related product replaces it with a second detail. The
 * test then checks that second detail's fields and gallery size, its related rows, the share
 * intent, and the cart after adding. The helper shown is called after each tap, so every check
 * reads the view that the latest tap produced.
 */
package com.pelvanix.app.productdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J17: a product's details, its gallery and related products, sharing and adding it to the cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    @Rule
    public final StubShop shop = new StubShop();

    /**
     * The content fragment is read once, before the wait. The wait then polls that same fragment
     * until it is a ProductDetailFragment whose title has text, which shows its product has been
     * bound.
     */
    private static View shown(HomeActivity home) throws InterruptedException {
        Fragment detail = home.getSupportFragmentManager().findFragmentById(R.id.content);
        StubShop.waitFor(() -> detail instanceof ProductDetailFragment
                && ((TextView) detail.getView().findViewById(R.id.product_detail_title)).length() > 0);
        return detail.getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aRelatedProductOpensWithItsGalleryAndCanBeSharedAndAdded() throws InterruptedException {
        shop.chooseStore("mishrif", 29.273, 48.06);
        HomeActivity home = StubShop.openHome();
        StubShop.clickRow(home.findViewById(R.id.best_selling_list), "Bananas 1kg");
        View bananas = shown(home);
        assertEquals("Bananas 1kg", text(bananas, R.id.product_detail_title));

        // The bananas detail lists Red Apples among its related products. Tapping that row puts a
        // new detail in the content, so shown is called again to get the new view.
        StubShop.clickRow(bananas.findViewById(R.id.product_details_related_products_list), "Red Apples 1kg");
        View apples = shown(home);
        assertEquals("Red Apples 1kg", text(apples, R.id.product_detail_title));
        assertEquals("0.650 KD", text(apples, R.id.product_detail_price));
        assertEquals("Crisp red apples.", text(apples, R.id.product_detail_desc));
        // The apples' gallery adapter holds exactly two images.
        assertEquals(2, ((RecyclerView) apples.findViewById(R.id.list_more_images)).getAdapter().getItemCount());
        RecyclerView related = apples.findViewById(R.id.product_details_related_products_list);
        // These lines only look up the Bananas and Pears rows in the apples' related list; no
        // value is compared.
        StubShop.row(related, "Bananas 1kg");
        StubShop.row(related, "Pears 1kg");

        apples.findViewById(R.id.product_detail_share).performClick();
        // The share tap starts an activity, which Robolectric records instead of launching, so its
        // intent can be read here.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Checkout this product on Pelvanix red-apples-1kg", share.getStringExtra(Intent.EXTRA_TEXT));

        // Runs the tasks queued on the main thread before the cart tap.
        shadowOf(Looper.getMainLooper()).idle();
        // One tap on the add form sets the count to 1 and shows the count form. The repository
        // then holds one unit of product "101", so that id must belong to the apples.
        apples.findViewById(R.id.add_to_cart_form).performClick();
        assertEquals("1", text(apples, R.id.product_detail_count));
        assertEquals(View.VISIBLE, apples.findViewById(R.id.count_form).getVisibility());
        assertEquals(1, shop.repository().getCartItemCount("101"));
    }
}
