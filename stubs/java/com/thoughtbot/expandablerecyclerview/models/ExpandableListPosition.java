// Stand-in for the thoughtbot expandable RecyclerView library (not served in the version the code needs):
// where a flat adapter position falls: on a group row, or on a child row of a group.
package com.thoughtbot.expandablerecyclerview.models;

public class ExpandableListPosition {
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    public final int type;
    public final int groupPos;
    /** Index of the child within its group; -1 on a group row. */
    public final int childPos;

    ExpandableListPosition(int type, int groupPos, int childPos) {
        this.type = type;
        this.groupPos = groupPos;
        this.childPos = childPos;
    }
}
