/*
 * Turns a list of OrderHistoryModel into rows of item_order_history. onBindViewHolder fills the
 * text fields, starts a Glide load of the store logo, and attaches a click handler that reports
 * the row's model to the listener, which in this package is OrderHistoryFragment routing it by
 * mode. The list reference is kept as given, so the row count follows whatever list the caller
 * passed.
 */
package com.pelvanix.app.orderhistory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvanix.app.R;
import com.pelvanix.app.data.model.OrderHistoryModel;
import com.pelvanix.app.utils.GlideApp;

import java.util.List;

public class OrderHistoryRecyclerViewAdapter extends RecyclerView.Adapter<OrderHistoryRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference; a null list makes getItemCount throw NullPointerException.
     */
    private final List<OrderHistoryModel> orderHistoryModelList;
    private final Context context;
    private final OrderHistoryListSelectionListener listener;

    public OrderHistoryRecyclerViewAdapter(List<OrderHistoryModel> orderHistoryModelList,
                                           Context context, OrderHistoryListSelectionListener listener) {
        this.orderHistoryModelList = orderHistoryModelList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Stored on the holder so the click handler reports the model bound last, since holders
        // are reused for other positions.
        holder.orderHistoryModel = orderHistoryModelList.get(position);
        // The order number is appended straight after its label, while total items and date get a
        // space between label and value.
        String orderNumber = context.getString(R.string.lable_order_number) + holder.orderHistoryModel.getOrderId();
        String totalItems = context.getString(R.string.label_total_items) + " " + holder.orderHistoryModel.getTotalQtyOrdered();
        String orderDate = context.getString(R.string.label_date) + " " + holder.orderHistoryModel.getCreatedAt();

        holder.orderStatus.setText(holder.orderHistoryModel.getStatus());
        holder.orderDate.setText(orderDate);
        holder.orderNumber.setText(orderNumber);
        holder.totalItems.setText(totalItems);
        holder.productTotalPrice.setText(holder.orderHistoryModel.getGrandTotal());
        holder.storeName.setText(holder.orderHistoryModel.getStore());
        // An OutOfMemoryError while starting the image load is caught so the row still shows its
        // text; the image view then keeps whatever it showed before.
        try {
            GlideApp.with(holder.storeImg.getContext())
                    .load(holder.orderHistoryModel.getLogo())
                    .into(holder.storeImg);
        } catch (OutOfMemoryError oom) {

        }

        // Each bind replaces the previous click listener; the model is read from the holder at
        // click time, not captured at bind time.
        holder.view.setOnClickListener(view -> {
            if (this.listener != null) {
                this.listener.onOrderHistorySelected(holder.orderHistoryModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderHistoryModelList.size();
    }

    public interface OrderHistoryListSelectionListener {

        void onOrderHistorySelected(OrderHistoryModel orderHistoryModel);
    }

    /**
     * Holds the bound views of one row plus the model it currently shows.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.store_name)
        TextView storeName;
        @BindView(R.id.order_number)
        TextView orderNumber;
        @BindView(R.id.total_items)
        TextView totalItems;
        @BindView(R.id.order_date)
        TextView orderDate;
        @BindView(R.id.product_total_price)
        TextView productTotalPrice;
        @BindView(R.id.order_status)
        TextView orderStatus;
        @BindView(R.id.store_img)
        ImageView storeImg;
        @BindView(R.id.order_history_view)
        View view;

        public OrderHistoryModel orderHistoryModel;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
