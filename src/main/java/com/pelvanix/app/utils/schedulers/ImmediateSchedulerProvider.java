/*
 * Returns Schedulers.immediate() for all three roles, so work runs synchronously on the calling
 * thread.
 */
package com.pelvanix.app.utils.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class ImmediateSchedulerProvider implements BaseSchedulerProvider {

    @NonNull
    @Override
    public Scheduler computation() {
        // With this scheduler, subscribeOn and observeOn cause no thread hop, so a chain finishes
        // before subscribe returns.
        return Schedulers.immediate();
    }

    @NonNull
    @Override
    public Scheduler io() {
        return Schedulers.immediate();
    }

    @NonNull
    @Override
    public Scheduler ui() {
        return Schedulers.immediate();
    }
}
