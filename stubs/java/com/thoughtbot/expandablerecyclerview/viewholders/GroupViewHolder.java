// Stand-in for the thoughtbot expandable RecyclerView library (not served in the version the code needs):
// view holder of a group row. The adapter toggles the group when its row is clicked and calls
// expand()/collapse() whenever the row is bound, so a recycled row shows its group's state.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    public void expand() {
    }

    public void collapse() {
    }
}
