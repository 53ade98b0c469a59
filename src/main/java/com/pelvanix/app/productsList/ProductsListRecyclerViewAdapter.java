/*
 * Binds ProductModel rows to item_product cards and turns the add and subtract buttons into calls
 * on ProductsListListener, redrawing a row only when the listener reports success. Each bind reads
 * the row's quantity from PelvanixRepository, so the shown count follows the cart rather than the
 * list data. The ProductsEventBus subscription exists only while the RecyclerView is attached to a
 * window: onAttachedToRecyclerView installs a window-attach listener and subscribes if the list is
 * already attached. onDetachedFromRecyclerView removes both, so bus events can redraw rows without
 * the bus keeping the adapter.
 */
package com.pelvanix.app.productsList;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.AlertDialogUtil;
import com.pelvanix.app.utils.GlideApp;
import com.pelvanix.app.utils.eventbus.ProductsEventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Product rows with name, price, image and a counter that adds to or takes from the local cart.
 * Mode 161 gives fixed-width cards for horizontal strips, 162 cards that fill a grid column.
 */
public class ProductsListRecyclerViewAdapter extends RecyclerView.Adapter<ProductsListRecyclerViewAdapter.ViewHolder> {

    /**
     * Any other mode value, such as 162, keeps the width the layout itself gives, so only this
     * value fixes the card width.
     */
    public static final int MODE_HORIZONTAL = 161;

    private final List<ProductModel> products;
    private final Context context;
    private final ProductsListListener listener;
    private final int mode;
    /**
     * Built from the application context rather than the one passed in.
     */
    private final PelvanixRepository repository;
    /**
     * While the list is on screen, ProductsEventBus refreshes its rows: the product detail screen
     * posts when it closes, as it may have changed the cart of a row underneath.
     */
    private Subscription productsSubscription;
    /**
     * Follows the RecyclerView's own window attachment, so the subscription pauses while the list
     * is detached from its window even though the adapter stays set on it.
     */
    private final View.OnAttachStateChangeListener windowListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            subscribeToProductEvents();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            unsubscribeFromProductEvents();
        }
    };

    /**
     * Starts empty; rows arrive later through showProducts.
     */
    public ProductsListRecyclerViewAdapter(Context context, ProductsListListener listener, int mode) {
        this(new ArrayList<>(), context, listener, mode);
    }

    public ProductsListRecyclerViewAdapter(List<ProductModel> products, Context context, ProductsListListener listener, int mode) {
        // Copied, so appends and clears here never modify the caller's list and later changes to
        // that list do not show here.
        this.products = new ArrayList<>(products);
        this.context = context;
        this.listener = listener;
        this.mode = mode;
        this.repository = PelvanixRepository.create(context.getApplicationContext());
    }

    /**
     * Appends, so each page of a paged list follows the previous ones.
     */
    public void showProducts(List<ProductModel> productModels) {
        // Redraws the whole list rather than only the inserted range, so every visible row rebinds
        // and rereads its cart count.
        products.addAll(productModels);
        notifyDataSetChanged();
    }

    public void clearProducts() {
        // Needed before loading a list again from its first page, since showProducts only appends.
        products.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
        if (mode == MODE_HORIZONTAL) {
            // Overrides the inflated width so several cards fit side by side in a strip; the
            // layout params exist because inflate was given the parent.
            view.getLayoutParams().width = parent.getResources().getDimensionPixelSize(R.dimen.product_card_width);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductModel product = products.get(position);
        // The cart holds the quantity; the row's model is kept in step so the detail screen and
        // the cart calls see the same count.
        product.setCount(repository.getCartItemCount(product.getEntityId()));
        holder.name.setText(product.getName());
        // The price is concatenated as getPrice returns it, unformatted, followed by a space and
        // the localized currency name.
        holder.price.setText(product.getPrice() + " " + context.getString(R.string.kuwaiti_currency));
        holder.count.setText(String.valueOf(product.getCount()));
        // Glide shows the placeholder until the image loads, and loading into a recycled ImageView
        // replaces the request left on it by its previous row.
        GlideApp.with(context)
                .load(product.getImageUrl())
                .placeholder(R.drawable.default_placeholder)
                .into(holder.image);

        // The position is read at click time, since the position passed to this bind can be stale
        // after inserts or removals.
        holder.itemView.setOnClickListener(v -> listener.onViewDetails(product, holder.getAdapterPosition()));
        holder.addBtn.setOnClickListener(v -> {
            // The cart refuses additions while the store is closed.
            if (listener.onAddToCart(product, holder.getAdapterPosition())) {
                // Rebinding the row rereads the count from the cart, so the new quantity appears
                // without this adapter changing the model.
                notifyItemChanged(holder.getAdapterPosition());
            } else {
                AlertDialogUtil.showError(context, context.getString(R.string.error_store_closed));
            }
        });
        holder.subtractBtn.setOnClickListener(v -> {
            // Guarded by the count set at bind: at 0 the tap does nothing and the listener is not
            // called.
            if (product.getCount() > 0 && listener.onSubtractFromCart(product, holder.getAdapterPosition())) {
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registered on the RecyclerView itself, so attach and detach track the whole list, not
        // single rows.
        recyclerView.addOnAttachStateChangeListener(windowListener);
        if (ViewCompat.isAttachedToWindow(recyclerView)) {
            // Covers an adapter set on a list that is already on screen, where no attach callback
            // will come.
            subscribeToProductEvents();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(windowListener);
        // Both are removed so the adapter receives no more window callbacks or bus events once it
        // leaves this RecyclerView.
        unsubscribeFromProductEvents();
    }

    private void subscribeToProductEvents() {
        // The null check keeps a single subscription when onAttachedToRecyclerView and the window
        // callback both fire.
        if (productsSubscription == null) {
            // Any event redraws every row, whatever it carries, and each bind rereads its count
            // from the cart.
            productsSubscription = ProductsEventBus.getInstance().subscribe(action -> notifyDataSetChanged());
        }
    }

    private void unsubscribeFromProductEvents() {
        if (productsSubscription != null) {
            productsSubscription.unsubscribe();
            // Reset to null so a later attach can subscribe again.
            productsSubscription = null;
        }
    }

    /**
     * Cart callbacks; the adapter rebinds a row only when the add or subtract call returns true.
     */
    public interface ProductsListListener {
        /**
         * @return false when the cart refused the product
         */
        boolean onAddToCart(ProductModel product, int position);

        /**
         * True when the quantity went down; false leaves the row unchanged and, unlike add, shows
         * no message.
         */
        boolean onSubtractFromCart(ProductModel product, int position);

        void onViewDetails(ProductModel product, int position);
    }

    /**
     * Looks up every child view once per inflated card, so later binds do not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;
        final TextView count;
        final View addBtn;
        final View subtractBtn;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.product_img);
            name = view.findViewById(R.id.product_name);
            price = view.findViewById(R.id.product_price);
            count = view.findViewById(R.id.product_count);
            addBtn = view.findViewById(R.id.product_add_btn);
            subtractBtn = view.findViewById(R.id.product_subtract_btn);
        }
    }
}
