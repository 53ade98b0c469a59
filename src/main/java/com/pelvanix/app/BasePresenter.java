package com.pelvanix.app;

/**
 * Base of every Contract.Presenter. The view calls subscribe to start its loads and unsubscribe
 * to cancel them when it goes away.
 */
public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
