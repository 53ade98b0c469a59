/*
 * Shows an order's status text, store name and up to five tracking steps. newInstance packs the
 * steps (wrapped by Parceler), the status and the name into the arguments, and onCreate unpacks
 * them. onCreateView then binds the views, fills the texts and attaches the list adapter, and
 * onDestroyView releases the bindings. The arguments survive fragment recreation, so the fragment
 * is rebuilt from them.
 */
package com.pelvanix.app.ordertracking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvanix.app.R;
import com.pelvanix.app.data.model.TrackingItem;

import java.util.List;

import org.parceler.Parcels;

public class OrderTrackingFragment extends Fragment {
    @BindView(R.id.list)
    RecyclerView list;

    /**
     * Set in onCreateView and used in onDestroyView to null the bound views, since the fragment
     * can outlive its view.
     */
    Unbinder    unbinder;

    private static final String ARG_TRACKING_ORDER = "tracking.order";
    private static final String ARG_ORDER_STATUS = "order.status";
    private static final String ARG_STORE_NAME = "store.name";

    private List<TrackingItem>  tracking;
    private String              orderStatus;
    private String              storeName;
    @BindView(R.id.order_status)
    TextView                    orderStatusTv;

    @BindView(R.id.store_name)
    TextView                    storeNameTv;
    /**
     * Android re-creates fragments through this no-argument constructor, so data must arrive
     * through newInstance's arguments rather than constructor parameters.
     */
    public OrderTrackingFragment() {
    }

    public static OrderTrackingFragment    newInstance(List<TrackingItem> tracking,
                                                       String orderStatus, String storeName) {
        OrderTrackingFragment fragment = new OrderTrackingFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TRACKING_ORDER, Parcels.wrap(tracking));
        args.putString(ARG_ORDER_STATUS, orderStatus);
        args.putString(ARG_STORE_NAME , storeName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments all three fields stay null, so the texts are set to null and no
        // adapter is attached.
        if (getArguments() != null) {
            tracking = Parcels.unwrap(getArguments().getParcelable(ARG_TRACKING_ORDER));
            orderStatus = getArguments().getString(ARG_ORDER_STATUS);
            storeName   = getArguments().getString(ARG_STORE_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_tracking, container, false);
        unbinder  = ButterKnife.bind(this, view);
        orderStatusTv.setText(orderStatus);
        storeNameTv.setText(storeName);
        // Set the adapter
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        if (tracking != null) {
            // Keeps only the first five steps, so with eight steps indices 0 to 4 show. subList is
            // a view of the original list, and because tracking is reassigned, a recreated view
            // finds it already capped.
            if (tracking.size() > 5) {
                tracking = tracking.subList(0, 5);
            }
            list.setAdapter(new OrderTrackerRecyclerViewAdapter(tracking));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
