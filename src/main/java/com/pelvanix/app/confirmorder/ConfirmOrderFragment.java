/*
 * Shows the cart being confirmed, with its subtotal, delivery fee, operation fee and total, and a
 * button that goes on to checkout once the cart is loaded and its value passes the store minimum.
 * onCreate builds a ConfirmOrderPresenter, which registers itself through setPresenter. onResume
 * calls subscribe, which sends the cart and pushes the results back through the show methods, and
 * onDetach cancels those requests. Row deletes and clicks from the list adapter go to the
 * presenter. Login and checkout navigation is handed to the host activity through
 * ConfirmOrderFragmentListener.
 */
package com.pelvanix.app.confirmorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvanix.app.R;
import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.utils.OrangeToast;
import com.pelvanix.app.utils.RoundNumberUtil;
import com.pelvanix.app.utils.SpacesItemDecoration;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.wang.avi.AVLoadingIndicatorView;

import java.math.BigDecimal;
import java.util.List;

public class ConfirmOrderFragment extends Fragment implements ConfirmOrderContract.View,
        ConfirmRecyclerViewAdapter.ConfirmOrderListListener {
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.subtotal_view)
    TextView subtotalView;
    @BindView(R.id.delivery_fee_view)
    TextView deliveryFeeView;
    @BindView(R.id.operation_fees_label)
    TextView operationFeesLabel;
    @BindView(R.id.confirm_order_btn)
    Button confirmOrderBtn;
    @BindView(R.id.total_view)
    TextView totalView;
    @BindView(R.id.order_progress)
    AVLoadingIndicatorView orderProgressView;
    @BindView(R.id.order_form)
    LinearLayout orderFormView;
    @BindView(R.id.operation_fees_value)
    TextView operationFeesView;
    @BindView(R.id.view_order_footer)
    View footerOrder;
    /**
     * Replaced by every showCart call; row callbacks come from this adapter, so onDeleteProduct
     * only runs once a cart has been shown.
     */
    private ConfirmRecyclerViewAdapter adapter;
    private ConfirmOrderContract.Presenter presenter;
    /**
     * Set in onAttach from the host activity and cleared in onDetach; showCheckout and showLogin
     * do nothing while it is null.
     */
    private ConfirmOrderFragmentListener listener;

    public static ConfirmOrderFragment newInstance() {
        return new ConfirmOrderFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // The presenter's constructor calls setPresenter on this fragment. It starts no work until
        // onResume calls subscribe, by which time onCreateView has bound the views its callbacks
        // touch.
        presenter = new ConfirmOrderPresenter(
                this,
                PelvanixRepository.getInstance(
                        PelvanixLocalDataSource.getInstance(getActivity().getApplicationContext()),
                        PelvanixRemoteDataSource.getInstance()),
                SchedulerProvider.getInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_order, container, false);
        // Fills the @BindView fields through ConfirmOrderFragment_ViewBinding; every method below
        // that touches those fields depends on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SpacesItemDecoration(5));
        if (confirmOrderBtn.getVisibility() == View.GONE)
            confirmOrderBtn.setVisibility(View.VISIBLE);
        // The button stays disabled until showCart delivers a product list, so a tap cannot reach
        // the presenter before the cart has loaded.
        confirmOrderBtn.setEnabled(false);
        confirmOrderBtn.setOnClickListener(v -> {
            // isAboveMinValue uses a strict greater-than, so a cart total exactly equal to the
            // minimum takes the error branch here.
            if (presenter.isAboveMinValue()) {
                presenter.confirmOrder();
            } else {
                // The minimum is shown without trailing zeros, so 5.0 appears as "5" and 7.5 as "7.5".
                showError(getString(R.string.error_min_value,
                        BigDecimal.valueOf(presenter.getMinValue()).stripTrailingZeros().toPlainString()));
            }
        });
        setStoreColor();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    private void setStoreColor() {
        // The round drawable is put on the button's left only when the repository holds a
        // non-empty store color; otherwise the button keeps its layout styling.
        if (!TextUtils.isEmpty(PelvanixRepository.create(getActivity().getApplicationContext()).getStoreColor())) {
            Drawable img = getActivity().getApplicationContext().getResources()
                    .getDrawable(R.drawable.login_button_round_shape);
            confirmOrderBtn.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ConfirmOrderFragmentListener; any other host makes
        // attach fail with a RuntimeException.
        if (context instanceof ConfirmOrderFragmentListener) {
            listener = (ConfirmOrderFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnLoginFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the presenter's requests so late responses no longer call into this fragment; the
        // next onResume starts fresh ones through subscribe.
        presenter.unsubscribe();
        listener = null;
    }

    @Override
    public void showProgress(final boolean show) {
        // Skipped while the fragment is not added, because getResources would then throw
        // IllegalStateException.
        if (isAdded()) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            // Visibility is set both before the fade and again when it ends, so the form and the
            // spinner end up in the state that matches show.
            orderFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            orderFormView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    orderFormView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            if (show) {
                orderProgressView.show();
            } else {
                orderProgressView.hide();
            }
            orderProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            orderProgressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    orderProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public void showError(String msg) {
        OrangeToast.showToast(getActivity(), msg);
    }

    @Override
    public void showCart(List<ProductModel> products) {
        // Each call builds a new adapter over the given list, and from the first list onward the
        // confirm button is enabled.
        adapter = new ConfirmRecyclerViewAdapter(products, this, getContext());
        recyclerView.setAdapter(adapter);
        confirmOrderBtn.setEnabled(true);
    }

    @Override
    public void showSubtotal(double price) {
        // The footer with the price lines is revealed by the first subtotal, which the presenter
        // shows together with the fees and total from one cart response.
        footerOrder.setVisibility(View.VISIBLE);
        // The amount is formatted by RoundNumberUtil and followed directly by the currency string
        // resource, with no separator.
        String subtotal = RoundNumberUtil.formatNumber(price) + getString(R.string.kuwaiti_currency);
        subtotalView.setText(subtotal);
        Log.d("LOG-subtotal", price + "");
    }

    @Override
    public void showDeliveryFee(double price) {
        String fee = RoundNumberUtil.formatNumber(price) + getString(R.string.kuwaiti_currency);
        deliveryFeeView.setText(fee);
        Log.d("LOG-deliveryFee", price + "");
    }

    @Override
    public void showTotal(double price) {
        String total = RoundNumberUtil.formatNumber(price) + getString(R.string.kuwaiti_currency);
        totalView.setText(total);
        Log.d("LOG-total", price + "");
    }

    @Override
    public void showOperationFee(double price) {
        // A fee of exactly zero hides both the label and the value; any other amount, negative
        // included, is shown.
        if (price == 0) {
            operationFeesLabel.setVisibility(View.GONE);
            operationFeesView.setVisibility(View.GONE);
        } else {
            operationFeesLabel.setVisibility(View.VISIBLE);
            operationFeesView.setVisibility(View.VISIBLE);
            String fee = RoundNumberUtil.formatNumber(price) + getString(R.string.kuwaiti_currency);
            operationFeesView.setText(fee);
            Log.d("LOG-operationFee", price + "");
        }
    }

    @Override
    public void showCheckout() {
        if (listener != null) {
            listener.showShippingAddressList();
        }
    }

    @Override
    public void showLogin() {
        if (listener != null) {
            listener.showLogin();
        }
    }

    @Override
    public void refresh() {
        // Reloads only the product list; the footer amounts change only when a later cart response
        // arrives.
        presenter.loadOrder();
    }

    /**
     * Casts the host to OrderActivity, so this screen can only close itself inside that activity.
     */
    @Override
    public void closeView() {
        ((OrderActivity) getActivity()).onBackPressed();
    }

    @Override
    public void setPresenter(ConfirmOrderContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The presenter deletes the product from the repository cart and sends the cart again, while
     * the row leaves the adapter at once. Once the last row is gone, the screen closes through the
     * activity's back press.
     */
    @Override
    public void onDeleteProduct(ProductModel productModel) {
        presenter.deleteProduct(productModel);
        adapter.remove(productModel);
        if (adapter.getItemCount() == 0) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * The activity is passed as the context because the presenter casts it to FragmentActivity to
     * add the product detail fragment.
     */
    @Override
    public void onItemClickListener(ProductModel model, int position) {
        FragmentActivity activity = getActivity();
        presenter.onItemClickListener(model, position, activity);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface ConfirmOrderFragmentListener {
        void showLogin();

        void showShippingAddressList();
    }
}
