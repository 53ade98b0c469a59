// Stand-in for Play services Tasks (the served versions clash with analytics 8.4.0): receives the
// result of a task that succeeded.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
