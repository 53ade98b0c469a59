// Stand-in for the Pushwoosh SDK (a push service that can't be had here; the served 4.12.2 clashes with the
// project's own com.pushwoosh.internal.b package):
// receives the outcome of a com.pushwoosh.internal.b.BaseRequest.
package com.pushwoosh.internal.b;

public interface i {

    void a(Exception exception);

    void a(BaseRequest request);
}
