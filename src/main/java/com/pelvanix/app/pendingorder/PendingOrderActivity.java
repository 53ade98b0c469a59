/*
 * Shows one pending order by hosting a fragment built from the order id and number passed in the
 * launching intent. It reuses the checkout layout and hides that layout's cart and search toolbar
 * controls. Back navigation finishes this screen and opens the home screen.
 */
package com.pelvanix.app.pendingorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvanix.app.R;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.utils.ActivityUtil;

public class PendingOrderActivity extends AppCompatActivity {

  public static final String KEY_ORDER_ID = "order.id";
  public static final String KEY_ORDER_NUMBER = "order.number";

  private String orderId, orderNumber;

  private PendingOrderFragment pendingOrderFragment;

  @BindView(R.id.cart_view)
  View cartView;

  @BindView(R.id.toolbar_search_btn)
  ImageButton toolbarSearchBtn;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_checkout);

    // Binding must come before the visibility calls below, because cartView and toolbarSearchBtn
    // are null until it runs.
    ButterKnife.bind(this);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    cartView.setVisibility(View.GONE);
    toolbarSearchBtn.setVisibility(View.GONE);

    // With no extras, no fragment is added and the content area stays empty.
    if (getIntent().getExtras() != null) {
      orderId = getIntent().getExtras().getString(KEY_ORDER_ID);
      orderNumber = getIntent().getExtras().getString(KEY_ORDER_NUMBER);

      // The fragment is added only on a fresh start. After a recreation the fragment manager
      // already holds the earlier instance, so adding it again would stack a second copy.
      if (savedInstanceState == null) {
        if (pendingOrderFragment == null) {
          pendingOrderFragment = PendingOrderFragment.newInstance(orderNumber,
              orderId);
        }

        ActivityUtil.addFirstFragmentToActivity(
            getSupportFragmentManager(), pendingOrderFragment, R.id.content, this);
      }
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
    // The home screen is started after this activity finishes, so back from a pending order always
    // lands on home rather than on whatever screen opened it.
    startActivity(new Intent(this, HomeActivity.class));
  }
}
