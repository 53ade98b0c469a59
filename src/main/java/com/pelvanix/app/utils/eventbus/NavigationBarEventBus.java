/*
 * One shared EventBus of HomeActivity.NavAction values; getInstance creates it while the static
 * field is still null and otherwise returns it.
 */
package com.pelvanix.app.utils.eventbus;

import com.pelvanix.app.home.HomeActivity;

public class NavigationBarEventBus extends EventBus<HomeActivity.NavAction> {

    private static NavigationBarEventBus instance;

    public static NavigationBarEventBus getInstance() {
        if (instance == null) {
            instance = new NavigationBarEventBus();
        }
        return instance;
    }
}
