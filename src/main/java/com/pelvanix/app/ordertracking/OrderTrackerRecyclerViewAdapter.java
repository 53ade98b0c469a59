/*
 * Shows an order's tracking steps as a list, with each row inflated from one item layout and
 * filled from the TrackingItem at its position. A row's label comes from mapping its status string
 * to a string resource. Its circle style and date text depend on whether the step has a time, and
 * its map button on whether the status is out for delivery. Tapping the button opens the step's
 * tracking link through a chooser.
 */
package com.pelvanix.app.ordertracking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvanix.app.R;
import com.pelvanix.app.data.model.TrackingItem;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that displays the tracking steps of an order.
 */
public class OrderTrackerRecyclerViewAdapter extends RecyclerView.Adapter<OrderTrackerRecyclerViewAdapter.ViewHolder> {

    /**
     * Held as given, not copied, and binding and getItemCount read it live, so changes to the
     * caller's list must be followed by a notify call.
     */
    private final List<TrackingItem> mValues;

    public OrderTrackerRecyclerViewAdapter(List<TrackingItem> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself, while
        // passing the parent still applies its layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_tracking, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TrackingItem trackingItem = mValues.get(position);
        // Every branch below sets the date text, circle and button visibility, so a recycled
        // holder keeps none of its previous row's state.
        holder.status.setText(getLabel(trackingItem.getStatus(), holder.status.getContext()));
        // A step counts as reached only when its time is non-empty. A reached step gets a filled
        // circle, its date and time on two lines, and the map-button check. An unreached step gets
        // a stroked circle, no date and no map button.
        if (trackingItem.getTime() != null && !trackingItem.getTime().isEmpty()) {
            holder.date_time.setText(trackingItem.getDate() + "\n" + trackingItem.getTime());
            holder.statusView.setBackgroundResource(R.drawable.shape_circle_green);
            updateMapButtonStatus(holder, trackingItem);
        } else {
            holder.date_time.setText("");
            holder.statusView.setBackgroundResource(R.drawable.shape_circle_green_stroked);
            holder.mapBtn.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind, so a recycled row opens its current
        // item's link. A null link makes the tap do nothing.
        holder.mapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trackingItem.getTrackingLink() != null) {
                    openMaps(trackingItem.getTrackingLink(), holder.mapBtn.getContext());
                }
            }
        });
    }

    private void openMaps(String trackingLink, Context context) {

        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,   Uri.parse(trackingLink));
        // Wrapping in a chooser shows the app picker on every tap, even when a default handler for
        // the link is set.
        intent = Intent.createChooser(intent, "");
        context.startActivity(intent);
    }

    private void updateMapButtonStatus(ViewHolder holder, TrackingItem trackingItem) {
        // Only out_for_delivery, matched ignoring case, shows the button, and this check runs only
        // for reached steps.
        if (trackingItem.getStatus().equalsIgnoreCase("out_for_delivery")) {
            holder.mapBtn.setVisibility(View.VISIBLE);
        } else {
            holder.mapBtn.setVisibility(View.GONE);
        }
    }

    private String getLabel(String status, Context context) {
        // Switching on a String calls hashCode, so a null status throws NullPointerException, and
        // matching is case-sensitive. Any unlisted status, such as 'shipped', falls to default and
        // shows the delivered label, the same as 'complete'.
        switch (status) {
            case "pending": {
                return context.getString(R.string.lable_order_submitted);
            }
            case "collecting": {
                return context.getString(R.string.lable_collecting_order);
            }

            case "collected": {
                return context.getString(R.string.label_order_collected);

            }

            case "out_for_delivery": {
                return context.getString(R.string.label_out_for_delivery);

            }
            case "complete": {
                return context.getString(R.string.label_delivered);

            }
            case "canceled": {
                return context.getString(R.string.label_canceled);

            }
            case "closed": {
                return context.getString(R.string.label_closed_status);

            }
            case "pending_missing": {
                return context.getString(R.string.label_missing);

            }
            default: {
                return context.getString(R.string.label_delivered);

            }
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id)
        TextView status;
        @BindView(R.id.status_view)
        View statusView;
        @BindView(R.id.content)
        TextView date_time;
        @BindView(R.id.view_map_btn)
        Button mapBtn;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
