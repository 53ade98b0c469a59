package com.pelvanix.app.utils.eventbus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Base of the app's event buses. Events posted from any thread reach the subscribers on the main
 * thread, because the subscribers update views.
 */
public class EventBus<T> {

    private final Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());

    public void post(T event) {
        subject.onNext(event);
    }

    public Subscription subscribe(Action1<? super T> onEvent) {
        return subject.observeOn(AndroidSchedulers.mainThread()).subscribe(onEvent);
    }
}
