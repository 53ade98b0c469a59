// Stand-in for the thoughtbot expandable-check RecyclerView library (not served):
// a group that remembers which of its children are checked; the checks travel in the Parcel with it.
package com.thoughtbot.expandablecheckrecyclerview.models;

import android.os.Parcel;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.Arrays;
import java.util.List;

public abstract class CheckedExpandableGroup extends ExpandableGroup {
    protected boolean[] selectedChildren;

    public CheckedExpandableGroup(String title, List items) {
        super(title, items);
        selectedChildren = new boolean[getItemCount()];
    }

    protected CheckedExpandableGroup(Parcel in) {
        super(in);
        selectedChildren = in.createBooleanArray();
    }

    /**
     * Records a tap on the child at childIndex.
     */
    public abstract void onChildClicked(int childIndex, boolean checked);

    public boolean isChildChecked(int childIndex) {
        return selectedChildren[childIndex];
    }

    public void clearSelections() {
        Arrays.fill(selectedChildren, false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBooleanArray(selectedChildren);
    }
}
