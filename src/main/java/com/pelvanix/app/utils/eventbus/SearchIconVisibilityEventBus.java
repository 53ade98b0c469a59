/*
 * Shared EventBus for HomeActivity.SearchAction values, created on the first getInstance call so
 * that publishers and subscribers reach one object.
 */
package com.pelvanix.app.utils.eventbus;

import com.pelvanix.app.home.HomeActivity;

public class SearchIconVisibilityEventBus extends EventBus<HomeActivity.SearchAction> {

    private static SearchIconVisibilityEventBus instance;

    public static SearchIconVisibilityEventBus getInstance() {
        if (instance == null) {
            instance = new SearchIconVisibilityEventBus();
        }
        return instance;
    }
}
