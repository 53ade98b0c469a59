/*
 * Shows the checkout screen, with the cart list, fee and total lines, the delivery address, a
 * delivery time picker, payment method radio buttons and promo, loyalty and contribution inputs,
 * and forwards the user's choices to a CheckoutContract.Presenter. The fragment acts as the
 * passive view. onCreate builds the presenter from the singleton scheduler and repository
 * instances, and onViewCreated wires the click handlers and then calls presenter.subscribe. The
 * presenter answers through the show* and set* callbacks. Order success and address selection go
 * to the host activity through CheckoutFragmentListener, which onAttach requires. The confirm
 * button is disabled on each order attempt and is turned back on by enableConfirmOrderBtn or by
 * the generic error code.
 */
package com.pelvanix.app.checkout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvanix.app.BaseFragment;
import com.pelvanix.app.R;
import com.pelvanix.app.confirmorder.ConfirmRecyclerViewAdapter;
import com.pelvanix.app.data.model.AddressModel;
import com.pelvanix.app.data.model.CartItem;
import com.pelvanix.app.data.model.PaymentMethod;
import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.utils.RoundNumberUtil;
import com.pelvanix.app.utils.SpacesItemDecoration;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

/**
 * Fragment Class for showing Checkout Screen and Confirm Order
 */
