/*
 * Shows one past order. It reads the order number from its arguments, builds a presenter over the
 * shared repository, and asks it to load the order once the views are bound. The presenter then
 * calls the View methods back to fill the item list, address and amounts, to toggle a progress
 * indicator, or to hide the reorder button. Reorder clicks send the adapter's items to the
 * presenter. Tracking clicks hand the presenter's stored tracking data to the host activity
 * through OrderHistoryDetailListener, which onAttach requires the host to implement.
 */
package com.pelvanix.app.orderhistorydetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvanix.app.BaseFragment;
import com.pelvanix.app.R;
import com.pelvanix.app.data.model.OrderHistoryItem;
import com.pelvanix.app.data.model.TrackingItem;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.utils.RoundNumberUtil;
import com.pelvanix.app.utils.SpacesItemDecoration;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

/**
 * A simple fragment subclass.
 * Activities that contain this fragment must implement
 * {@link OrderHistoryDetailListener} to handle interaction events.
 * Use the {@link OrderHistoryDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrderHistoryDetailFragment extends BaseFragment implements OrderHistoryDetailContract.View {
    // the fragment initialization parameters
    private static final String ARG_ORDER_NUMBER = "order.number";
    private static final String ARG_ORDER_ID = "order.id";

    /**
     * Read from the arguments in onCreate; it stays null when the fragment was built without them.
     */
    private String orderNumber;
    private String orderId;

    /**
     * Host activity, cast in onAttach and cleared in onDetach; every use checks it for null first.
     */
    private OrderHistoryDetailListener listener;
    private OrderHistoryDetailContract.Presenter presenter;

    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.order_history_detail_progress)
    AVLoadingIndicatorView orderHistoryDetailProgress;
    @BindView(R.id.order_history_detail_form)
    View orderHistoryDetailForm;
    @BindView(R.id.order_number)
    TextView orderNumberView;
    @BindView(R.id.subtotal_view)
    TextView subtotalView;
    @BindView(R.id.delivery_fee_view)
    TextView deliveryFeeView;
    @BindView(R.id.total_view)
    TextView totalView;
    @BindView(R.id.address_body)
    TextView addressBody;
    @BindView(R.id.reorder_button)
    Button reorderButton;
    @BindView(R.id.tracking_order_button)
    Button trackOrderButton;

    /**
     * Kept from onCreateView so onDestroyView can clear the bound view fields.
     */
    Unbinder unbinder;
    /**
     * Set by showOrder; reorder reads the current order lines back from it.
     */
    private OrderHistoryDetailRecyclerViewAdapter adapter;

    public OrderHistoryDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment OrderHistoryDetailFragment.
     */
    public static OrderHistoryDetailFragment newInstance(String orderNumber, String orderId) {
        // The values travel in the arguments bundle rather than in fields, so they survive the
        // framework re-creating the fragment through the empty constructor.
        OrderHistoryDetailFragment fragment = new OrderHistoryDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_NUMBER, orderNumber);
        args.putString(ARG_ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null; onViewCreated then skips the label and passes
        // null to loadOrder.
        if (getArguments() != null) {
            orderNumber = getArguments().getString(ARG_ORDER_NUMBER);
            orderId = getArguments().getString(ARG_ORDER_ID);
        }
        // Create the presenter
        presenter = new OrderHistoryDetailPresenter(this, PelvanixRepository.getInstance(
                PelvanixLocalDataSource.getInstance(getActivity().getApplicationContext()), PelvanixRemoteDataSource.getInstance()),
                SchedulerProvider.getInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_order_history_detail, container, false);
        // Binding fills every @BindView field and wires both click handlers.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set up the list
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        // The label is the order-number prefix string followed by the number; it is left as in the
        // layout when no number was passed.
        if (orderNumber != null) {
            String labelStr = (getString(R.string.lable_order_number) + orderNumber);
            orderNumberView.setText(labelStr);
        }
        // Loading starts only here, after binding, because the presenter immediately calls
        // showProgress, which touches bound views.
        presenter.loadOrder(orderNumber);
        setStoreColor();
    }

    /**
     * Tints the tracking button background and the address text with the store colour held by the
     * repository. A null or empty value leaves the layout colours.
     */
    private void setStoreColor() {
        String storeColor = PelvanixRepository.create(getActivity().getApplicationContext()).getStoreColor();
        if (!TextUtils.isEmpty(storeColor)) {
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, such as a
            // colour without a leading '#'.
            trackOrderButton.setBackgroundColor(Color.parseColor(storeColor));
            addressBody.setTextColor(Color.parseColor(storeColor));

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any context that does not implement the listener fails at once with a
        // RuntimeException.
        if (context instanceof OrderHistoryDetailListener) {
            listener = (OrderHistoryDetailListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OrderHistoryDetailListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // Clearing the presenter's subscriptions here stops a pending load from calling back into
        // a fragment that is no longer attached.
        presenter.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes the button listeners, so the destroyed layout is
        // not held. They are bound again in the next onCreateView.
        unbinder.unbind();
    }

    /**
     * Cross-fades between the order form and the loading indicator. True hides the form and fades
     * the indicator in; false does the reverse. Visibility is set both before the animation and in
     * onAnimationEnd, so the final state holds whichever way the fade ends.
     */
    @Override
    public void showProgress(final boolean show) {
        // Only touch the views while the fragment is attached to its activity
        if (isAdded()) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            orderHistoryDetailForm.setVisibility(show ? View.GONE : View.VISIBLE);
            orderHistoryDetailForm.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    orderHistoryDetailForm.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            if (show)
                orderHistoryDetailProgress.show();
            else
                orderHistoryDetailProgress.hide();

            orderHistoryDetailProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            orderHistoryDetailProgress.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    orderHistoryDetailProgress.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public void showOrder(List<OrderHistoryItem> orderItems) {
        // A new adapter replaces any previous one on each call. Until this runs, the reorder
        // button does nothing.
        adapter = new OrderHistoryDetailRecyclerViewAdapter(orderItems, getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showAddress(String address) {
        // A null address keeps whatever text the layout already shows.
        if (address != null) {
            addressBody.setText(address);
        }
    }

    @Override
    public void showSubtotal(double subtotal) {
        // The amount is formatted by RoundNumberUtil and followed by a space and the currency
        // string; the fee and the total use the same pattern.
        String subtotalStr = RoundNumberUtil.formatNumber(subtotal) + " " + getString(R.string.kuwaiti_currency);
        subtotalView.setText(subtotalStr);
    }

    @Override
    public void showDeliveryFee(double deliveryFee) {
        String deliveryFeeStr = RoundNumberUtil.formatNumber(deliveryFee) + " " + getString(R.string.kuwaiti_currency);
        deliveryFeeView.setText(deliveryFeeStr);
    }

    @Override
    public void showTotal(double total) {
        String totalStr = RoundNumberUtil.formatNumber(total) + " " + getString(R.string.kuwaiti_currency);
        totalView.setText(totalStr);
    }

    @Override
    public void hideReorderBtn() {
        if (reorderButton.getVisibility() == View.VISIBLE) {
            reorderButton.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter calls this after the items are added to the cart, and the host activity
     * decides what to show. Nothing happens once the fragment is detached.
     */
    @Override
    public void openCart() {
        if (listener != null) {
            listener.onReorder();
        }
    }

    /**
     * The presenter's constructor calls this with itself, so it sets the same instance that
     * onCreate assigns.
     */
    @Override
    public void setPresenter(OrderHistoryDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.reorder_button)
    public void reorder() {
        // The adapter is null until showOrder has run, so clicks before a successful load are
        // ignored.
        if (adapter != null) {
            presenter.reorder(adapter.getValues());
        }
    }

    @OnClick(R.id.tracking_order_button)
    public void trackOrder() {
        if (listener != null) {
            // Passes the tracking list, status label and store name stored from the last loaded
            // order; each is null before a load succeeds.
            listener.onTrackingOrderClicked(presenter.getTracking(), presenter.getOrderStatus(), presenter.getStoreName());
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OrderHistoryDetailListener {
        /**
         * Called once the reordered items have been added to the cart.
         */
        void onReorder();

        /**
         * Receives the loaded order's tracking entries, its status label and its store name.
         */
        void onTrackingOrderClicked(List<TrackingItem> tracking, String orderStatus, String storeName);
    }
}
