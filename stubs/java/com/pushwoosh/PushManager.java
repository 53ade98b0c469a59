// Stand-in for the Pushwoosh SDK (a push service that can't be had here; the served 4.12.2 clashes with the
// project's own com.pushwoosh.internal.b package):
// the tags are kept on this device in SharedPreferences "pushwoosh.tags" in place of the service, and the
// callback is called as the service would: started, then success with the tags as sent, or the error.
package com.pushwoosh;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PushManager {
    private static final String TAGS_PREFS = "pushwoosh.tags";

    private PushManager() {
    }

    public static void sendTags(Context context, Map<String, Object> tags, SendPushTagsCallBack callBack) {
        callBack.taskStarted();
        Map<String, String> sent = new HashMap<>();
        try {
            SharedPreferences.Editor editor = context.getApplicationContext()
                    .getSharedPreferences(TAGS_PREFS, Context.MODE_PRIVATE).edit();
            for (Map.Entry<String, Object> tag : tags.entrySet()) {
                String value = String.valueOf(tag.getValue());
                editor.putString(tag.getKey(), value);
                sent.put(tag.getKey(), value);
            }
            editor.apply();
        } catch (RuntimeException e) {
            callBack.onSentTagsError(e);
            return;
        }
        callBack.onSentTagsSuccess(sent);
    }
}