public class CheckoutFragment extends BaseFragment implements CheckoutContract.View,
        ConfirmRecyclerViewAdapter.ConfirmOrderListListener {

    /**
     * Argument keys. Each newInstance factory fills only its own keys, so onCreate leaves the
     * other fields null.
     */
    private static final String ARG_ADDRESS_NAME = "address.name";
    private static final String ARG_ADDRESS_BODY = "address.body";

    private static final String ARG_DELIVERY_TIME = "delivery_time";

    /**
     * Codes accepted by showError(int). Each one maps to one string resource, and
     * MSG_CODE_SOMETHING_WENT_WRONG also re-enables the confirm button.
     */
    public static final int MSG_CODE_PAYMENT_METHOD = 0;
    public static final int MSG_CODE_DELIVERY_TIME = 1;
    public static final int MSG_CODE_SOMETHING_WENT_WRONG = 2;
    public static final int MSG_CODE_SHIPPING_ADDRESS = 3;
    public static final int MSG_CODE_PROMO_CODE = 4;


    /**
     * Read from the arguments in onCreate. The two address strings are shown in onViewCreated,
     * while deliveryTime is only stored.
     */
    private String addressName;
    private String addressBody;
    private String deliveryTime;

    /**
     * Set in onAttach and cleared in onDetach, which is why every call through it is guarded by a
     * null check.
     */
    private CheckoutFragmentListener listener;

    /**
     * These fields are filled from fragment_checkout by CheckoutFragment_ViewBinding during
     * onCreateView and stay null until then.
     */
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.subtotal_view)
    TextView subtotalView;
    @BindView(R.id.delivery_fee_view)
    TextView deliveryFeeView;
    @BindView(R.id.operation_fees_value)
    TextView operationFeesValue;
    @BindView(R.id.operation_fees_label)
    TextView operationFeesLabel;
    @BindView(R.id.confirm_order_btn)
    Button confirmOrderBtn;
    @BindView(R.id.total_view)
    TextView totalView;
    @BindView(R.id.choose_delivery_time)
    TextView chooseDeliveryTimeView;
    @BindView(R.id.address_name)
    TextView addressNameView;

    @BindView(R.id.address_body)
    TextView addressBodyView;

    @BindView(R.id.payment_method_group)
    RadioGroup paymentMethodGroup;

    @BindView(R.id.progress_view)
    AVLoadingIndicatorView progressView;

    @BindView(R.id.checkout_form)
    LinearLayout checkoutFormView;

    @BindView(R.id.promo_code_et)
    EditText promoCodeEt;

    @BindView(R.id.loyalty_code_et)
    EditText loyaltyCodeEt;

    /**
     * Its text is sent as the contributionId argument of presenter.order when the confirm button
     * is tapped.
     */
    @BindView(R.id.contribution_code_et)
    EditText contributionIdEdt;

    @BindView(R.id.promo_code_btn)
    Button promoCodeBtn;

    @BindView(R.id.progress_layout)
    FrameLayout progressLayout;
    @BindView(R.id.view_loyalty)
    View mViewLoyalty;
    @BindView(R.id.view_contribution)
    View mViewContribution;


    /**
     * Built in onCreate; setPresenter can replace it afterwards.
     */
    private CheckoutContract.Presenter presenter;

    /**
     * Used when the address is already known. The two strings are put into the address views once
     * the view exists.
     */
    public static CheckoutFragment newInstance(String addressName, String addressBody) {
        CheckoutFragment fragment = new CheckoutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ADDRESS_NAME, addressName);
        args.putString(ARG_ADDRESS_BODY, addressBody);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries only a delivery time, so the address views start with null text until one of the
     * setAddress methods is called.
     */
    public static CheckoutFragment newInstance(String deliveryTime) {
        CheckoutFragment fragment = new CheckoutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DELIVERY_TIME, deliveryTime);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString returns null for an absent key, which is how the keys that one factory leaves
        // out end up as null fields.
        if (getArguments() != null) {
            addressName = getArguments().getString(ARG_ADDRESS_NAME);
            addressBody = getArguments().getString(ARG_ADDRESS_BODY);
            deliveryTime = getArguments().getString(ARG_DELIVERY_TIME);
        }

        // The presenter receives this fragment as its view. getActivity is non-null here because
        // onCreate runs after onAttach.
        presenter = new CheckoutPresenter(this, SchedulerProvider.getInstance(), PelvanixRepository.getInstance(PelvanixLocalDataSource.getInstance(getActivity().getApplicationContext()), PelvanixRemoteDataSource.getInstance()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_checkout, container, false);
        // Fills every @BindView field and hooks up the @OnClick handlers; none of these fields can
        // be used before this call returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a spacing of 10 between the cart rows.
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        addressNameView.setText(addressName);
        addressBodyView.setText(addressBody);
        if (confirmOrderBtn.getVisibility() == View.GONE) {
            confirmOrderBtn.setVisibility(View.VISIBLE);
        }
        // The button is disabled before the order request, so further taps cannot send a second
        // order while the first is pending. It is enabled again through enableConfirmOrderBtn or
        // showError(MSG_CODE_SOMETHING_WENT_WRONG).
        confirmOrderBtn.setOnClickListener(v -> {
            String loyaltyCode = loyaltyCodeEt.getText().toString();
            String contributionId = contributionIdEdt.getText().toString();
            confirmOrderBtn.setEnabled(false);
            presenter.order(loyaltyCode, contributionId);
            Log.d("LOG-loyaltyCode", "" + loyaltyCode);

        });

        promoCodeBtn.setOnClickListener(v -> {
            String promoCode = promoCodeEt.getText().toString();
            // An empty promo code never reaches the presenter; the field shows an inline error
            // instead.
            if (!TextUtils.isEmpty(promoCode)) {
                presenter.applyPromoCode(promoCode);
            } else {
                promoCodeEt.setError(getString(R.string.error_missing_field));
            }
        });
        // Called last, after the views and listeners exist, because the presenter replies through
        // this fragment's view callbacks.
        presenter.subscribe();
        setStoreColor();
    }
    /**
     * Checks only whether the stored store color is non-empty. If it is, the confirm button gets
     * the checkout label and the round drawable as its start icon.
     */
    private void setStoreColor() {
        //change store theme
        PelvanixRepository pelvanixRepository = PelvanixRepository.create(getContext().getApplicationContext());
        if (!TextUtils.isEmpty(pelvanixRepository.getStoreColor())) {
            confirmOrderBtn.setText(R.string.action_checkout);
            Drawable wrapDrawable = getActivity().getApplicationContext().getResources().getDrawable(R.drawable.login_button_round_shape);
            confirmOrderBtn.setCompoundDrawablesWithIntrinsicBounds(wrapDrawable, null, null, null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails as soon as the host does not implement the callback interface, so listener is
        // non-null for as long as the fragment is attached.
        if (context instanceof CheckoutFragmentListener) {
            listener = (CheckoutFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement CheckoutFragmentListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        presenter.unsubscribe();
    }

    @Override
    public void showProgress(boolean shouldShow) {
        // Ignores calls while the fragment is not added, so a late progress update leaves the
        // views alone.
        if (isAdded()) {
            if (shouldShow) {
                progressLayout.setVisibility(View.VISIBLE);

                progressView.show();

            } else {
                progressLayout.setVisibility(View.GONE);
                progressView.hide();
            }

        }
    }

    @Override
    public void enableConfirmOrderBtn(boolean enable) {
        confirmOrderBtn.setEnabled(enable);
    }

    @Override
    public void showError(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg)
                .setPositiveButton(R.string.action_okay, null);
        builder.create().show();
    }

    @Override
    public void showError(int errorCode) {
        // A code that matches no case leaves errorMsg null, and the dialog then opens with no
        // message.
        String errorMsg = null;
        switch (errorCode) {
            case MSG_CODE_DELIVERY_TIME:
                errorMsg = getString(R.string.error_choose_delivery_time);
                break;
            case MSG_CODE_PAYMENT_METHOD:
                errorMsg = getString(R.string.error_choose_payment_method);
                break;
            case MSG_CODE_SOMETHING_WENT_WRONG:
                // The generic failure ends the order attempt, so the button that the confirm click
                // disabled is enabled again.
                if (!(confirmOrderBtn.isEnabled()))
                    confirmOrderBtn.setEnabled(true);
                errorMsg = getString(R.string.error_generic_error);
                break;
            case MSG_CODE_SHIPPING_ADDRESS:
                errorMsg = getString(R.string.error_choose_shipping_address);
                break;
            case MSG_CODE_PROMO_CODE:
                errorMsg = getString(R.string.error_invalid_promo_code);
                break;

        }
        new AlertDialog.Builder(getContext())
                .setMessage(errorMsg)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                })
                .show();
    }

    @Override
    public void showPromoCodeMessage(boolean isApplied) {
        // Both outcomes reuse the plain message dialog of showError(String).
        if (isApplied)
            showError(getString(R.string.msg_promo_code_applied));
        else
            showError(getString(R.string.error_invalid_promo_code));
    }

    @Override
    public void showDeliveryTimes(CharSequence[] times) {
        // The list starts with item 0 checked. OK passes the checked index to the presenter, while
        // the close view in the custom title dismisses the dialog without choosing.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View customView = inflater.inflate(R.layout.alert_delivery_times, null);
        TextView closeView = customView.findViewById(R.id.alert_close);
        //Instantiate builder variable
        AlertDialog alert = new AlertDialog.Builder(getContext())

                .setSingleChoiceItems(times, 0, null)
                .setCustomTitle(customView)
                .setPositiveButton(R.string.action_okay, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    AlertDialog myAlert = (AlertDialog) dialogInterface;
                    // This is the index in the times array; picking the third entry gives 2.
                    int position = myAlert.getListView().getCheckedItemPosition();
                    presenter.setDeliveryTimePosition(position);
                }).show();
        closeView.setOnClickListener(view -> alert.dismiss());
    }

    @Override
    public void showSelectedDeliveryTime(String time) {
        chooseDeliveryTimeView.setText(time);
    }

    @Override
    public void showCart(List<CartItem> items) {
        // Each call builds a new adapter that replaces the previous one.
        recyclerView.setAdapter(new CheckoutRecyclerViewAdapter(items, getContext()));
    }

    @Override
    public void showSubtotal(double subtotal) {

        // Each amount is shown as the formatted number followed by the currency string resource.
        String formatted = RoundNumberUtil.formatNumber(subtotal) + getString(R.string.kuwaiti_currency);
        subtotalView.setText(formatted);

    }

    @Override
    public void showDeliveryFee(double fee) {
        String formatted = RoundNumberUtil.formatNumber(fee) + getString(R.string.kuwaiti_currency);
        deliveryFeeView.setText(formatted);
    }

    @Override
    public void showOperationFees(double operationFees) {
        // Only an exact zero hides both the label and the value; any other amount, negative
        // included, is shown.
        if (operationFees == 0) {
            operationFeesLabel.setVisibility(View.GONE);
            operationFeesValue.setVisibility(View.GONE);
        } else {
            operationFeesLabel.setVisibility(View.VISIBLE);
            operationFeesValue.setVisibility(View.VISIBLE);
            String formatted = RoundNumberUtil.formatNumber(operationFees) + getString(R.string.kuwaiti_currency);
            operationFeesValue.setText(formatted);

        }
    }

    @Override
    public void showTotal(double total) {
        String formatted = RoundNumberUtil.formatNumber(total) + getString(R.string.kuwaiti_currency);
        totalView.setText(formatted);
    }

    @Override
    public void changePromoCodeViewState() {

    }

    @Override
    public void onDeleteProduct(ProductModel item) {

    }

    @Override
    public void onItemClickListener(ProductModel item, int position) {

    }

    /**
     * Takes the address name and the street from the model. Unlike setAddress(String, String), it
     * tells the presenter nothing and does not recalculate fees.
     */
    @Override
    public void setAddress(AddressModel addressModel) {
        addressNameView.setText(addressModel.getAddressname());
        addressBodyView.setText(addressModel.getStreet());
    }

    @OnClick(R.id.choose_delivery_time)
    public void chooseDeliveryTime() {
        // Tapping the delivery time row asks the presenter to load the shipping methods.
        presenter.loadShippingMethods();
    }

    @Override
    public void finish(String orderId) {
        // listener is null after onDetach, so an order id that arrives then is dropped.
        if (listener != null) {
            listener.onOrderSuccess(orderId);
        }
    }

    @Override
    public void showPaymentMethods(List<PaymentMethod> paymentMethodList) {
        // A null list leaves the radio group unchanged; an empty list adds nothing.
        if (paymentMethodList == null) {
            return;
        }
        // methodID serves as the button's view id, the model's id and the insert index in the
        // group. For three methods the buttons get ids 0, 1 and 2 at child positions 0, 1 and 2,
        // so getChildAt(i) in the second loop finds the button for list entry i.
        int methodID = 0;
        for (PaymentMethod paymentMethod : paymentMethodList) {
            RadioButton paymentRadioButton = new RadioButton(getContext());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMarginStart(15);
            paymentRadioButton.setId(methodID);
            paymentMethod.setId(methodID);
            paymentRadioButton.setLayoutParams(params);
            paymentRadioButton.setPaddingRelative(20, 20, 20, 20);
            // The codes "checkmo" and "cashondelivery" match regardless of case and get labels
            // from string resources. Any other code shows the model's title.
            if (paymentMethod.getCode().equalsIgnoreCase("checkmo")) {

                paymentRadioButton.setText(R.string.action_knet);


            } else if (paymentMethod.getCode().equalsIgnoreCase("cashondelivery")) {
                paymentRadioButton.setText(R.string.action_cash_on_delivery);
            } else
                paymentRadioButton.setText(paymentMethod.getTitle());
            paymentRadioButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            // The button is checked before its listener is attached, so the preselection does not
            // call setPaymentMethod. The second loop reports it through
            // setPaymentMethodAutoSelected.
            if(paymentMethod.isSelected()){
                paymentRadioButton.setChecked(true);
            }
            paymentMethodGroup.addView(paymentRadioButton, methodID, params);

            // Each listener captures its own method, so checking a button sends that method's code
            // to the presenter.
            paymentRadioButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    presenter.setPaymentMethod(paymentMethod.getCode());
                }
            });
            methodID++;

        }
        for (int i=0; i<paymentMethodList.size(); i++) {

            PaymentMethod  paymentMethod = paymentMethodList.get(i);
            if(paymentMethod.isSelected()) {
                paymentMethodGroup.getChildAt(i).setSelected(true);
                // Runs once for each preselected entry, always passing true.
                presenter.setPaymentMethodAutoSelected(paymentMethod.isSelected());
            }
        }

    }

    @Override
    public void showLoyalty(boolean isVisible) {
        // GONE also removes the space the section would take up.
        mViewLoyalty.setVisibility(isVisible? View.VISIBLE: View.GONE);
    }

    @Override
    public void showContributionLayout(boolean isVisible) {
        mViewContribution.setVisibility(isVisible? View.VISIBLE: View.GONE);
    }

    @Override
    public void setPresenter(CheckoutContract.Presenter presenter) {
        // Replaces the presenter built in onCreate, so all later calls from this fragment go to
        // the new one.
        this.presenter = presenter;
    }

    @OnClick(R.id.select_address_form)
    public void onSelectAddressClicked() {
        if (listener != null)
            listener.onSelectAddress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * The host activity implements this. onOrderSuccess receives the id passed to finish, and
     * onSelectAddress fires when the address form is tapped.
     */
    public interface CheckoutFragmentListener {
        void onOrderSuccess(String orderId);

        void onSelectAddress();
    }

    /**
     * Called from outside the fragment. It shows the chosen address, marks an address as selected
     * in the presenter and asks the presenter to recalculate fees. The views must already be
     * bound, so it has to be called after onCreateView.
     */
    public void setAddress(String name, String addressBody) {
        addressNameView.setText(name);
        addressBodyView.setText(addressBody);
        presenter.setShippingAddressSelected(true);
        presenter.reCalculateFees();
    }
}
