/*
 * Process-wide EventBus carrying AddressFragment.Action values, created on the first getInstance
 * call and reused by every later caller.
 */
package com.pelvanix.app.utils.eventbus;

import com.pelvanix.app.address.AddressFragment;

public class AddressEventBus extends EventBus<AddressFragment.Action> {

    private static AddressEventBus instance;

    public static AddressEventBus getInstance() {
        if (instance == null) {
            instance = new AddressEventBus();
        }
        return instance;
    }
}
