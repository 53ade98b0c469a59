/*
 * Shows the signed-in user's account screen: name, mobile number, gender icon and order counts,
 * plus links to edit the account, orders and addresses. The fragment builds an AccountPresenter in
 * onCreate and asks it for account info and order counts once the view exists; the presenter then
 * calls back into the View methods here. Navigation goes to the host activity, which must
 * implement OnAccountFragmentListener. While the view exists, the fragment hides the search icon
 * and listens on the account update bus, so edits made elsewhere refresh the name, number and icon
 * shown here.
 */
package com.pelvanix.app.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvanix.app.BaseFragment;
import com.pelvanix.app.R;
import com.pelvanix.app.data.model.AccountModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.login.AccountActivity;
import com.pelvanix.app.utils.CompatTextView;
import com.pelvanix.app.utils.eventbus.AccountUpdateEventBus;
import com.pelvanix.app.utils.eventbus.SearchIconVisibilityEventBus;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.wang.avi.AVLoadingIndicatorView;

import io.intercom.android.sdk.Intercom;

import rx.Subscription;

public class AccountFragment extends BaseFragment implements AccountContract.View {

    @BindView(R.id.account_full_name)
    TextView accountFullName;
    @BindView(R.id.account_progress)
    AVLoadingIndicatorView accountProgressView;
    @BindView(R.id.account_from)
    LinearLayout accountFromView;

    @BindView(R.id.member_since_tv)
    CompatTextView memberSinceTv;
    @BindView(R.id.order_history_count)
    CompatTextView orderHistoryCount;
    @BindView(R.id.order_history_form)
    LinearLayout orderHistoryForm;
    @BindView(R.id.pending_order_history_count)
    CompatTextView pendingOrderHistoryCount;
    @BindView(R.id.pending_order_history_form)
    LinearLayout pendingOrderHistoryForm;
    @BindView(R.id.pending_orders_divider)
    View pendingOrdersDivider;
    @BindView(R.id.logout_btn)
    CompatTextView logoutBtn;
    @BindView(R.id.iv_user_gender)
    ImageView ivUserGender;
    @BindView(R.id.tv_account_number)
    TextView tvAccountNumber;

    /**
     * The host activity is cast in onAttach and cleared in onDetach, so every use checks for null.
     */
    private OnAccountFragmentListener listener;
    /**
     * Set in onCreate. The presenter's constructor also calls setPresenter with the same instance,
     * so both paths leave the same object here.
     */
    private AccountContract.Presenter presenter;

    /**
     * Lives from onViewCreated to onDestroyView, and is kept so a recreated view does not add a
     * second bus listener.
     */
    private Subscription accountUpdateSubscription;

