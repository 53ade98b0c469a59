// Stand-in for the Pushwoosh SDK (a push service that can't be had here; the served 4.12.2 clashes with the
// project's own com.pushwoosh.internal.b package):
// the activity told about push registration and opened pushes.
package com.pushwoosh.fragment;

public interface PushEventListener {

    void doOnRegistered(String registrationId);

    void doOnRegisteredError(String errorId);

    void doOnMessageReceive(String message);

    void doOnUnregistered(String message);

    void doOnUnregisteredError(String errorId);
}
