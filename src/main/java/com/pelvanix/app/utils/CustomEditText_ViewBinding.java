/*
 * Fills CustomEditText's two view fields by id from a source view and clears them on unbind. The
 * one-argument constructor uses the target as its own source.
 */
package com.pelvanix.app.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvanix.app.R;

public class CustomEditText_ViewBinding implements Unbinder {
    private CustomEditText target;

    @UiThread
    public CustomEditText_ViewBinding(CustomEditText target) {
        this(target, target);
    }

    @UiThread
    public CustomEditText_ViewBinding(CustomEditText target, View source) {
        this.target = target;

        // Fails with an exception if either id is missing or of the wrong type; the quoted field
        // name goes into that message.
        target.etDrawable = Utils.findRequiredViewAsType(source, R.id.et_drawable, "field 'etDrawable'", ImageView.class);
        target.etCustomEdittext = Utils.findRequiredViewAsType(source, R.id.et_custom_edittext, "field 'etCustomEdittext'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomEditText target = this.target;
        // A second unbind throws, since target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etDrawable = null;
        target.etCustomEdittext = null;
    }
}
