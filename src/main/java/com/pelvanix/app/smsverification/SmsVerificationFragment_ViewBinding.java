/*
 * Binds SmsVerificationFragment's four view fields to the views with matching ids in the inflated
 * layout. It also routes taps on the verify and resend views to activate and resendActivationCode.
 * The constructor does the binding, and unbind undoes it by nulling the fields and removing both
 * click listeners; unbind can run only once.
 */
package com.pelvanix.app.smsverification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvanix.app.R;

public class SmsVerificationFragment_ViewBinding implements Unbinder {
  private SmsVerificationFragment target;

  /**
   * Holds the verify view so unbind can remove its click listener; the next field keeps the resend
   * view for the same reason.
   */
  private View view2131296934;

  private View view2131296795;

  @UiThread
  public SmsVerificationFragment_ViewBinding(final SmsVerificationFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout and names the field in its
    // message, so a layout change shows up as an error at bind time.
    target.smsVerificationView = Utils.findRequiredViewAsType(source, R.id.et_sms_ver_code, "field 'smsVerificationView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verify, "field 'verifyBtn' and method 'activate'");
    target.verifyBtn = Utils.castView(view, R.id.tv_verify, "field 'verifyBtn'", TextView.class);
    view2131296934 = view;
    // DebouncingOnClickListener drops a rapid second tap until the first has been handled, so a
    // quick double tap calls activate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activate();
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.resend_code_tv, "field 'resendCodeTv' and method 'resendActivationCode'");
    target.resendCodeTv = Utils.castView(view, R.id.resend_code_tv, "field 'resendCodeTv'", TextView.class);
    view2131296795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendActivationCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsVerificationFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smsVerificationView = null;
    target.verifyBtn = null;
    target.loading = null;
    target.resendCodeTv = null;

    view2131296934.setOnClickListener(null);
    view2131296934 = null;
    view2131296795.setOnClickListener(null);
    view2131296795 = null;
  }
}
