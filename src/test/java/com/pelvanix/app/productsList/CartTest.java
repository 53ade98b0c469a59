/*
 * Checks the local cart through the UI. Products are added from a category list and from a
 * search's detail screen, counts are changed from the search result rows, and a closed store
 * refuses an add. Each step compares a row's count with the toolbar badge (cart_item_count) and
 * total (cart_total_price). The click helper drains the main looper after every tap, so posted
 * updates land before the next read.
 */
package com.pelvanix.app.productsList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;

/** J18: adding, changing and removing products in the local cart, with the toolbar's cart badge. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Rule
    public final StubShop shop = new StubShop();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Taps the view with the given id inside row, then idles the main looper. Count and badge
     * updates queued by the tap are therefore done before the caller reads them.
     */
    private static void click(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoProductsFromACategoryAndASearchShowInTheBadgeUntilRemoved() throws InterruptedException {
        shop.chooseStore("mishrif", 29.273, 48.06);
        HomeActivity home = StubShop.openHome();
        RecyclerView category = ProductsListTest.openCategory(home, "Fruits & Vegetables");
        ProductsListTest.scrollToTheEnd(category);
        // A count of 22 means the second page has arrived. Waiting for position 21 to be laid out
        // makes its row view exist before it is read.
        StubShop.waitFor(() -> category.getAdapter().getItemCount() == 22);
        StubShop.waitFor(() -> category.getLayoutManager().findViewByPosition(21) != null);
        View apples = category.getLayoutManager().findViewByPosition(21);
        assertEquals("Red Apples 1kg", text(apples, R.id.product_name));
        click(apples, R.id.product_add_btn);
        // the row is bound again, maybe to another view
        StubShop.waitFor(() -> "1".equals(text(category.getLayoutManager().findViewByPosition(21), R.id.product_count)));
        assertEquals("1", text(home, R.id.cart_item_count));

        // SearchTest.search returns the results list, and clickRow then opens the milk detail.
        RecyclerView results = SearchTest.search(home, "milk");
        StubShop.waitFor(() -> results.getAdapter().getItemCount() > 0);
        StubShop.clickRow(results, "Fresh Milk 1L");
        StubShop.waitFor(() -> home.findViewById(R.id.add_to_cart_form).isShown());
        // The detail view is searched through the decor view, which holds the whole window.
        // Waiting for the add form to be shown first makes sure the detail is in place.
        click(home.getWindow().getDecorView(), R.id.add_to_cart_form);
        click(home.getWindow().getDecorView(), R.id.product_detail_close);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.cart_view).isShown());
        // Apples and milk are two different products, so the badge reads 2. Apples cost 0.650 (see
        // ProductDetailTest), so a total of 1.000 puts milk at 0.350.
        assertEquals("2", text(home, R.id.cart_item_count));
        assertEquals("1.000KD", text(home, R.id.cart_total_price));

        assertEquals("1", text(StubShop.row(results, "Fresh Milk 1L"), R.id.product_count));
        // A second milk gives 0.650 + 2 × 0.350 = 1.350 while the badge stays at 2. The badge
        // counts distinct products, not units.
        click(StubShop.row(results, "Fresh Milk 1L"), R.id.product_add_btn);
        assertEquals("2", text(StubShop.row(results, "Fresh Milk 1L"), R.id.product_count));
        assertEquals("2", text(home, R.id.cart_item_count));
        assertEquals("1.350KD", text(home, R.id.cart_total_price));

        // Two subtractions take milk from 2 to 0 and drop it from the badge (2 to 1). The total
        // falls back to the apples' 0.650.
        click(StubShop.row(results, "Fresh Milk 1L"), R.id.product_subtract_btn);
        click(StubShop.row(results, "Fresh Milk 1L"), R.id.product_subtract_btn);
        assertEquals("0", text(StubShop.row(results, "Fresh Milk 1L"), R.id.product_count));
        assertEquals("1", text(home, R.id.cart_item_count));
        assertEquals("0.650KD", text(home, R.id.cart_total_price));
    }

    @Test
    public void aClosedStoreRefusesTheRowsPlusButton() throws InterruptedException {
        // In the nightmart store, the plus button on a row opens a dialog instead of adding.
        shop.chooseStore("nightmart", 29.387, 47.99);
        HomeActivity home = StubShop.openHome();

        View bread = StubShop.row(home.findViewById(R.id.best_selling_list), "Arabic Bread 6pcs");
        click(bread, R.id.product_add_btn);
        // The row is fetched again after the tap, since the list may have bound it to a new view.
        bread = StubShop.row(home.findViewById(R.id.best_selling_list), "Arabic Bread 6pcs");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The store is closed at the moment", text(dialog.getWindow().getDecorView(), android.R.id.message));
        assertEquals("0", text(bread, R.id.product_count));
        assertEquals("0", text(home, R.id.cart_item_count));
    }

    /**
     * This overload takes a HomeActivity, which is not a View, so calls with home resolve here.
     * Rows and decor views go to the View version above.
     */
    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
