// Stand-in for the thoughtbot expandable-check RecyclerView library (not served):
// applies a child's check change to its group and asks for that group's child rows to be redrawn.
package com.thoughtbot.expandablecheckrecyclerview;

import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildrenCheckStateChangedListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

public class ChildCheckController {
    private final ExpandableList expandableList;
    private final OnChildrenCheckStateChangedListener childrenUpdateListener;

    public ChildCheckController(ExpandableList expandableList,
                                OnChildrenCheckStateChangedListener childrenUpdateListener) {
        this.expandableList = expandableList;
        this.childrenUpdateListener = childrenUpdateListener;
    }

    public void onChildCheckChanged(boolean checked, ExpandableListPosition listPosition) {
        CheckedExpandableGroup group =
                (CheckedExpandableGroup) expandableList.getExpandableGroup(listPosition);
        group.onChildClicked(listPosition.childPos, checked);
        if (childrenUpdateListener != null) {
            childrenUpdateListener.updateChildrenCheckState(
                    expandableList.getFlattenedFirstChildIndex(listPosition.groupPos),
                    group.getItemCount());
        }
    }

    public boolean isChildChecked(ExpandableListPosition listPosition) {
        CheckedExpandableGroup group =
                (CheckedExpandableGroup) expandableList.getExpandableGroup(listPosition);
        return group.isChildChecked(listPosition.childPos);
    }

    public void clearCheckStates() {
        for (ExpandableGroup group : expandableList.groups) {
            ((CheckedExpandableGroup) group).clearSelections();
        }
    }
}
