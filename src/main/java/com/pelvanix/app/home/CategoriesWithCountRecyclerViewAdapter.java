/*
 * Shows each CategoryModel of a list as a row with its image, name and a product count line, and
 * tells the home listener which category was tapped. onCreateViewHolder inflates a row, and its
 * ViewHolder looks up the views once. onBindViewHolder fills them for a position: it starts an
 * image load and tints the count with the store color, which it reads from the repository on each
 * bind. When a row is recycled, onViewRecycled has the holder cancel its image request and drop
 * the drawable, so a reused row starts without the previous category's picture.
 */
package com.pelvanix.app.home;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.data.model.CategoryModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.GlideApp;

import java.util.List;

import me.grantland.widget.AutofitHelper;

public class CategoriesWithCountRecyclerViewAdapter extends RecyclerView.Adapter<CategoriesWithCountRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept exactly as passed in and may be null, in which case getItemCount reports no rows.
     */
    private final List<CategoryModel> mValues;
    private final HomeFragment.OnHomeFragmentInteractionListener mListener;

    public CategoriesWithCountRecyclerViewAdapter(List<CategoryModel> items, HomeFragment.OnHomeFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public CategoriesWithCountRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category_with_count, parent, false);
        return new CategoriesWithCountRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoriesWithCountRecyclerViewAdapter.ViewHolder holder, final int position) {
        // Storing the item on the holder lets the click lambda and toString read the category that
        // this row currently shows.
        holder.mItem = mValues.get(position);
        // A null or empty URL starts no load, so the view keeps its current drawable, which is
        // none after cleanup.
        if(holder.mItem.getImageUrl() != null && !holder.mItem.getImageUrl().isEmpty()) {
            try {
                GlideApp.with(holder.mImageView.getContext()).load(holder.mItem.getImageUrl())
                        .placeholder(R.drawable.default_placeholder)
                        .centerCrop()
                        .into(holder.mImageView);
            }
            catch(OutOfMemoryError error){
                // do nothing
            }
        }
        holder.mContentView.setText(holder.mItem.getName());
        // The color is fetched on every bind. A null or empty value keeps the layout's text color,
        // while Color.parseColor throws IllegalArgumentException for a non-empty string it cannot
        // parse.
        String color = PelvanixRepository.create(holder.mCount.getContext().getApplicationContext()).getStoreColor();
        if (!TextUtils.isEmpty(color)){
            holder.mCount.setTextColor(Color.parseColor(color));
        }
        // A null count clears the count text, so no count from an earlier bind stays.
        if(holder.mItem.getCount() != null) {
            // The label is appended with no separator: a count of 12 gives "12" followed directly
            // by the label_products string.
            String text = holder.mItem.getCount() +
                    holder.mCount.getContext().getString(R.string.label_products);
            holder.mCount.setText(text);
        } else {
            holder.mCount.setText("");
        }
        // categoryId is read from holder.mItem when the tap happens, but position is the value
        // captured at this bind.
        holder.mView.setOnClickListener(view -> {
            if (null != mListener) {
                // Notify the active callbacks interface (the activity, if the
                // fragment is attached to one) that an item has been selected.
                mListener.onCategorySelected(holder.mItem.getCategoryId(), position);
            }
        });
    }

    @Override
    public void onViewRecycled(CategoriesWithCountRecyclerViewAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Runs after the base call so the holder's image request is cleared before the row can be
        // bound to another item.
        holder.cleanup();
    }

    @Override
    public int getItemCount() {
        if(mValues == null){
            return 0;
        }
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mImageView;
        public final TextView mContentView;
        public final TextView mCount;
        public CategoryModel mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = view.findViewById(R.id.cat_image);
            mContentView = view.findViewById(R.id.cat_name);
            mCount = view.findViewById(R.id.cat_product_count);
            // AutofitHelper shrinks the name's text size so that long category names fit the view.
            AutofitHelper.create(mContentView);
        }

        void cleanup(){
            // Clearing through the application context's request manager cancels any pending load
            // for this view; the null drawable then removes whatever was already shown.
            GlideApp.with(mImageView.getContext().getApplicationContext()).clear(mImageView);
            mImageView.setImageDrawable(null);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
