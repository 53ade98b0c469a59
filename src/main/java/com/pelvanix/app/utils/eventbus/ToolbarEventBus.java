/*
 * Lazily built singleton EventBus carrying HomeActivity.Action values; every getInstance call
 * after the first returns the stored instance.
 */
package com.pelvanix.app.utils.eventbus;

import com.pelvanix.app.home.HomeActivity;

public class ToolbarEventBus extends EventBus<HomeActivity.Action> {

    private static ToolbarEventBus instance;

    public static ToolbarEventBus getInstance() {
        if (instance == null) {
            instance = new ToolbarEventBus();
        }
        return instance;
    }
}
