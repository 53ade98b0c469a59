// Stand-in for the thoughtbot expandable-check RecyclerView library (not served):
// a child row holding a Checkable whose state the adapter sets on every bind.
package com.thoughtbot.expandablecheckrecyclerview.viewholders;

import android.view.View;
import android.widget.Checkable;

import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildCheckChangedListener;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public abstract class CheckableChildViewHolder extends ChildViewHolder {

    public CheckableChildViewHolder(View itemView) {
        super(itemView);
    }

    public abstract Checkable getCheckable();

    /**
     * The row reports its taps to this listener.
     */
    public abstract void setOnChildCheckedListener(OnChildCheckChangedListener listener);

    public void onBindViewHolder(int flatPosition, boolean checked) {
        getCheckable().setChecked(checked);
    }
}
