/*
 * Lists the lines of a past order, one row per OrderHistoryItem. Each row shows the product name,
 * a quantity-times-unit-price line and the line total, followed by the currency string. Rows come
 * from the list given at construction, which the fragment later reads back through getValues for
 * reorder.
 */
package com.pelvanix.app.orderhistorydetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.pelvanix.app.R;
import com.pelvanix.app.data.model.OrderHistoryItem;
import com.pelvanix.app.utils.RoundNumberUtil;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link OrderHistoryItem}.
 */
public class OrderHistoryDetailRecyclerViewAdapter extends RecyclerView.Adapter<OrderHistoryDetailRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept as passed in; getValues returns this same list.
     */
    private final List<OrderHistoryItem> values;
    private final ViewBinderHelper viewBinderHelper;
    private final Context context;

    public OrderHistoryDetailRecyclerViewAdapter(List<OrderHistoryItem> values, Context context) {
        this.values = values;
        this.context = context;
        viewBinderHelper = new ViewBinderHelper();
        viewBinderHelper.setOpenOnlyOne(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_checkout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder keeps the line it is currently bound to.
        holder.item = values.get(position);
        holder.productName.setText(holder.item.getName());
        holder.productPrice.setText(calculateDetailedPrice(holder.item));
        holder.productTotalPrice.setText(calculateTotalPrice(holder.item));
    }

    private String calculateDetailedPrice(OrderHistoryItem item) {
        // The quantity text is parsed and truncated, so "3.0" prints as 3. The unit price prints
        // as its raw text, giving a line such as "3 x 1.250".
        int qty = (int) Double.parseDouble(item.getQty());
        return context.getString(R.string.holder_price) + " " + qty + " x " + item.getPrice() + " " + context.getString(R.string.kuwaiti_currency);
    }

    /**
     * Multiplies the truncated quantity by the parsed price: "2.0" and "1.250" give 2.5, which
     * RoundNumberUtil then formats.
     */
    private String calculateTotalPrice(OrderHistoryItem item) {
        double itemPrice = Double.parseDouble(item.getPrice());
        double qty = (int) Double.parseDouble(item.getQty());
        double totalPrice = qty * itemPrice;
        return RoundNumberUtil.formatNumber(totalPrice) + " " + context.getString(R.string.kuwaiti_currency);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        OrderHistoryItem item;
        @BindView(R.id.product_name)
        TextView productName;
        @BindView(R.id.product_price)
        TextView productPrice;
        @BindView(R.id.product_total_price)
        TextView productTotalPrice;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the three TextView fields from the row layout.
            ButterKnife.bind(this, itemView);
        }
    }

    public List<OrderHistoryItem> getValues() {
        return values;
    }
}