    public AccountFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the view exists because onViewCreated calls it right away. The repository
        // is shared through getInstance, with local and remote sources built from the application
        // context.
        presenter = new AccountPresenter(this, SchedulerProvider.getInstance(),
                PelvanixRepository.getInstance(PelvanixLocalDataSource.getInstance(getActivity().getApplicationContext()),
                        PelvanixRemoteDataSource.getInstance()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Account info and order counts are requested separately, and only the account request
        // drives the progress indicator.
        presenter.checkAccountInfo();
        presenter.loadOrdersCount();
        memberSinceTv.setOnClickListener(v -> showContactUsDialog());
        setStoreColor();
        // Paired with SHOW_ICON in onDestroyView, so the search icon stays hidden only while this
        // view is alive.
        SearchIconVisibilityEventBus.getInstance().post(HomeActivity.SearchAction.HIDE_ICON);

        // Subscribes again only when there is no live subscription, for example after
        // onDestroyView unsubscribed and the view is created again.
        if (accountUpdateSubscription == null || accountUpdateSubscription.isUnsubscribed()) {
            accountUpdateSubscription = AccountUpdateEventBus.getInstance().subscribe(accountModel -> showUserData(accountModel));
        }
    }

    /**
     * Tints both order count labels with the store color from the repository; a null or empty
     * value keeps the layout's own colors.
     */
    private void setStoreColor() {
        String storeColor = PelvanixRepository.create(getActivity().getApplicationContext()).getStoreColor();
        if (!TextUtils.isEmpty(storeColor)) {
            orderHistoryCount.setTextColor(Color.parseColor(storeColor));
            pendingOrderHistoryCount.setTextColor(Color.parseColor(storeColor));
        }
    }

    /**
     * Offers two contact channels. The positive button opens the Intercom messenger; the negative
     * one opens the dialer prefilled with the support number without placing the call.
     */
    private void showContactUsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.label_communication_method);
        builder.setPositiveButton(R.string.action_live_chat, (dialog, which) -> Intercom.client().displayMessenger());
        builder.setNegativeButton(R.string.action_call_us, (dialog, which) -> {

            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "55501234", null));
            getActivity().startActivity(callIntent);
        });
        builder.show();
    }

    @Override
    public void retryConnection() {
        // Only account info is reloaded on retry; order counts are not requested again.
        super.retryConnection();
        presenter.checkAccountInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, so any other context fails fast with a
        // RuntimeException at attach time.
        if (context instanceof OnAccountFragmentListener) {
            listener = (OnAccountFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnAccountFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void showUserData(AccountModel accountModel) {
        accountFullName.setText(accountModel.getName());
        tvAccountNumber.setText(accountModel.getMobile());
        ivUserGender.setImageResource(accountModel.getAccountDetails().getGender().equalsIgnoreCase("1") ? R.drawable.ic_user_male : R.drawable.ic_user_female);
    }

    @Override
    public void finish() {
        if (getActivity() != null) {
            Intent i = new Intent(getActivity(), AccountActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra(AccountActivity.ARG_PROCESS, AccountActivity.PROCESS_LOGIN_PROMPT_AFTER_SPLASH);
            startActivity(i);
            getActivity().finish();
        }
    }

    @OnClick(R.id.logout_btn)
    public void logout() {
        presenter.logout();
    }


    @Override
    public void showProgress(final boolean show) {
        if (isAdded()) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            accountFromView.setVisibility(show ? View.GONE : View.VISIBLE);
            accountFromView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    accountFromView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            if (show) {
                accountProgressView.show();
            } else {
                accountProgressView.hide();
            }
            accountProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            accountProgressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    accountProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public void showLogin() {
        if (listener != null) {
            listener.showLogin();
        }
    }

    @Override
    public void showError() {
    }

    @Override
    public void showOrderCount(String count) {
        orderHistoryCount.setText(count);
    }

    @Override
    public void showPendingOrderCount(String count) {
        if (Integer.parseInt(count) > 0) {
            pendingOrderHistoryForm.setVisibility(View.VISIBLE);
            pendingOrdersDivider.setVisibility(View.VISIBLE);
        }
        pendingOrderHistoryCount.setText(count);
    }

    @Override
    public void showCreatedAt(String createdAt) {
    }


    @OnClick(R.id.edit_account_view)
    public void editAccount() {
        if (listener != null) {
            listener.editAccount();
        }
    }

    @OnClick(R.id.order_history_form)
    public void showOrderHistory() {
        if (listener != null) {
            listener.showOrderHistory();
        }
    }

    @OnClick(R.id.pending_order_history_form)
    public void showPendingOrder() {
        if (listener != null) {
            listener.showPendingOrders();
        }
    }

    @OnClick(R.id.shipping_address_view)
    public void showAddressList() {
        if (listener != null) {
            listener.showAddressList();
        }
    }

    @Override
    public void setPresenter(AccountContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        // Cancels every pending presenter request, so no callback reaches this fragment after it
        // is destroyed.
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the search icon and stops the account update listener, so the bus no longer
        // reaches this torn-down view.
        SearchIconVisibilityEventBus.getInstance().post(HomeActivity.SearchAction.SHOW_ICON);
        if (!accountUpdateSubscription.isUnsubscribed()) {
            accountUpdateSubscription.unsubscribe();
        }
    }

    /**
     * Navigation callbacks the host activity must provide; this fragment does not call
     * showNotifications.
     */
    public interface OnAccountFragmentListener {
        void editAccount();

        void showOrderHistory();

        void showPendingOrders();

        void showAddressList();

        void showLogin();

        void showNotifications();
    }
}
