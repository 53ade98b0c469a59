/*
 * Renders each AddressModel as a row holding the address name in the store color, a "street,
 * region, city" line and a delete icon. Row taps and delete taps go back to the listener with the
 * row's model. remove deletes from the same list the rows are drawn from and redraws.
 */
package com.pelvanix.app.addresslist;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.data.model.AddressModel;
import com.pelvanix.app.data.source.PelvanixRepository;

import java.util.List;

public class AddressListRecyclerViewAdapter
    extends RecyclerView.Adapter<AddressListRecyclerViewAdapter.ViewHolder> {

  /**
   * This is the caller's list itself, not a copy, so remove also changes the list that was passed
   * in.
   */
  private final List<AddressModel> values;
  private final OnAddressSelectedListener listener;

  public AddressListRecyclerViewAdapter(List<AddressModel> items,
      OnAddressSelectedListener listener) {
    values = items;
    this.listener = listener;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_address, parent, false);
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(final ViewHolder holder, int position) {
    // mItem is refreshed on every bind, so the click lambdas read the model currently bound to the
    // row rather than one from an earlier position.
    holder.mItem = values.get(position);
    holder.addressNameView.setText(values.get(position).getAddressname());
    // The store color is read on every bind; an empty value keeps the layout's text color.
    String color = PelvanixRepository.create(holder.addressNameView.getContext().getApplicationContext()).getStoreColor();
    if (!TextUtils.isEmpty(color)) {
      holder.addressNameView.setTextColor(Color.parseColor(color));
    }

    // For example, street "12 Main St", region "North" and city "Springfield" give "12 Main St,
    // North, Springfield". A null field appears as "null".
    String address =
        holder.mItem.getStreet() + "," + " " + holder.mItem.getRegion() + "," + " " + holder.mItem.getCity();
    holder.addressBodyView.setText(address);

    holder.mView.setOnClickListener((View v) -> {
      if (listener != null) {
        listener.onAddressSelected(holder.mItem);
      }
    });
    holder.deleteAddresss.setOnClickListener(view -> {
      listener.onAddressDelete(holder.mItem);
    });
  }

  /**
   * List.remove(Object) matches by equals and removes only the first match, leaving the list
   * unchanged when nothing matches. notifyDataSetChanged then redraws every row.
   */
  public void remove(AddressModel m) {
    values.remove(m);  // remove the item from list
    notifyDataSetChanged();  // notify the adapter about the removal
  }

  @Override public int getItemCount() {
    return values.size();
  }

  interface OnAddressSelectedListener {
    void onAddressSelected(AddressModel addressModel);

    void onAddressDelete(AddressModel addressModel);
  }

  /**
   * Caches a row's views once per inflated row, so binding does no id lookups.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    public final View mView;
    public final TextView addressNameView;
    public final TextView addressBodyView;
    public final ImageView deleteAddresss;
    public AddressModel mItem;

    public ViewHolder(View view) {
      super(view);
      mView = view;
      addressNameView = view.findViewById(R.id.address_name);
      addressBodyView = view.findViewById(R.id.address_body);
      deleteAddresss = view.findViewById(R.id.deleteAddresss);
    }

    @Override public String toString() {
      return super.toString() + " '" + addressBodyView.getText() + "'";
    }
  }
}
