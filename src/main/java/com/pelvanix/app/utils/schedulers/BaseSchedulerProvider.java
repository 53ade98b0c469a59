/*
 * Supplies computation, io and ui Schedulers behind one interface, each declared non-null.
 */
package com.pelvanix.app.utils.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;

public interface BaseSchedulerProvider {

    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();
}
