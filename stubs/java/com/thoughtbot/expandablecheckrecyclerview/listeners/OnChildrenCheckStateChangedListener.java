// Stand-in for the thoughtbot expandable-check RecyclerView library (not served):
// told which flat range of child rows changed check state and must be redrawn.
package com.thoughtbot.expandablecheckrecyclerview.listeners;

public interface OnChildrenCheckStateChangedListener {

    void updateChildrenCheckState(int firstChildFlattenedIndex, int numChildren);
}
