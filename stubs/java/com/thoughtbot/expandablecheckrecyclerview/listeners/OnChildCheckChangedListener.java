// Stand-in for the thoughtbot expandable-check RecyclerView library (not served):
// told when a checkable child row is tapped.
package com.thoughtbot.expandablecheckrecyclerview.listeners;

import android.view.View;

public interface OnChildCheckChangedListener {

    void onChildCheckChanged(View view, boolean checked, int flatPosition);
}
