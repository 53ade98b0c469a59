/*
 * Shows categories as cells with a thumbnail and a name, and reports taps to the home listener
 * with the category id and the position. Binding loads the thumbnail with Glide, which is left to
 * choose disk caching automatically, and tints the name with the store color from the repository.
 * Recycling clears the holder's image request and drawable. The home fragment gives its horizontal
 * categories list an instance of this adapter, built from the same category list it passes to the
 * adapter that shows counts.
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvanix.app.R;
import com.pelvanix.app.data.model.CategoryModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.GlideApp;

import java.util.List;

public class HomeCategoryRecyclerViewAdapter extends RecyclerView.Adapter<HomeCategoryRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept as passed in and may be null, which getItemCount treats as an empty list.
     */
    private final List<CategoryModel> mValues;
    private final HomeFragment.OnHomeFragmentInteractionListener mListener;

    public HomeCategoryRecyclerViewAdapter(List<CategoryModel> items, HomeFragment.OnHomeFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public HomeCategoryRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_horizontal_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        // Unlike the rows with counts, this cell loads the thumbnail URL rather than the image
        // URL; a null or empty URL starts no load.
        if(holder.mItem.getThumbnailUrl() != null && !holder.mItem.getThumbnailUrl().isEmpty()) {
            // An OutOfMemoryError thrown while starting the load is swallowed, so the cell still
            // gets its name and its click handler.
            try {
                GlideApp.with(holder.mImageView.getContext()).load(holder.mItem.getThumbnailUrl())
                        .placeholder(R.drawable.default_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(holder.mImageView);
            }catch (OutOfMemoryError error){
                // do nothing
            }
        }
        holder.mContentView.setText(holder.mItem.getName());
        // Read on every bind; a null or empty color leaves the name's text color as the layout set
        // it.
        String color = PelvanixRepository.create(holder.mContentView.getContext().getApplicationContext()).getStoreColor();
        if (!TextUtils.isEmpty(color)){
            holder.mContentView.setTextColor(Color.parseColor(color));
        }
        // The category id comes from holder.mItem at tap time, and the position comes from this
        // bind.
        holder.mView.setOnClickListener(view -> {
            if (null != mListener) {
                // Notify the active callbacks interface (the activity, if the
                // fragment is attached to one) that an item has been selected.
                mListener.onCategorySelected(holder.mItem.getCategoryId(), position);
            }
        });
    }
    
    @Override
    public void onViewRecycled(HomeCategoryRecyclerViewAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels any pending thumbnail load, so a late result cannot land in a row that already
        // shows another category.
        holder.cleanup();
    }

    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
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
        public CategoryModel mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = view.findViewById(R.id.cat_image);
            mContentView = view.findViewById(R.id.cat_name);
        }

        void cleanup(){
            GlideApp.with(mImageView.getContext().getApplicationContext()).clear(mImageView);
            mImageView.setImageDrawable(null);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
