/*
 * Shared EventBus for PendingOrderService.MissingOrderEvent values, built the first time
 * getInstance runs and reused for every later call.
 */
package com.pelvanix.app.utils.eventbus;

import com.pelvanix.app.PendingOrderService;

public class MissingOrderEventBus extends EventBus<PendingOrderService.MissingOrderEvent> {

    private static MissingOrderEventBus instance;

    public static MissingOrderEventBus getInstance() {
        if (instance == null) {
            instance = new MissingOrderEventBus();
        }

        return instance;
    }
}
