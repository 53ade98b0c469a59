package com.pelvanix.app.ordersuccess;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.pelvanix.app.R;
import com.pelvanix.app.home.HomeActivity;

/**
 * Shows the processed order number, then returns to the home screen after a delay.
 */
public class OrderSuccessActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before returning home. For example, 6000 ms is six seconds.
     */
    public static final int SPLASH_DELAY = 6000;
    /**
     * Intent extra key that onCreate reads to get the order number string.
     */
    public static final String EXTRA_ORDER_NUMBER = "order.number";

    @BindView(R.id.toolbar_search_btn)
    ImageButton toolbarSearchBtn;
    @BindView(R.id.cart_view)
    RelativeLayout cartView;
    @BindView(R.id.order_number)
    TextView orderNumberView;

    private String orderNumber;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_success);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbarSearchBtn.setVisibility(View.GONE);
        cartView.setVisibility(View.GONE);

        // If this extra is null, the order label keeps the text from its layout.
        orderNumber = getIntent().getExtras().getString(EXTRA_ORDER_NUMBER);

        if (orderNumber != null) {
            orderNumberView.setText(getResources().getString(R.string.label_your_order_has_been_successfully_processed,
                    orderNumber));
        }

        // After the delay, this opens HomeActivity and finishes this screen, so Back does not
        // return here. A screen destroyed before then drops its pending launch in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(OrderSuccessActivity.this, HomeActivity.class));
                finish();
            }
        }, SPLASH_DELAY);

        // Logs one successful purchase event on the first creation, not again after recreation.
        if (savedInstanceState == null) {
            Answers.getInstance().logPurchase(new PurchaseEvent().putSuccess(true));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

}
