/*
 * Holds one lazily created EventBus for AccountModel values; getInstance builds it on the first
 * call and returns that same object afterwards.
 */
package com.pelvanix.app.utils.eventbus;

import com.pelvanix.app.data.model.AccountModel;

public class AccountUpdateEventBus extends EventBus<AccountModel> {

    private static AccountUpdateEventBus instance;

    public static AccountUpdateEventBus getInstance() {
        if (instance == null) {
            instance = new AccountUpdateEventBus();
        }

        return instance;
    }
}
