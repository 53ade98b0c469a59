// Stand-in for the thoughtbot expandable RecyclerView library (not served in the version the code needs):
// a RecyclerView adapter over groups that expand and collapse on a click of their row, with view types
// chosen per child by the subclass.
package com.thoughtbot.expandablerecyclerview;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class MultiTypeExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String EXPANDED_STATE = "expandable_recyclerview_adapter_expanded_groups";

    protected ExpandableList expandableList;

    public MultiTypeExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        expandableList = new ExpandableList(groups);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public int getChildViewType(int flatPosition, ExpandableGroup group, int childIndex) {
        return ExpandableListPosition.CHILD;
    }

    /**
     * Types for which this returns false are created as group rows.
     */
    public boolean isChild(int viewType) {
        return viewType == ExpandableListPosition.CHILD;
    }

    @Override
    public int getItemViewType(int position) {
        ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(position);
        // Group rows always get type GROUP here, so a subclass cannot give groups types of their
        // own; the library instead asks an overridable getGroupViewType, which this stub lacks.
        if (listPosition.type == ExpandableListPosition.GROUP) {
            return ExpandableListPosition.GROUP;
        }
        return getChildViewType(position, expandableList.getExpandableGroup(listPosition), listPosition.childPos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type for which isChild is false becomes a group row here; the library instead checks
        // isGroup first and throws IllegalArgumentException for a type that is neither a group nor
        // a child.
        if (isChild(viewType)) {
            return onCreateChildViewHolder(parent, viewType);
        }
        final GVH holder = onCreateGroupViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(view -> toggleGroup(holder.getAdapterPosition()));
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(position);
        ExpandableGroup group = expandableList.getExpandableGroup(listPosition);
        if (listPosition.type == ExpandableListPosition.GROUP) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            if (isGroupExpanded(group)) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, listPosition.childPos);
        }
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    public List<? extends ExpandableGroup> getGroups() {
        return expandableList.groups;
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        return expandableList.isGroupExpanded(group);
    }

    private void toggleGroup(int flatPosition) {
        if (flatPosition == RecyclerView.NO_POSITION) {
            return;
        }
        ExpandableGroup group = expandableList.getExpandableGroup(expandableList.getUnflattenedPosition(flatPosition));
        boolean expand = !isGroupExpanded(group);
        expandableList.setGroupExpanded(group, expand);
        notifyItemChanged(flatPosition);
        if (expand) {
            notifyItemRangeInserted(flatPosition + 1, group.getItemCount());
        } else {
            notifyItemRangeRemoved(flatPosition + 1, group.getItemCount());
        }
    }

    /**
     * Saves which groups are expanded, by their index in the group list.
     */
    public void onSaveInstanceState(Bundle bundle) {
        boolean[] expanded = new boolean[expandableList.groups.size()];
        for (int i = 0; i < expanded.length; i++) {
            expanded[i] = isGroupExpanded(expandableList.groups.get(i));
        }
        bundle.putBooleanArray(EXPANDED_STATE, expanded);
    }

    /**
     * Applies the saved expansion to the groups now in the list, by index.
     */
    public void onRestoreInstanceState(Bundle bundle) {
        if (bundle == null || !bundle.containsKey(EXPANDED_STATE)) {
            return;
        }
        boolean[] expanded = bundle.getBooleanArray(EXPANDED_STATE);
        for (int i = 0; i < expanded.length && i < expandableList.groups.size(); i++) {
            expandableList.setGroupExpanded(expandableList.groups.get(i), expanded[i]);
        }
        notifyDataSetChanged();
    }
}
