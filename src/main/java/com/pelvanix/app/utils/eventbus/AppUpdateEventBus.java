/*
 * Single shared EventBus for PendingOrderService.AppUpdateEvent; the static field starts null, and
 * getInstance fills it once and then keeps returning it.
 */
package com.pelvanix.app.utils.eventbus;

import com.pelvanix.app.PendingOrderService;

public class AppUpdateEventBus extends EventBus<PendingOrderService.AppUpdateEvent> {

    private static AppUpdateEventBus instance;

    public static AppUpdateEventBus getInstance() {
        if (instance == null) {
            instance = new AppUpdateEventBus();
        }

        return instance;
    }
}
