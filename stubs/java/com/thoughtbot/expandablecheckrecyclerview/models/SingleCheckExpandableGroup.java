// Stand-in for the thoughtbot expandable-check RecyclerView library (not served):
// a group of which at most one child is checked at a time: checking one unchecks the others.
package com.thoughtbot.expandablecheckrecyclerview.models;

import android.os.Parcel;

import java.util.List;

public abstract class SingleCheckExpandableGroup extends CheckedExpandableGroup {

    public SingleCheckExpandableGroup(String title, List items) {
        super(title, items);
    }

    protected SingleCheckExpandableGroup(Parcel in) {
        super(in);
    }

    @Override
    public void onChildClicked(int childIndex, boolean checked) {
        if (checked) {
            clearSelections();
        }
        selectedChildren[childIndex] = checked;
    }
}
