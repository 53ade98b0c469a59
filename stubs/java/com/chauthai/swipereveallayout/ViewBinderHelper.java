// Stand-in for the SwipeRevealLayout library (not served): keeps each item's open/closed state by the
// item's id, so a recycled row shows the state of the item it is bound to; with open-only-one set,
// opening a row closes the row that was open.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {
    private final Set<String> openIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layoutsById = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, final String id) {
        // A recycled layout no longer shows the item it was bound to before.
        Iterator<SwipeRevealLayout> layouts = layoutsById.values().iterator();
        while (layouts.hasNext()) {
            if (layouts.next() == layout) {
                layouts.remove();
            }
        }
        layoutsById.put(id, layout);
        layout.setOpen(openIds.contains(id), false);
        layout.setOnOpenChangedListener((changed, open) -> {
            if (!open) {
                openIds.remove(id);
                return;
            }
            if (openOnlyOne) {
                for (String openId : openIds) {
                    SwipeRevealLayout other = layoutsById.get(openId);
                    if (other != null && other != changed) {
                        other.setOpen(false, true);
                    }
                }
                openIds.clear();
            }
            openIds.add(id);
        });
    }
}
