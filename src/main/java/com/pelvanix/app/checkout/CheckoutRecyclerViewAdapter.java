/*
 * Shows each cart item as a row with its title, a "quantity x unit price" line and a line total,
 * both priced lines followed by the currency string. onCreateViewHolder inflates the row, the
 * ViewHolder binds its text fields through ButterKnife, and onBindViewHolder fills them from the
 * item at that position.
 */
package com.pelvanix.app.checkout;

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
import com.pelvanix.app.data.model.CartItem;
import com.pelvanix.app.utils.RoundNumberUtil;

import java.util.List;

public class CheckoutRecyclerViewAdapter extends RecyclerView.Adapter<CheckoutRecyclerViewAdapter.ViewHolder> {
    private final Context context;

    /**
     * The list passed in is stored as it is, and getItemCount and onBindViewHolder read it
     * directly.
     */
    private final List<CartItem> values;

    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public CheckoutRecyclerViewAdapter(List<CartItem> items, Context context) {
        values = items;
        this.context = context;
        viewBinderHelper.setOpenOnlyOne(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate your layout and pass it to view holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        //setData


        holder.item = values.get(position);

        holder.productName.setText(holder.item.getItemTitle());

        holder.productPrice.setText(calculateDetailedPrice(holder.item));


        holder.productTotalPrice.setText(calculateTotalPrice(holder.item));


    }

    /**
     * For quantity 2 and unit price 1.25, this gives the holder_price string, then " 2 x 1.25 ",
     * then the currency string.
     */
    private String calculateDetailedPrice(CartItem cartItem) {

        int qty = cartItem.getQty();

        return context.getString(R.string.holder_price) + " " + qty + " x " + cartItem.getItemPrice() + " " +
                context.getString(R.string.kuwaiti_currency);
    }

    /**
     * The line total is unit price times quantity, so 1.25 and 2 give 2.5 before RoundNumberUtil
     * formats it.
     */
    private String calculateTotalPrice(CartItem cartItem) {
        return RoundNumberUtil.formatNumber(cartItem.getItemPrice() * (double) cartItem.getQty()) + " " +
                context.getString(R.string.kuwaiti_currency);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_name)
        TextView productName;
        @BindView(R.id.product_price)
        TextView productPrice;

        CartItem item;
        @BindView(R.id.product_total_price)
        TextView productTotalPrice;

        ViewHolder(View itemView) {
            super(itemView);
            // Binds the @BindView fields from the row view passed to the constructor.
            ButterKnife.bind(this, itemView);
        }

    }
}
