package com.pelvanix.app.store.storeview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.data.model.StoresItem;
import com.pelvanix.app.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The store list built by StorePresenter.flattenStores: a String row is the label of a group and
 * the StoresItem rows after it are that group's stores. Two filters narrow it: the search text
 * (store name) and the group chosen in the filter tabs. A label is shown only while one of its
 * stores is.
 */
public class StoreRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_STORE = 1;

    private final List<Object> allItems;
    private List<Object> items;
    private final Context context;
    private final StoreListListener listener;
    private String nameQuery = "";
    /**
     * The group label to show, or null for all groups.
     */
    private String typeFilter;

    public StoreRecyclerAdapter(List<Object> items, Context context, StoreListListener listener) {
        this.allItems = new ArrayList<>(items);
        this.items = this.allItems;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Shows only the group with this label; a label of no group (the "All" filter) shows them all.
     */
    public void filterByType(String type) {
        typeFilter = allItems.contains(type) ? type : null;
        items = filterItems(nameQuery, typeFilter);
        notifyDataSetChanged();
    }

    /**
     * Drops the group filter; the search text still applies.
     */
    public void clearFilters() {
        filterByType(null);
    }

    private List<Object> filterItems(String query, String type) {
        List<Object> result = new ArrayList<>();
        String header = null;
        boolean headerAdded = false;
        String lowerQuery = query.trim().toLowerCase();
        for (Object item : allItems) {
            if (item instanceof String) {
                header = (String) item;
                headerAdded = false;
            } else if (type == null || type.equals(header)) {
                String name = ((StoresItem) item).getStoreName();
                if (name != null && name.toLowerCase().contains(lowerQuery)) {
                    if (header != null && !headerAdded) {
                        result.add(header);
                        headerAdded = true;
                    }
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Filters by store name. The lists are small, so the filtering itself runs with the group
     * filter on the main thread when the result is published.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = constraint == null ? "" : constraint.toString();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                nameQuery = (String) results.values;
                items = filterItems(nameQuery, typeFilter);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof String ? TYPE_HEADER : TYPE_STORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_store_header, parent, false));
        }
        return new StoreViewHolder(inflater.inflate(R.layout.item_store, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).title.setText((String) item);
            return;
        }
        StoresItem store = (StoresItem) item;
        StoreViewHolder storeHolder = (StoreViewHolder) holder;
        storeHolder.name.setText(store.getStoreName());
        GlideApp.with(context)
                .load(store.getLogo())
                .placeholder(R.drawable.default_placeholder)
                .into(storeHolder.logo);
        storeHolder.itemView.setOnClickListener(v -> listener.onStoreSelected(store));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface StoreListListener {
        void onStoreSelected(StoresItem store);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        HeaderViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.store_header_title);
        }
    }

    static class StoreViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView logo;

        StoreViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.store_name);
            logo = view.findViewById(R.id.store_logo);
        }
    }
}
