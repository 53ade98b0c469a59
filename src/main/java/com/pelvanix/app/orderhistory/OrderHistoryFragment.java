/*
 * Shows either the order history or the pending orders in a list, with a progress indicator and a
 * banner title, depending on a mode stored in the fragment arguments. newInstance stores the mode,
 * onCreate reads it and builds an OrderHistoryPresenter (which registers itself through
 * setPresenter), and onViewCreated sets the title and asks the presenter to load the matching
 * list. The presenter reports back through showProgress and showOrderHistory. Row taps come from
 * the adapter and go to the host activity, which must implement OrderHistoryListener, and onDetach
 * drops the listener and cancels pending loads.
 */
package com.pelvanix.app.orderhistory;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvanix.app.BaseFragment;
import com.pelvanix.app.R;
import com.pelvanix.app.data.model.OrderHistoryModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.utils.SpacesItemDecoration;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class OrderHistoryFragment extends BaseFragment implements OrderHistoryContract.View, OrderHistoryRecyclerViewAdapter.OrderHistoryListSelectionListener {

    /**
     * Mode values chosen through newInstance; the mode picks both which list is loaded and which
     * host callback receives a tapped row.
     */
    public static final int MODE_ORDER_HISTORY = 0;
    public static final int MODE_PENDING_ORDERS = 1;
    private static final String ARG_MODE = "mode";
    OrderHistoryContract.Presenter presenter;
    Unbinder unbinder;
    @BindView(R.id.progress_view)
    AVLoadingIndicatorView progressView;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.banner_title)
    TextView bannerTitle;
    /**
     * -1 matches neither mode, so without arguments onViewCreated loads nothing and
     * onOrderHistorySelected forwards nothing.
     */
    private int mode = -1;
    private OrderHistoryListener listener;

    /**
     * Keeping the mode in the arguments bundle lets it be read again in onCreate when the
     * framework recreates the fragment.
     */
    public static OrderHistoryFragment newInstance(int mode) {

        OrderHistoryFragment orderHistoryFragment = new OrderHistoryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        orderHistoryFragment.setArguments(args);

        return orderHistoryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mode = getArguments().getInt(ARG_MODE);
        }

        // getActivity() is non-null here because onCreate runs after onAttach; the presenter
        // constructor calls setPresenter on this fragment, so the field ends up holding the same
        // object either way.
        presenter = new OrderHistoryPresenter(this, SchedulerProvider.getInstance(), PelvanixRepository.getInstance(
                PelvanixLocalDataSource.getInstance(getActivity().getApplicationContext()),
                PelvanixRemoteDataSource.getInstance()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_history, container, false);
        // The @BindView fields are null until this runs and are set back to null by unbind in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        // Loading starts only after the views are bound, because the presenter calls
        // showProgress(true) at once and that needs recyclerView and progressView.
        switch (mode) {
            case MODE_ORDER_HISTORY:
                presenter.loadOrderHistory();
                bannerTitle.setText(R.string.action_order_history);
                break;
            case MODE_PENDING_ORDERS:
                presenter.loadPendingOrders();
                bannerTitle.setText(R.string.action_pending_orders);
                break;
        }
    }

    @Override
    public void showProgress(boolean show) {

        // Presenter callbacks can arrive after the fragment is detached or its view destroyed;
        // isAdded and the null checks turn those calls into no-ops.
        if (isAdded()) {

            if (recyclerView == null || progressView == null)
                return;

            // The list and the indicator swap visibility: show=true hides the list and shows the
            // spinner, show=false does the reverse.
            recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show)
                progressView.show();
            else
                progressView.hide();
        }
    }

    @Override
    public void showOrderHistory(List<OrderHistoryModel> orderHistoryModelList) {

        // Null after onDestroyView; otherwise each result builds a new adapter and replaces the
        // whole list.
        if (recyclerView == null)
            return;
        OrderHistoryRecyclerViewAdapter orderHistoryRecyclerViewAdapter = new OrderHistoryRecyclerViewAdapter(orderHistoryModelList, getContext(), this);
        recyclerView.setAdapter(orderHistoryRecyclerViewAdapter);
    }

    @Override
    public void setPresenter(OrderHistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, late presenter results hit the null checks in showProgress and
        // showOrderHistory.
        unbinder.unbind();
    }

    @Override
    public void onOrderHistorySelected(OrderHistoryModel orderHistoryModel) {
        // The adapter has a single callback; the mode decides whether the host sees it as a
        // history selection or a pending-order selection.
        if (listener != null) {
            switch (mode) {
                case MODE_ORDER_HISTORY:
                    listener.onOrderHistorySelected(orderHistoryModel);
                    break;
                case MODE_PENDING_ORDERS:
                    listener.onPendingOrderSelected(orderHistoryModel);
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OrderHistoryListener fails immediately with
        // a RuntimeException.
        if (context instanceof OrderHistoryListener) {
            listener = (OrderHistoryListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OrderHistoryListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // Cancels in-flight loads so no callbacks reach this fragment after it leaves its host.
        presenter.unsubscribe();
    }

    public interface OrderHistoryListener {
        void onOrderHistorySelected(OrderHistoryModel orderHistoryModel);

        void onPendingOrderSelected(OrderHistoryModel orderHistoryModel);
    }
}
