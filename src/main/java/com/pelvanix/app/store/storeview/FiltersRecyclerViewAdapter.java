/*
 * Shows a row of filter labels and tracks which one is selected. onBindViewHolder colors the
 * selected position green and all others black, and shows an extra "All" label only on row 0. Each
 * row gets a click handler that records the clicked position, redraws every row and passes that
 * row's text to the StoreFilterCallback. mSelectedItem is the only state that binding and clicks
 * share.
 */
package com.pelvanix.app.store.storeview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvanix.app.R;

import java.util.List;

public class FiltersRecyclerViewAdapter extends RecyclerView.Adapter<FiltersRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list is stored as is, so changes the caller makes to it appear on the next
     * bind.
     */
    public List<String> mItems;

    private StoreFilterCallback mListener;

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mText;
        public TextView allLabel;

        public ViewHolder(View v) {

            super(v);
            mText = v.findViewById(R.id.filter_name);
            allLabel = v.findViewById(R.id.filter_name2);
        }
    }

    private Context mContext;
    /**
     * -1 matches no position, so no row is green until the first click.
     */
    public int mSelectedItem = -1;

    public FiltersRecyclerViewAdapter(List<String> items, Context context, StoreFilterCallback listener) {
        mItems = items;
        mContext = context;
        mListener = listener;
    }

    @Override
    public FiltersRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_store_filter, parent, false);
        return new ViewHolder(v);

    }


    @Override
    public void onBindViewHolder(final FiltersRecyclerViewAdapter.ViewHolder holder, final int position) {
        boolean isSelected = mSelectedItem == position;
        holder.mText.setBackgroundResource(R.drawable.bg_curved_white);

        holder.mText.setTextColor((position == mSelectedItem) ? mContext.getResources().getColor(android.R.color.holo_green_dark) : mContext.getResources().getColor(android.R.color.black));
        // Row 0 holds the entry the caller puts first, and only it shows the second label; other
        // rows use GONE so the label takes no space.
        if (position == 0) {
            holder.allLabel.setVisibility(View.VISIBLE);
            holder.allLabel.setText("All");
        } else {
            holder.allLabel.setVisibility(View.GONE);
        }
        holder.mText.setText(mItems.get(position));

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedItem = position;
                // Every row is rebound so that the previously selected row turns back to black as
                // well as the new one turning green.
                notifyDataSetChanged();

                // With no listener, the selection and recoloring still happen but nothing else is
                // told.
                if (mListener != null) {
                    mListener.onFilterSelected(mItems.get(position));
                }

            }
        };

        holder.mText.setOnClickListener(clickListener);

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public interface StoreFilterCallback {

        public void onFilterSelected(String filter);
    }

}
