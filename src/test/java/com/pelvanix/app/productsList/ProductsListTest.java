/*
 * Opens a category from the home's bottom list and reaches the list of its first sub-category tab
 * through two levels of child fragment managers. It checks paging there: 20 items at first, and 22
 * after the enclosing NestedScrollView is scrolled to its end. Two tests drop and rebuild the
 * first tab's view, once after paging has finished and once while a page is still loading. Both
 * expect the new list to page again up to all 22. CartTest and SearchTest reuse openCategory,
 * scrollToTheEnd and name.
 */
package com.pelvanix.app.productsList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.productdetail.ProductDetailFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14: a category's products, newest first, a page of 20 at a time. */
@RunWith(RobolectricTestRunner.class)
public class ProductsListTest {

    @Rule
    public final StubShop shop = new StubShop();

    /** The list of the category's first sub-category tab ("All"), once the home's category row is tapped. */
    static RecyclerView openCategory(HomeActivity home, String name) throws InterruptedException {
        StubShop.clickRow(home.findViewById(R.id.bottom_categories_list), name);
        Fragment tabs = home.getSupportFragmentManager().findFragmentById(R.id.content);
        // The pager attaches its page fragments after the tap, so the wait polls for both the page
        // and its view. The tabs fragment itself is read once, right after the tap.
        StubShop.waitFor(() -> page(tabs) != null && page(tabs).getView() != null);
        RecyclerView list = page(tabs).getView().findViewById(R.id.list);
        StubShop.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Scrolls the list's scroll view to its end, where the next page is asked for. */
    static void scrollToTheEnd(RecyclerView list) {
        ((NestedScrollView) list.getParent().getParent()).scrollTo(0, 100000);
    }

    /**
     * Finds page 0 by the tag FragmentPagerAdapter gives its fragments: "android:switcher:" +
     * pager id + ":" + position. The method returns null while the fragment in
     * categories_view_pager does not exist yet.
     */
    private static Fragment page(Fragment tabs) {
        Fragment products = tabs.getChildFragmentManager().findFragmentById(R.id.categories_view_pager);
        return products == null ? null
                : products.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
    }

    /**
     * The row must be laid out. findViewByPosition returns null for an off-screen position, and
     * this line would then throw NullPointerException.
     */
    static String name(RecyclerView list, int position) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.product_name)).getText().toString();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws InterruptedException {
        shop.chooseStore("mishrif", 29.273, 48.06);
        HomeActivity home = StubShop.openHome();
        RecyclerView list = openCategory(home, "Fruits & Vegetables");
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Zucchini 1kg", name(list, 0));

        scrollToTheEnd(list);
        StubShop.waitFor(() -> list.getAdapter().getItemCount() == 22);
        assertEquals("Red Apples 1kg", name(list, 21));

        // The tap puts a ProductDetailFragment in the content with no wait in between.
        StubShop.clickRow(list, "Zucchini 1kg");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ProductDetailFragment);
    }

    /**
     * The sub-category TabLayout sits in the view of the fragment held in categories_view_pager.
     */
    private static TabLayout subTabs(HomeActivity home) {
        Fragment tabs = home.getSupportFragmentManager().findFragmentById(R.id.content);
        return tabs.getChildFragmentManager().findFragmentById(R.id.categories_view_pager).getView().findViewById(R.id.main_tabs);
    }

    /** Drops the first tab's view, as the pager does two tabs on, and builds it again; returns its new list. */
    private static RecyclerView rebuildFirstTab(HomeActivity home) {
        // The trace goes 1, then 2, which leaves tab 0 two pages away so its view is dropped. It
        // then goes back through 1 to 0, which builds that view anew.
        for (int tab : new int[] {1, 2, 1, 0}) {
            subTabs(home).getTabAt(tab).select();
        }
        // Looked up fresh, because the list returned earlier belongs to the view that was dropped.
        Fragment tabs = home.getSupportFragmentManager().findFragmentById(R.id.content);
        return page(tabs).getView().findViewById(R.id.list);
    }

    /** Rebuilds the first tab's list, which shows page 1 again and then pages to all 22 items. */
    private static void pagesToTheEndOnceRebuilt(HomeActivity home) throws InterruptedException {
        RecyclerView again = rebuildFirstTab(home);
        // The check is at least 20, not exactly 20, so the wait also passes if the rebuilt list
        // comes back already holding more. The exact 22 that follows means no page is missing or
        // loaded twice.
        StubShop.waitFor(() -> again.getAdapter().getItemCount() >= 20);
        scrollToTheEnd(again);
        StubShop.waitFor(() -> again.getAdapter().getItemCount() == 22);
    }

    @Test
    public void aListBuiltAgainAfterPagingShowsEveryPage() throws InterruptedException {
        shop.chooseStore("mishrif", 29.273, 48.06);
        HomeActivity home = StubShop.openHome();
        RecyclerView list = openCategory(home, "Fruits & Vegetables");
        // Here the test waits for the second page before rebuilding.
        scrollToTheEnd(list);
        StubShop.waitFor(() -> list.getAdapter().getItemCount() == 22);

        pagesToTheEndOnceRebuilt(home);
    }

    @Test
    public void aListBuiltAgainWhileAPageLoadsStillPages() throws InterruptedException {
        shop.chooseStore("mishrif", 29.273, 48.06);
        HomeActivity home = StubShop.openHome();
        RecyclerView list = openCategory(home, "Fruits & Vegetables");
        // No wait follows, so the rebuild happens while the second page may still be loading.
        scrollToTheEnd(list);

        pagesToTheEndOnceRebuilt(home);
    }
}
