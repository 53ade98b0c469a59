/*
 * Runs toolbar searches in the store chosen in setUp and checks the results. It covers a single
 * match, the empty view for no match, and paging in steps of ten. The search helper drives the
 * toolbar field as a user would and returns the list of whichever fragment then fills the content;
 * CartTest reuses it. The paging tests show that a later search refills the same RecyclerView
 * object, so a list held from an earlier call keeps tracking the new results.
 */
package com.pelvanix.app.productsList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.home.HomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J16: the toolbar search, its results, its empty state and its paging. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final StubShop shop = new StubShop();

    /**
     * Set in setUp before each test.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws InterruptedException {
        shop.chooseStore("mishrif", 29.273, 48.06);
        home = StubShop.openHome();
    }

    /** Types the query into the toolbar search and presses the keyboard's search key; returns the result list. */
    static RecyclerView search(HomeActivity home, String query) {
        home.findViewById(R.id.toolbar_search_btn).performClick();
        EditText field = home.findViewById(R.id.toolbar_search_et);
        field.setText(query);
        // Calls the field's editor action with the search action, as the keyboard's search key
        // would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        // Read after idling, so the content already holds the results fragment.
        return home.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.list);
    }

    @Test
    public void aSearchShowsItsMatchesOrTheEmptyView() throws InterruptedException {
        RecyclerView list = search(home, "milk");
        StubShop.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        StubShop.row(list, "Fresh Milk 1L");
        // the results close the search bar and bring back the toolbar with the cart
        assertFalse(home.findViewById(R.id.toolbar_search_view).isShown());
        assertTrue(home.findViewById(R.id.cart_view).isShown());

        // The return value is ignored. The empty view lives in the home activity, and list is the
        // same object that was filled by the "milk" search.
        search(home, "durian");
        TextView empty = home.findViewById(R.id.empty_view);
        StubShop.waitFor(empty::isShown);
        assertEquals("No products found", empty.getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingPagesThroughEveryMatchOfANewSearch() throws InterruptedException {
        // "fr-" gives a first page of 10, then a second page of 2, for 12 in all.
        RecyclerView list = search(home, "fr-");
        StubShop.waitFor(() -> list.getAdapter().getItemCount() == 10);
        ProductsListTest.scrollToTheEnd(list);
        StubShop.waitFor(() -> list.getAdapter().getItemCount() > 10);
        assertEquals(12, list.getAdapter().getItemCount());

        // a new search in the same list pages from its own second page
        search(home, "1");
        StubShop.waitFor(() -> list.getAdapter().getItemCount() == 10);
        ((NestedScrollView) list.getParent().getParent()).scrollTo(0, 0);
        ProductsListTest.scrollToTheEnd(list);
        StubShop.waitFor(() -> list.getAdapter().getItemCount() > 10);
        // 10 + 10 = 20. Kiwi at position 10 is the first item past the first page.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Kiwi 500g", ProductsListTest.name(list, 10));
    }

    @Test
    public void aSearchFromTheOffersTabPagesThroughItsMatches() throws InterruptedException {
        // Tab 1 is the offers list, which holds 3 items. The search then replaces the content, and
        // its list is read from the new fragment.
        StubShop.clickTab(home, 1);
        RecyclerView offers = home.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.list);
        StubShop.waitFor(() -> offers.getAdapter().getItemCount() == 3);
        RecyclerView list = search(home, "1");
        StubShop.waitFor(() -> list.getAdapter().getItemCount() == 10);
        ProductsListTest.scrollToTheEnd(list);
        StubShop.waitFor(() -> list.getAdapter().getItemCount() > 10);
        assertEquals("Kiwi 500g", ProductsListTest.name(list, 10));
    }
}
