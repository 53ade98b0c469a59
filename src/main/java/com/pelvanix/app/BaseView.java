package com.pelvanix.app;

/**
 * Base of every Contract.View. Each presenter hands itself to its view from its constructor.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
