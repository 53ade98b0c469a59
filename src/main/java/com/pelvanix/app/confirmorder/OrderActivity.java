/*
 * Hosts the order-confirmation screen. It tints the toolbar with the store color, adds the
 * confirm-order fragment on first creation, and shows the cart count and total in the toolbar.
 * Cart values come first from the repository and then from `CartEventBus` updates. The fragment's
 * callbacks lead either to checkout, after an event is logged to both Mixpanel and Google
 * Analytics, or to the account screen, which replaces this activity.
 */
package com.pelvanix.app.confirmorder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelvanix.app.App;
import com.pelvanix.app.R;
import com.pelvanix.app.checkout.CheckoutActivity;
import com.pelvanix.app.data.model.Cart;
import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.login.AccountActivity;
import com.pelvanix.app.productsList.ProductsListFragment;
import com.pelvanix.app.utils.ActivityUtil;
import com.pelvanix.app.utils.ColorUtils;
import com.pelvanix.app.utils.RoundNumberUtil;
import com.pelvanix.app.utils.StatusBarUtils;
import com.pelvanix.app.utils.eventbus.CartEventBus;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import rx.Subscription;

public class OrderActivity extends AppCompatActivity implements ConfirmOrderFragment.ConfirmOrderFragmentListener,
        ProductsListFragment.ProductDetailsListener {


    @BindView(R.id.cart_item_count)
    TextView cartItemCount;

    @BindView(R.id.cart_total_price)
    TextView cartTotalPrice;

    @BindView(R.id.toolbar_search_btn)
    ImageButton searchView;

    @BindView(R.id.toolbar_back_btn)
    ImageButton backView;
    /**
     * Set at the end of `onCreate`. `showShippingAddressList` depends on it.
     */
    private Tracker tracker;
    private Subscription cartSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The search button is hidden and the back button shown on this screen.
        searchView.setVisibility(View.GONE);
        backView.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        setStoreColor(toolbar);


        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            ActivityUtil.addFirstFragmentToActivity(getSupportFragmentManager(), ConfirmOrderFragment.newInstance(), R.id.content, this);
        }
        // Keeps the toolbar in step with later cart changes. The subscription is made on every
        // onCreate and released in onDestroy.
        cartSubscription = CartEventBus.getInstance().subscribe((cart) -> {
            updateCartView(cart);
        });
        // Fills the toolbar from the stored cart right away instead of waiting for a bus event.
        updateCartView(PelvanixRepository.create(getApplicationContext()).getCart());
        tracker = ((App)getApplication()).getDefaultTracker();
    }

    private void setStoreColor(Toolbar toolbar) {

        String storeColor = PelvanixRepository.create(getApplicationContext()).getStoreColor();
        // A null or empty color keeps the layout's default toolbar color. A non-empty string that
        // `Color.parseColor` cannot read throws `IllegalArgumentException`.
        if (!TextUtils.isEmpty(storeColor)) {
            toolbar.setBackgroundColor(Color.parseColor(storeColor));
            // The status bar gets the store color darkened by a factor of 0.1.
            StatusBarUtils.setStatusBar(this, ColorUtils.darken(Color.parseColor(storeColor), 0.1f));
        }
    }

    @Override
    public void showShippingAddressList() {
        MixpanelAPI.getInstance(this, getString(R.string.mix_panel_token)).track("Order confirmed");

        // `tracker` must already be set by `onCreate` before this callback runs.
        tracker.send(new HitBuilders.EventBuilder().setAction("Order confirmed").build());
        Intent intent = new Intent(this, CheckoutActivity.class);
        startActivity(intent);
    }

    @Override
    public void showLogin() {
        Intent intent = new Intent(this, AccountActivity.class);
        startActivity(intent);
        // Finishing means pressing back on the login screen does not return here.
        finish();
    }

    @Override
    public void onViewDetails(ProductModel product, int position) {

    }

    private void updateCartView(Cart cart) {
        // The total is shown only for a positive quantity, but the count is always shown. For
        // example, quantity 0 shows "0" and a blank total, while total 12.5 shows the formatted
        // number followed by the currency string.
        if (cart.getQty() > 0) {
            String currency = getString(R.string.kuwaiti_currency);
            String totalPriceStr = RoundNumberUtil.formatNumber(cart.getTotalPrice()) + currency;
            cartTotalPrice.setText(totalPriceStr);
        } else {
            cartTotalPrice.setText("");
        }
        cartItemCount.setText(String.valueOf(cart.getQty()));
    }

    @OnClick(R.id.toolbar_back_btn)
    void backClick() {
        finish();
    }

    @Override
    public void onBackPressed() {

        // Before the pop, calls `onResume` on the fragment at index N−1 of the manager's fragment
        // list, where N is the back stack depth. For example, with one entry it calls the first
        // fragment in the list.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().getFragments()
                    .get(getSupportFragmentManager().getBackStackEntryCount() - 1).onResume();
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the bus from calling `updateCartView` on the views of a destroyed
        // activity.
        cartSubscription.unsubscribe();
    }
}
