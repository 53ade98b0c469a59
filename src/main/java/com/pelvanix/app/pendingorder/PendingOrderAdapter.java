/*
 * Drives an expandable list of order items where each group expands into child rows, either
 * alternatives that can be checked or a cancel button. Check state lives in a ChildCheckController
 * built over the base class's expandableList. A click flows from AltsViewHolder.onClick through
 * onChildCheckChanged into that controller, which can call updateChildrenCheckState back to redraw
 * rows. Chosen alternatives and confirmed cancellations are reported to the
 * PendingOrderAdapterListener, and a confirmed cancellation also removes the group. Groups are
 * written to and read from a Bundle alongside the base class's own state.
 */
package com.pelvanix.app.pendingorder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvanix.app.R;
import com.pelvanix.app.data.model.Alts;
import com.pelvanix.app.data.model.OrderHistoryItem;
import com.pelvanix.app.utils.GlideApp;
import com.thoughtbot.expandablecheckrecyclerview.ChildCheckController;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildCheckChangedListener;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildrenCheckStateChangedListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.models.SingleCheckExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PendingOrderAdapter
  extends MultiTypeExpandableRecyclerViewAdapter<PendingOrderAdapter.ParentViewHolder, ChildViewHolder>
  implements OnChildCheckChangedListener, OnChildrenCheckStateChangedListener {

  /**
   * Child view types. isChild counts only these two, so any other type is a group row.
   */
  public static final int CHECKABLE_VIEW_TYPE = 3;

  public static final int CANCEL_VIEW_TYPE = 4;

  /**
   * Can be null, and then the check handler and the cancel button do nothing.
   */
  private PendingOrderAdapterListener listener;

  /**
   * Created in the constructor over the same expandableList that the base class flattens, so flat
   * positions and check state refer to the same groups.
   */
  private ChildCheckController childCheckController;

  /**
   * Notified after the controller in onChildCheckChanged, and only when it is not null.
   */
  private OnCheckChildClickListener childClickListener;

  /**
   * Bundle key under which the whole group list is saved.
   */
  private static final String CHECKED_STATE_MAP
    = "child_check_controller_checked_state_map";

  /**
   * @param groups   The groups to be displayed
   * @param listener Receives the chosen alternatives and cancellations
   */
  public PendingOrderAdapter(List<? extends SingleCheckExpandableGroup> groups,
                             PendingOrderAdapterListener listener) {
    super(groups);

    this.listener = listener;
    // This adapter is passed as the controller's callback, so updateChildrenCheckState receives
    // its redraw requests.
    childCheckController = new ChildCheckController(expandableList, this);
  }

  @Override
  public ParentViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    // Every group row uses the same layout whatever its view type.
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.item_missing_item, parent, false);

    return new ParentViewHolder(view);
  }

  @Override
  public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
    AltsViewHolder altsViewHolder;

    // The type comes from getChildViewType, so any type other than these two means that method and
    // this switch disagree.
    switch (viewType) {
      case CHECKABLE_VIEW_TYPE:
        View altsView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_alts, parent, false);
        altsViewHolder = new AltsViewHolder(altsView);
        altsViewHolder.setOnChildCheckedListener(this);
        return altsViewHolder;

      case CANCEL_VIEW_TYPE:
        View cancelView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_cancel, parent, false);
        return new CancelViewHolder(cancelView);

      default:
        throw new IllegalArgumentException(viewType + " is an Invalid viewType");
    }
  }

  /**
   * Copies the groups so the loop can scan a fixed list while it removes from the live one. The
   * first group whose product id matches case-insensitively is removed by index, and then the
   * given group is removed by object. A full notifyDataSetChanged redraw follows, because flat
   * positions shift for every row after the removed group.
   */
  private void removeAlt(ExpandableGroup group) {
    Log.i("start cancelling ", "item");
    List<ExpandableGroup> temp = new ArrayList<>();
    temp.addAll(getGroups());
    OrderHistoryItem item = (OrderHistoryItem) group;

    for (int i = 0; i < temp.size(); i++) {
      if (((OrderHistoryItem) temp.get(i)).getProductId().equalsIgnoreCase(item.getProductId())) {
        getGroups().remove(i);
        Log.i("cancelling", "item " + item.getProductId());
        break;
      }
    }

    getGroups().remove(group);
    notifyDataSetChanged();
  }

  @Override
  public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition,
                                    ExpandableGroup group, int childPosition) {
    // The type is recomputed from the flat position so the cast in each case matches the holder
    // that onCreateChildViewHolder made.
    int viewType = getItemViewType(flatPosition);
    OrderHistoryItem item = (OrderHistoryItem) group;

    switch (viewType) {
      case CHECKABLE_VIEW_TYPE: {
        // The controller keys check state by group and child index, not by flat position.
        ExpandableListPosition listPosition
          = expandableList.getUnflattenedPosition(flatPosition);
        AltsViewHolder altsViewHolder = (AltsViewHolder) holder;
        // The listener of the row's previous item is dropped first, so setting the checked state
        // below cannot report for that item.
        altsViewHolder.altCheckBox.setOnCheckedChangeListener(null);
        altsViewHolder.onBindViewHolder(
          flatPosition,
          childCheckController.isChildChecked(listPosition));

        // This cast holds because getChildViewType gives CHECKABLE_VIEW_TYPE only to Alts
        // children.
        Alts alts = (Alts) group.getItems().get(childPosition);
        altsViewHolder.setAlt(alts);

        // Checking sends the parent and alternative product ids and marks the alternative as
        // selected. Unchecking only clears the flag and sends nothing. With no listener, neither
        // branch changes the alternative.
        altsViewHolder.altCheckBox.setOnCheckedChangeListener((compoundButton, checked) -> {
          if (checked) {
            if (listener != null) {
              listener.addAlt(item.getProductId(), alts.getProductId());
              alts.setSelected(true);
            }

          } else {
            if (listener != null) {
              alts.setSelected(false);
            }
          }
        });
        break;
      }

      case CANCEL_VIEW_TYPE: {
        CancelViewHolder cancelViewHolder = (CancelViewHolder) holder;

        // The holder is captured here, so a recycled cancel button always acts for the group bound
        // most recently.
        cancelViewHolder.cancel.setOnClickListener(view -> {
          if (listener != null) {
            showPrompt(cancelViewHolder.cancel.getContext(), item, group, listener);
          }
        });

        break;
      }
    }
  }

  /**
   * Yes sends the literal "false" as the alternative id for the item, then removes its group. No
   * just closes the dialog. Because the dialog is not cancelable, back presses and outside touches
   * cannot close it, and the user must pick one of the two buttons.
   */
  private void showPrompt(Context context,
                          OrderHistoryItem item,
                          ExpandableGroup group, PendingOrderAdapterListener listener) {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
    AlertDialog alertDialog;

    alertDialogBuilder.setMessage(R.string.prompt_cancel_alt)
      .setPositiveButton(android.R.string.yes, (dialog, id) -> {
        listener.addAlt(item.getProductId(), "false");
        removeAlt(group);
      })
      .setNegativeButton(android.R.string.no, null);

    alertDialog = alertDialogBuilder.create();
    alertDialog.setCancelable(false);
    if (!alertDialog.isShowing()) {
      alertDialog.show();
    }
  }

  @Override
  public void onBindGroupViewHolder(ParentViewHolder holder, int flatPosition,
                                    ExpandableGroup group) {
    // Every group is cast to OrderHistoryItem, so the adapter must be given only such groups.
    holder.setItem((OrderHistoryItem) group);
  }

  /**
   * The child's class decides its row. For example, a group whose items are two Alts followed by
   * one other object gives types 3, 3 and 4.
   */
  @Override
  public int getChildViewType(int flatPosition, ExpandableGroup group, int childPosition) {
    if (group.getItems().get(childPosition) instanceof Alts) {
      return CHECKABLE_VIEW_TYPE;
    } else {
      return CANCEL_VIEW_TYPE;
    }
  }

  @Override
  public boolean isChild(int viewType) {
    // The base adapter asks this to tell child rows apart from group rows, so a new child type
    // must be added here as well.
    return viewType == CHECKABLE_VIEW_TYPE || viewType == CANCEL_VIEW_TYPE;
  }

  /**
   * @param view         the view checked from among the children
   * @param isChecked    the checked value
   * @param flatPosition the adapter position of the view which was checked
   */
  @Override
  public void onChildCheckChanged(View view, boolean isChecked, int flatPosition) {
    // The flat position is turned into group and child indexes so the controller can record the
    // new state in the right group. The controller may then call updateChildrenCheckState to
    // redraw sibling rows.
    ExpandableListPosition listPosition
      = expandableList.getUnflattenedPosition(flatPosition);
    childCheckController.onChildCheckChanged(isChecked, listPosition);

    if (childClickListener != null) {
      childClickListener.onCheckChildCLick(view,
        isChecked,
        (CheckedExpandableGroup) expandableList.getExpandableGroup(listPosition),
        listPosition.childPos);
    }
  }

  /**
   * @param flatPosition the adapter position of the child
   * @param itemCount    the item count of the child to be updated
   */
  @Override
  public void updateChildrenCheckState(int flatPosition, int itemCount) {
    // Redraws only the given range of rows, which rebinds them with the controller's current check
    // state.
    notifyItemRangeChanged(flatPosition, itemCount);
  }

  /**
   * The groups are saved before the base class adds its own state to the same bundle.
   */
  @Override
  public void onSaveInstanceState(Bundle bundle) {
    // Array List will always contain ExpandableGroups so
    // treat any class cast warnings as false warnings
    bundle.putParcelableArrayList(
      CHECKED_STATE_MAP,
      new ArrayList<>(expandableList.groups));
    super.onSaveInstanceState(bundle);
  }

  @Override
  public void onRestoreInstanceState(Bundle bundle) {
    // A null bundle leaves the current groups and expansion untouched.
    if (bundle == null) {
      return;
    }

    // The base restore runs only when saved groups exist, so expansion state is never applied to a
    // group list that was not restored with it.
    if (bundle.containsKey(CHECKED_STATE_MAP)) {
      expandableList.groups
        = bundle.getParcelableArrayList(CHECKED_STATE_MAP);
      super.onRestoreInstanceState(bundle);
    }
  }

  /**
   * Clears every check, then redraws child rows only for expanded groups, because collapsed groups
   * show no children. For example, if group 2 is expanded with 3 children, the range starts at its
   * first child's flat index and covers 3 rows.
   */
  public void clearChoices() {
    childCheckController.clearCheckStates();

    for (int i = 0; i < getGroups().size(); i++) {
      ExpandableGroup group =
        getGroups().get(i);
      if (isGroupExpanded(group)) {
        notifyItemRangeChanged(
          expandableList.getFlattenedFirstChildIndex(i),
          group.getItemCount()
        );
      }
    }
  }

  /**
   * Group row that shows an item's name, price, quantity, SKU and image. It also shows a hint and
   * a turned arrow while the group is expanded.
   */
  static class ParentViewHolder extends GroupViewHolder {

    @BindView(R.id.item_name)
    TextView productName;

    @BindView(R.id.item_price)
    TextView productPrice;

    @BindView(R.id.item_img)
    ImageView productImage;

    @BindView(R.id.item_qty)
    TextView productQty;

    @BindView(R.id.item_sku)
    TextView productSku;

    @BindView(R.id.item_arrow)
    ImageView arrow;

    @BindView(R.id.item_hint)
    TextView hint;

    private Context context;

    ParentViewHolder(View itemView) {
      super(itemView);
      // The context is kept so setItem can reach string resources and start image loads.
      this.context = itemView.getContext();
      ButterKnife.bind(this, itemView);
    }

    void setItem(OrderHistoryItem item) {
      Resources resources = context.getResources();
      // Price, quantity and SKU are passed through format strings rather than set directly.
      String price = resources.getString(R.string.label_price, item.getPrice());
      String qty = resources.getString(R.string.label_qty, item.getQty());
      String sku = resources.getString(R.string.label_sku, item.getSku());

      productName.setText(item.getName());
      productPrice.setText(price);
      productQty.setText(qty);
      productSku.setText(sku);

      try {
        GlideApp.with(context)
          .load(item.getPicUrl())
          .into(productImage);
      } catch (OutOfMemoryError ignored) {

      }
    }

    @Override
    public void expand() {
      // The base holder calls this when the group opens, and collapse when it closes, so the hint
      // is visible only while the children are shown.
      hint.setVisibility(View.VISIBLE);
      animateExpand();
    }

    @Override
    public void collapse() {
      hint.setVisibility(View.GONE);
      animateCollapse();
    }

    /**
     * Turns the arrow around its own centre from 360 to 180 degrees over 300 ms. fillAfter keeps
     * the final angle, so the arrow stays flipped until animateCollapse turns it back from 180 to
     * 360.
     */
    private void animateExpand() {
      RotateAnimation rotate =
        new RotateAnimation(360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
      rotate.setDuration(300);
      rotate.setFillAfter(true);
      arrow.setAnimation(rotate);
    }

    private void animateCollapse() {
      RotateAnimation rotate =
        new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
      rotate.setDuration(300);
      rotate.setFillAfter(true);
      arrow.setAnimation(rotate);
    }

  }

  /**
   * Child row that holds only the cancel button. Its click handler is set in
   * onBindChildViewHolder, not here.
   */
  static class CancelViewHolder extends ChildViewHolder {

    Button cancel;

    public CancelViewHolder(View itemView) {
      super(itemView);
      cancel = itemView.findViewById(R.id.cancel_item);
    }
  }

  /**
   * Child row for one alternative, with its image, name, price and a radio button. A click on the
   * button is routed through onClick to the adapter.
   */
  static class AltsViewHolder extends CheckableChildViewHolder
    implements View.OnClickListener {

    Context context;

    ImageView altImage;

    TextView altName;

    TextView altPrice;

    RadioButton altCheckBox;

    private OnChildCheckChangedListener listener;

    public AltsViewHolder(View itemView) {
      super(itemView);
      context = itemView.getContext();
      altImage = itemView.findViewById(R.id.alt_img);
      altName = itemView.findViewById(R.id.alt_name);
      altPrice = itemView.findViewById(R.id.alt_price);
      altCheckBox = itemView.findViewById(R.id.alt_check_box);

      altCheckBox.setOnClickListener(this);
    }

    @Override
    public Checkable getCheckable() {
      return altCheckBox;
    }

    void setAlt(Alts alt) {
      Resources resources = context.getResources();

      String price = resources.getString(R.string.label_price, alt.getPrice());

      altName.setText(alt.getName());
      altPrice.setText(price);
      // Sets the view's selected state from the model flag, which is separate from its checked
      // state.
      altCheckBox.setSelected(alt.isSelected());

      try {
        GlideApp.with(context)
          .load(alt.getPicUrl())
          .into(altImage);
      } catch (OutOfMemoryError ignored) {

      }

    }

    @Override
    public void onClick(View view) {
      // A radio button's toggle never unchecks, so a click on a checked alternative leaves it
      // checked. The state reported below is read after the toggle.
      altCheckBox.toggle();
      if (listener != null) {
        // The adapter position is sent so the adapter can map the click back to a group and child.
        listener.onChildCheckChanged(view, altCheckBox.isChecked(), getAdapterPosition());
      }
    }

    @Override
    public void setOnChildCheckedListener(OnChildCheckChangedListener listener) {
      this.listener = listener;
    }
  }

  public interface PendingOrderAdapterListener {
    /**
     * altProductId is the chosen alternative's product id, or "false" when the item is cancelled
     * through the prompt.
     */
    void addAlt(String productId, String altProductId);
  }

}
