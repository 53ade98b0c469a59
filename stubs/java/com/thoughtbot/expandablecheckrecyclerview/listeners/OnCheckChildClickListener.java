// Stand-in for the thoughtbot expandable-check RecyclerView library (not served):
// told which child of which group was checked or unchecked.
package com.thoughtbot.expandablecheckrecyclerview.listeners;

import android.view.View;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;

public interface OnCheckChildClickListener {

    void onCheckChildCLick(View view, boolean checked, CheckedExpandableGroup group, int childIndex);
}
