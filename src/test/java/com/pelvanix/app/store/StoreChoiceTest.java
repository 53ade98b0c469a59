/*
 * Follows a guest who picks a map point on StoreActivity, then checks the store list through its
 * filter labels, tabs and search box, and finally sets a store. Setting it starts HomeActivity and
 * stores the store code in the repository. Both the saved store and the home call must then report
 * that code.
 */
package com.pelvanix.app.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10: a guest picks a place on the map, narrows the store list by tab and search, and sets a store. */
@RunWith(RobolectricTestRunner.class)
public class StoreChoiceTest {

    @Rule
    public final StubShop shop = new StubShop();

    @Test
    public void aGuestNarrowsTheStoresOfThePickedPlaceAndSetsOne() throws InterruptedException {
        StoreActivity activity = DeliveryLocationTest.open(StoreActivity.EXTRA_LOGGED_OUT);
        StubShop.pickLocation(activity, 29.387, 47.99, "Sharq");
        RecyclerView list = DeliveryLocationTest.shownList(activity);
        // Five stores are listed for the point before any narrowing.
        assertEquals(5, list.getAdapter().getItemCount());

        // a filter row bound before to another label shows the "All" label again once bound to row 0
        activity.findViewById(R.id.filter_btn).performClick();
        RecyclerView filters = activity.findViewById(R.id.filter_list);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> labels = (RecyclerView.Adapter<RecyclerView.ViewHolder>) filters.getAdapter();
        // The view holder is created and bound by hand, not through layout, so one holder can be
        // bound to row 1 and then back to row 0.
        RecyclerView.ViewHolder label = labels.createViewHolder(filters, 0);
        labels.bindViewHolder(label, 1);
        labels.bindViewHolder(label, 0);
        assertEquals(View.VISIBLE, label.itemView.findViewById(R.id.filter_name2).getVisibility());

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Three tabs are expected; the third narrows the list to two stores, and the second is
        // selected again before the search.
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(2).select();
        assertEquals(2, list.getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        ((EditText) activity.findViewById(R.id.search_et)).setText("sharq");
        // Search results arrive asynchronously, so the count is polled rather than read once.
        StubShop.waitFor(() -> list.getAdapter().getItemCount() == 2);

        StubShop.clickRow(list, "Sharq Market");
        StubShop.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("sharq", shop.repository().getSavedStore().getStoreCode());
        assertEquals("sharq", shop.repository().home(null).toBlocking().single().getStoreInfo().getStoreCode());
    }
}
