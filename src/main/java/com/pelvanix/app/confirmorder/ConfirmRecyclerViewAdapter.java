/*
 * Shows the products being confirmed in a `RecyclerView`. Each row is a swipeable layout with an
 * image, the name, the quantity and unit price, the line total and a delete button. Rows read the
 * shared `values` list by position. Delete presses and row taps go to the listener. `remove` drops
 * a product from that same list and redraws every row. A `ViewBinderHelper` keyed by product
 * entity id lets at most one row be swiped open at a time.
 */
package com.pelvanix.app.confirmorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.pelvanix.app.R;
import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.utils.GlideApp;
import com.pelvanix.app.utils.RoundNumberUtil;

import java.util.List;

public class ConfirmRecyclerViewAdapter extends RecyclerView.Adapter<ConfirmRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list is stored by reference, so `remove` also changes the caller's list.
     */
    private final List<ProductModel> values;
    private final ConfirmOrderListListener listener;
    private final Context context;
    /**
     * Keeps each row's open or closed swipe state by id, so the state survives view recycling.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public ConfirmRecyclerViewAdapter(List<ProductModel> items,
                                      ConfirmOrderListListener listener, Context context) {
        this.values = items;
        this.listener = listener;
        this.context = context;
        // Opening one row closes any other open row.
        viewBinderHelper.setOpenOnlyOne(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_confirm_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The product is kept on the holder so the delete click reports the product bound now, not
        // the one from an earlier binding.
        holder.item = values.get(position);
        holder.productName.setText(holder.item.getName());
        holder.productPrice.setText(calculateDetailedPrice(holder.item));
        holder.productTotalPrice.setText(calculateTotalPrice(holder.item));
        // Swipe state is keyed by entity id, so a recycled view shows the state of its new
        // product. Two products with the same id would share one state.
        viewBinderHelper.bind(holder.view, holder.item.getEntityId());

        // If loading the image runs out of memory, the row still shows its text and keeps the
        // placeholder.
        try {
            GlideApp.with(context).load(holder.item.getImageUrl())
                    .placeholder(R.drawable.default_placeholder)
                    .into(holder.productImage);
        } catch (OutOfMemoryError oe) {
            // the image is skipped when memory runs out
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onDeleteProduct(holder.item);
                }
            }
        });

        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != listener) {
                    // Uses the position fixed at bind time. Because `remove` calls
                    // `notifyDataSetChanged`, rows are rebound with fresh positions after a
                    // deletion.
                    listener.onItemClickListener(values.get(position), position);
                }
            }
        });
    }


    /**
     * Fills `label_price_and_qty` with the count as text and the price string exactly as stored.
     * For example, count 3 and price "2.500" are passed as "3" and "2.500".
     */
    private String calculateDetailedPrice(ProductModel product) {
        int count = product.getCount();
        return "" + context.getResources().
                getString(R.string.label_price_and_qty, "" + count, product.getPrice());
    }

    private String calculateTotalPrice(ProductModel product) {
        // The price must parse as a number. A non-numeric string throws `NumberFormatException`,
        // and a null throws `NullPointerException`. Example: price "2.5" with count 3 gives 7.5,
        // which is then formatted.
        double price = Double.parseDouble(product.getPrice());
        double totalPriceDouble = price * product.getCount();

        return "" + (RoundNumberUtil.formatNumber(totalPriceDouble));
    }

    /**
     * Matches the product with `equals`. If the product is not in the list, nothing is removed,
     * but the list still redraws.
     */
    public void remove(ProductModel product) {
        values.remove(product);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return values.size();
    }


    public interface ConfirmOrderListListener {

        void onDeleteProduct(ProductModel product);

        void onItemClickListener(ProductModel product, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_image)
        ImageView productImage;

        @BindView(R.id.product_name)
        TextView productName;

        @BindView(R.id.product_price)
        TextView productPrice;

        @BindView(R.id.product_total_price)
        TextView productTotalPrice;

        @BindView(R.id.container_view)
        LinearLayout containerView;

        @BindView(R.id.confirm_order_item_view)
        SwipeRevealLayout view;

        @BindView(R.id.delete_product)
        Button delete;

        ProductModel item;


        ViewHolder(View view) {
            super(view);
            // Runs the generated binding, which fills the `@BindView` fields and throws if any id
            // is missing from the row.
            ButterKnife.bind(this, view);
        }
    }
}
