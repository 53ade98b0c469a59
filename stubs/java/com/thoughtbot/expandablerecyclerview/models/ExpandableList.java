// Stand-in for the thoughtbot expandable RecyclerView library (the served 1.0 lacks
// getFlattenedFirstChildIndex(int)): the groups and which of them are expanded, mapped onto flat adapter
// positions (a group row, followed by its children while it is expanded).
package com.thoughtbot.expandablerecyclerview.models;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class ExpandableList {
    public List<? extends ExpandableGroup> groups;

    // Kept per group object, not per index, so removing a group leaves the others' state in place.
    private final Set<ExpandableGroup> expanded =
            Collections.newSetFromMap(new IdentityHashMap<ExpandableGroup, Boolean>());

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        return expanded.contains(group);
    }

    public void setGroupExpanded(ExpandableGroup group, boolean isExpanded) {
        if (isExpanded) {
            expanded.add(group);
        } else {
            expanded.remove(group);
        }
    }

    private int visibleRows(int groupIndex) {
        ExpandableGroup group = groups.get(groupIndex);
        return isGroupExpanded(group) ? 1 + group.getItemCount() : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += visibleRows(i);
        }
        return count;
    }

    public ExpandableListPosition getUnflattenedPosition(int flatPosition) {
        int remaining = flatPosition;
        for (int i = 0; i < groups.size() && remaining >= 0; i++) {
            int rows = visibleRows(i);
            if (remaining < rows) {
                return remaining == 0
                        ? new ExpandableListPosition(ExpandableListPosition.GROUP, i, -1)
                        : new ExpandableListPosition(ExpandableListPosition.CHILD, i, remaining - 1);
            }
            remaining -= rows;
        }
        throw new IndexOutOfBoundsException("No row at flat position " + flatPosition);
    }

    public ExpandableGroup getExpandableGroup(ExpandableListPosition listPosition) {
        return groups.get(listPosition.groupPos);
    }

    /**
     * The flat position of the first child of the group at groupIndex, i.e. the row after the
     * group's own row.
     */
    public int getFlattenedFirstChildIndex(int groupIndex) {
        int flat = 0;
        for (int i = 0; i < groupIndex; i++) {
            flat += visibleRows(i);
        }
        return flat + 1;
    }
}
