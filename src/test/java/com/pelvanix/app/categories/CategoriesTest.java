/*
 * Drives the home screen under Robolectric from a chosen store down to one sub-category's
 * products. It clicks tab index 2, taps a category row, and polls until the nested fragments
 * exist. It then checks the selected category tab, the four sub-category titles and the single
 * product listed under the last one. The products helper reaches the pager fragment nested in the
 * fragment that sits in R.id.content, so every lookup passes through two fragment managers.
 */
package com.pelvanix.app.categories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.home.HomeActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J13: the categories tab, a category's tabs and its sub-category tabs. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Rule
    public final StubShop shop = new StubShop();

    @Test
    public void aCategoryOpensWithItsSubCategoryTabs() throws InterruptedException {
        // Called before openHome, so the home screen starts with this store already chosen.
        shop.chooseStore("mishrif", 29.273, 48.06);
        HomeActivity home = StubShop.openHome();

        StubShop.clickTab(home, 2);
        RecyclerView categories = home.findViewById(R.id.categories_list);
        // The adapter is attached later; clicking a row before it exists would find nothing to
        // click.
        StubShop.waitFor(() -> categories.getAdapter() != null);
        StubShop.clickRow(categories, "Dairy & Eggs");
        // the category's tab is selected a moment after the tabs are built, then its sub-categories are fetched
        Fragment tabs = home.getSupportFragmentManager().findFragmentById(R.id.content);
        // Each poll advances the main looper's clock by 100 ms, so delayed posts such as the tab
        // selection described above get to run between checks.
        StubShop.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Both checks are needed because the pager fragment can be found before its view has
            // been created.
            return products(tabs) != null && products(tabs).getView() != null;
        });
        TabLayout subTabs = products(tabs).getView().findViewById(R.id.main_tabs);
        // Waiting for exactly four tabs matches the four titles joined in the assertion below.
        StubShop.waitFor(() -> subTabs.getTabCount() == 4);
        TabLayout categoryTabs = tabs.getView().findViewById(R.id.main_tabs);
        // Category tabs use custom views, so the title is read from R.id.category_title inside the
        // selected tab rather than from the tab's own text.
        TextView selected = categoryTabs.getTabAt(categoryTabs.getSelectedTabPosition()).getCustomView().findViewById(R.id.category_title);
        assertEquals("Dairy & Eggs", selected.getText().toString());
        assertEquals("All Milk Cheese Eggs", subTabs.getTabAt(0).getText() + " " + subTabs.getTabAt(1).getText() + " "
                + subTabs.getTabAt(2).getText() + " " + subTabs.getTabAt(3).getText());

        subTabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the page at position 3, the one just selected.
        Fragment eggs = products(tabs).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":3");
        RecyclerView list = eggs.getView().findViewById(R.id.list);
        // The wait ends at the first loaded item; the next line then pins the count at exactly
        // one.
        StubShop.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // row throws an AssertionError when no row shows the text, as pickFromTheList in the
        // checkout test relies on, so this line checks that the product is listed.
        StubShop.row(list, "Eggs 30pcs");
    }

    /**
     * The pager fragment is a child of the categories fragment, not of the activity, hence the
     * child fragment manager.
     */
    private static Fragment products(Fragment tabs) {
        return tabs.getChildFragmentManager().findFragmentById(R.id.categories_view_pager);
    }
}
