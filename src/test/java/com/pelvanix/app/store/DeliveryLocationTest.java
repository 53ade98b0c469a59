package com.pelvanix.app.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J9: the delivery location of a logged-in user, from a saved address and then from the last region. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryLocationTest {

    @Rule
    public final StubShop shop = new StubShop();

    static StoreActivity open(int process) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("process", process);
        return Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
    }

    /** The list of the screen shown in the activity's content area, once it holds rows. */
    static RecyclerView shownList(StoreActivity activity) throws InterruptedException {
        StubShop.waitFor(() -> {
            RecyclerView list = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView()
                    .findViewById(R.id.list);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return activity.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.list);
    }

    @Test
    public void theSavedAddressShowsItsStoresAndComesBackAsTheLastRegion() throws InterruptedException {
        shop.repository().login("55512345", "sara1234").toBlocking().single();
        String addressId = shop.repository().getAddressList(null).toBlocking().single().get(0).getEntityId();

        StoreActivity activity = open(StoreActivity.EXTRA_LOGGED_IN);
        StubShop.clickRow(shownList(activity), "Home");
        assertEquals(4, shownList(activity).getAdapter().getItemCount());
        assertEquals("Home", ((TextView) activity.findViewById(R.id.toolbar_region_name)).getText().toString());
        assertEquals(addressId, shop.repository().getCurrentAddressId());

        StoreActivity again = open(StoreActivity.EXTRA_LOGGED_IN);
        assertEquals("Home", ((TextView) again.findViewById(R.id.toolbar_region_name)).getText().toString());
        StubShop.clickRow(shownList(again), "Grand Hyper");
        StubShop.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("grand", shop.repository().home(null).toBlocking().single().getStoreInfo().getStoreCode());
    }
}
