/*
 * Shows one pending order's items so the user can pick an alternative for each, then either sends
 * those choices or cancels the order. onCreate reads the order number and id from the arguments
 * that newInstance builds and creates a PendingOrderPresenter, which calls setPresenter back on
 * this fragment; onViewCreated then asks it to load the order. The presenter drives the screen
 * through showProgress, showOrder, setHeader, showError and finish. Selections made in the adapter
 * flow back through addAlt into the presenter. The button clicks reach sendAlts and cancelOrder,
 * and cancelOrder also logs the cancellation to three analytics services and offers a chat-or-call
 * dialog.
 */
package com.pelvanix.app.pendingorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelvanix.app.App;
import com.pelvanix.app.BaseFragment;
import com.pelvanix.app.R;
import com.pelvanix.app.data.model.OrderHistoryItem;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.wang.avi.AVLoadingIndicatorView;

import io.intercom.android.sdk.Intercom;

import java.util.List;

public class PendingOrderFragment extends BaseFragment implements PendingOrderContract.View, PendingOrderAdapter.PendingOrderAdapterListener {

    // Shown when not every item has an alternative selected
    protected static final int ERROR_CODE_MISSING_ALTS = 161;

    /**
     * Argument keys shared by newInstance and onCreate, so both must use the same constants.
     */
    private static final String ARG_ORDER_NUMBER = "order.number";
    private static final String ARG_ORDER_ID = "order.id";
    @BindView(R.id.order_history_detail_progress)
    AVLoadingIndicatorView orderHistoryDetailProgress;
    @BindView(R.id.order_number)
    TextView orderNumberView;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.order_history_detail_form)
    View orderHistoryDetailForm;
    @BindView(R.id.send_alt_btn)
    Button sendAltBtn;
    @BindView(R.id.cancel_order_btn)
    Button cancelOrderBtn;
    @BindView(R.id.missing_order_header)
    TextView missingOrderHeader;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields can only be used
     * between those two calls.
     */
    Unbinder unbinder;
    private PendingOrderContract.Presenter presenter;
    private PendingOrderAdapter adapter;
    /**
     * Both values come from the arguments, but loading uses only orderNumber; the presenter takes
     * the id it submits from the loaded response.
     */
    private String orderNumber;
    private String orderId;
    private Tracker tracker;

    public PendingOrderFragment() {
        //Required empty public constructor
    }

    /**
     * Passing the values in the arguments bundle, not through the constructor, lets them survive
     * when the system recreates the fragment.
     */
    public static PendingOrderFragment newInstance(String orderNumber, String orderId) {
        PendingOrderFragment fragment = new PendingOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_NUMBER, orderNumber);
        args.putString(ARG_ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both fields stay null, and loadOrder then receives null.
        if (getArguments() != null) {
            orderNumber = getArguments().getString(ARG_ORDER_NUMBER);
            orderId = getArguments().getString(ARG_ORDER_ID);
        }
        // The presenter constructor calls setPresenter(this) on this fragment, so this assignment
        // and that callback store the same object.
        presenter = new PendingOrderPresenter(this, PelvanixRepository.getInstance(PelvanixLocalDataSource.getInstance(getActivity().getApplicationContext()),
                PelvanixRemoteDataSource.getInstance()), SchedulerProvider.getInstance());
        // The Google Analytics tracker comes from the App instance and is used only in
        // cancelOrder.
        tracker = ((App) getActivity().getApplication()).getDefaultTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_orders, container, false);
        // Fields must be bound here, before onViewCreated touches recyclerView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The layout manager is set before loading so the adapter later handed over by showOrder
        // has one to lay out with.
        presenter.loadOrder(orderNumber);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the presenter's subscriptions, so results of requests still in flight no longer
        // reach this fragment after it detaches.
        presenter.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showProgress(final boolean show) {
        // getResources needs an attached fragment, so calls that arrive after detaching are
        // ignored.
        if (isAdded()) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Swaps form and indicator: the form is hidden while show is true and the indicator is
            // shown, each fading over the platform's short animation time. Each end listener
            // applies the same visibility again once its fade finishes.
            orderHistoryDetailForm.setVisibility(show ? View.GONE : View.VISIBLE);
            orderHistoryDetailForm.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    orderHistoryDetailForm.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            // Starts or stops the indicator's own animation, separately from the fade below.
            if (show) { orderHistoryDetailProgress.show(); }
            else { orderHistoryDetailProgress.hide(); }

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
    public void showError(int errorCode) {
        // Only the missing-alternatives code maps to a message; any other code is ignored.
        if (errorCode == ERROR_CODE_MISSING_ALTS) {
            showError(getString(R.string.error_select_all_alts));
        }
    }

    @Override
    public void showOrder(List<OrderHistoryItem> items) {
        // A new adapter is built on each load, with this fragment as the listener that receives
        // selections through addAlt.
        adapter = new PendingOrderAdapter(items, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void finish() {
        // finish can arrive from a presenter callback when no activity is attached, hence the null
        // check; it leaves the screen by triggering back navigation.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void setHeader(String orderNumber, String storeName) {
        Resources resources = getResources();
        // The format takes the order value and then the store name; the presenter passes the order
        // id from the response as the first value.
        String valueString = resources.getString(R.string.label_missing_order_guide, orderNumber, storeName);
        missingOrderHeader.setText(valueString);
    }

    @Override
    public void setPresenter(PendingOrderContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void addAlt(String productId, String altValue) {
        // Forwards an adapter selection to the presenter, which stores it under a key made from
        // the product id.
        presenter.addAlt(productId, altValue);
    }

    /**
     * Marks the order as cancelled in the presenter with an empty reason. It records the
     * cancellation with Answers as an unsuccessful purchase, with Mixpanel and with Google
     * Analytics, then offers the contact dialog. No request is sent here; the cancel flag takes
     * effect on the next sendAlts.
     */
    @OnClick(R.id.cancel_order_btn)
    public void cancelOrder() {
        // answers purchase cancellation event
        Answers.getInstance().logPurchase(new PurchaseEvent().putSuccess(false));

        presenter.cancelOrder("");

        // mix panel cancellation event
        MixpanelAPI mixpanel = MixpanelAPI.getInstance(getActivity(), getString(R.string.mix_panel_token));
        mixpanel.track("Order cancelled");

        tracker.send(new HitBuilders.EventBuilder().setAction("Order cancelled").build());
        showContactUsDialog();
    }

    /**
     * The positive button opens the Intercom messenger. The negative button opens the dialer with
     * a fixed number filled in, and the user still has to place the call.
     */
    private void showContactUsDialog(){
        AlertDialog.Builder  builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.label_communication_method);
        builder.setPositiveButton(R.string.action_live_chat, (dialog, which) -> Intercom.client().displayMessenger());
        builder.setNegativeButton(R.string.action_call_us, (dialog, which) -> {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "12345678", null));
            getActivity().startActivity(intent);
        });

        builder.show();
    }


    @OnClick(R.id.send_alt_btn)
    public void sendAlts() {
        presenter.sendAlts();
    }

    /**
     * Parcelable entry that the presenter appends as the last element of each item's alternatives
     * list, giving every item an extra cancel choice. It carries only an int, which is -1 unless
     * it was read from a parcel.
     */
    public static class CancelBtn implements Parcelable {
        /**
         * Required by Parcelable; createFromParcel rebuilds an instance from the single int that
         * writeToParcel writes.
         */
        public static final Parcelable.Creator<CancelBtn> CREATOR = new Parcelable.Creator<CancelBtn>() {
            @Override
            public CancelBtn createFromParcel(Parcel parcel) {
                return new CancelBtn(parcel);
            }

            @Override
            public CancelBtn[] newArray(int size) {
                return new CancelBtn[size];
            }
        };
        private int value = -1;

        public CancelBtn() {

        }

        protected CancelBtn(Parcel in) {
            value = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the single readInt in the parcel constructor.
            dest.writeInt(value);
        }
    }
}
