/*
 * Base for requests. getParams fills shared keys and then calls the buildParams hook,
 * parseResponse keeps the JSON as text, and setProcessed reports either the stored exception or
 * the request itself to its listener.
 */
package com.pushwoosh.internal.b;

import android.content.Context;
import android.text.TextUtils;

import com.pushwoosh.internal.utils.b;
import com.pushwoosh.internal.utils.h;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {
    String rawResponse = "";
    private Exception exception = null;
    private i listener = null;

    public BaseRequest() {
    }

    public abstract String getMethod();

    public final Map<String, Object> getParams(Context context) {
        Map<String, Object> params = new HashMap();
        params.put("application", h.e(context));
        params.put("hwid", b.a(context));
        params.put("v", "4.12.2");
        params.put("device_type", b.a() ? 9 : 3);
        String userId = h.j(context);
        // userId is sent only when it is non-null and non-empty; otherwise the key is absent.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }

        // The hook runs after the common keys are set, so a subclass that puts the same key
        // replaces the common value.
        this.buildParams(context, params);
        return params;
    }

    protected void buildParams(Context context, Map<String, Object> params) {
    }

    public String getRawResponse() {
        return this.rawResponse;
    }

    public void parseResponse(JSONObject jsonObject) throws JSONException {
        // A null object leaves rawResponse unchanged, which is the empty string if nothing has
        // been parsed yet.
        if (jsonObject != null) {
            this.rawResponse = jsonObject.toString();
        }
    }

    public Exception getException() {
        return this.exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setListener(i listener) {
        this.listener = listener;
    }

    public void setProcessed() {
        if (this.listener != null) {
            // A stored exception takes precedence over success; with no listener set, nothing is
            // reported.
            if (this.getException() != null) {
                this.listener.a(this.getException());
            } else {
                this.listener.a(this);
            }

        }
    }
}
