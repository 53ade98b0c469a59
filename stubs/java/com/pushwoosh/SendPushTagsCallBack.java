// Stand-in for the Pushwoosh SDK (a push service that can't be had here; the served 4.12.2 clashes with the
// project's own com.pushwoosh.internal.b package):
// told when sending tags starts and how it ended.
package com.pushwoosh;

import java.util.Map;

public interface SendPushTagsCallBack {

    void taskStarted();

    void onSentTagsSuccess(Map<String, String> tags);

    void onSentTagsError(Exception e);
}
