/*
 * Shows a mixed list of region rows and city header rows and narrows it by a typed prefix. The
 * constructor keeps the full items list and copies it into filteredRegionModelList, which every
 * position-based method reads. getFilter returns one RegionFilter that rebuilds the shown list
 * from items, swaps it in and redraws. Only RegionModel rows react to clicks, reporting to
 * RegionListListener.
 */
package com.pelvanix.app.store.storeview;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvanix.app.R;
import com.pelvanix.app.data.model.CityModel;
import com.pelvanix.app.data.model.RegionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link RegionModel} and makes a call to the
 * specified {@link RegionListListener}.
 */
public class RegionRecyclerViewAdapter extends RecyclerView.Adapter<RegionRecyclerViewAdapter.ViewHolder> implements Filterable {

    /**
     * Full source list; each filter pass starts from it, so one search does not narrow the result
     * of the last.
     */
    private List<Object> items;
    private RegionListListener listener;
    private RegionFilter regionFilter;
    /**
     * Rows currently shown; publishResults replaces this list as a whole.
     */
    private List<Object> filteredRegionModelList;
    private static final int VIEW_TYPE_HEADER = 0, VIEW_TYPE_ITEM = 1;

    public RegionRecyclerViewAdapter(List<Object> regionModels, RegionListListener listener) {
        items = regionModels;
        this.listener = listener;
        // Copying into a new list keeps the displayed rows apart from items.
        filteredRegionModelList = new ArrayList<>();
        filteredRegionModelList.addAll(items);
        regionFilter = new RegionFilter(this);
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not a RegionModel, such as a CityModel, is drawn as a header.
        if (filteredRegionModelList.get(position) instanceof RegionModel) {
            return VIEW_TYPE_ITEM;
        } else
            return VIEW_TYPE_HEADER;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate((viewType == VIEW_TYPE_HEADER) ? R.layout.item_city : R.layout.item_region, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.item = filteredRegionModelList.get(position);
        if (holder.item instanceof RegionModel) {
            final RegionModel regionModel = (RegionModel) holder.item;
            holder.item = filteredRegionModelList.get(position);
            holder.title.setText(regionModel.getName());
            // Rows are recycled, so the listener is set again on every bind; it captures the
            // region at this position at bind time.
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRegionSelected(regionModel);
                    }
                }
            });
        } else if (holder.item instanceof CityModel) {
            CityModel cityModel = (CityModel) holder.item;
            holder.title.setText(cityModel.getName());
        }
    }

    @Override
    public int getItemCount() {
        return filteredRegionModelList.size();
    }

    @Override
    public Filter getFilter() {
        return regionFilter;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.region_name)
        TextView title;

        public final View view;
        public Object item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.view = view;
        }
    }

    /**
     * performFiltering builds a new list off the main thread, and publishResults shows it and asks
     * the adapter to redraw.
     */
    public class RegionFilter extends Filter {
        private RegionRecyclerViewAdapter adapter;

        private RegionFilter(RegionRecyclerViewAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Object> filtered = new ArrayList<>();
            final FilterResults results = new FilterResults();

            // An empty constraint restores every item, headers included.
            if (constraint.length() == 0) {
                filtered.addAll(items);
            } else {
                // Matching is a case-insensitive prefix test on region names, and city headers are
                // dropped whenever any text is given. Example: "  Al" has length 4, takes this
                // branch, becomes "al" and keeps regions starting with "al"; "  " becomes "", so
                // every region is kept but no header.
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (Object item : items) {
                    if (item instanceof RegionModel && ((RegionModel) item).getName().toLowerCase().startsWith(filterPattern)) {
                        filtered.add(item);
                    }
                }
            }
            Log.e("Seach Count", "" + String.valueOf(filtered.size()));
            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs this on the main thread, so the swap happens in step with the redraw
            // that follows.
            filteredRegionModelList = (List<Object>) results.values;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called only from region rows, never from city headers.
     */
    public interface RegionListListener {
        void onRegionSelected(RegionModel regionModel);
    }
}
