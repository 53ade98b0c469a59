/*
 * Connects ResetPasswordFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and routes back-button clicks to onViewClicked; unbind
 * reverses all of it. A missing or wrongly typed view fails at lookup, with the field or method
 * name in the message.
 */
package com.pelvanix.app.resetpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvanix.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
    private ResetPasswordFragment target;

    /**
     * Kept so that unbind can remove the back button's click listener.
     */
    private View view2131296348;

    @UiThread
    public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
        this.target = target;

        View view;
        target.resetPasswordProgress = Utils.findRequiredViewAsType(source, R.id.reset_password_progress, "field 'resetPasswordProgress'", AVLoadingIndicatorView.class);
        target.mobileNumberView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobileNumberView'", EditText.class);
        target.resetPasswordButton = Utils.findRequiredViewAsType(source, R.id.reset_password_button, "field 'resetPasswordButton'", Button.class);
        target.resetPasswordForm = Utils.findRequiredViewAsType(source, R.id.reset_password_form, "field 'resetPasswordForm'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        view2131296348 = view;
        // The debouncing listener drops rapid repeat clicks, so one tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPasswordFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resetPasswordProgress = null;
        target.mobileNumberView = null;
        target.resetPasswordButton = null;
        target.resetPasswordForm = null;

        view2131296348.setOnClickListener(null);
        view2131296348 = null;
    }
}
