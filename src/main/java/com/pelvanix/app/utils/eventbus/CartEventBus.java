/*
 * Lazily created shared EventBus for Cart objects; repeat getInstance calls all return the first
 * instance.
 */
package com.pelvanix.app.utils.eventbus;

import com.pelvanix.app.data.model.Cart;

public class CartEventBus extends EventBus<Cart> {

    private static CartEventBus instance;

    public static CartEventBus getInstance() {
        if (instance == null) {
            instance = new CartEventBus();
        }

        return instance;
    }
}
