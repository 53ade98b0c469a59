// Stand-in for Play services Tasks (the served versions clash with analytics 8.4.0): the result of
// work that is already done; a success listener is called with it at once, on the caller's thread.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(result);
        return this;
    }
}
