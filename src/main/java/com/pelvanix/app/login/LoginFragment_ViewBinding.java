/*
 * Connects LoginFragment to its inflated layout. The constructor looks up the fragment's annotated
 * views and string resources, stores them in its fields, and attaches click listeners that call
 * the fragment's handler methods. Each clickable view is also kept in a field here so that unbind
 * can detach its listener, after which unbind clears the fragment's view fields as well.
 */
package com.pelvanix.app.login;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvanix.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * The five view fields hold each view that received a click listener, so unbind can remove those
   * listeners.
   */
  private View view2131296929;

  private View view2131296438;

  private View view2131296932;

  private View view2131296351;

  private View view2131296627;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.progressView = Utils.findRequiredViewAsType(source, R.id.register_progress, "field 'progressView'", AVLoadingIndicatorView.class);
    target.loginFormView = Utils.findRequiredView(source, R.id.register_form, "field 'loginFormView'");
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.language_tv, "field 'tvChangeLanguage' and method 'changeLanguage'");
    target.tvChangeLanguage = Utils.castView(view, R.id.language_tv, "field 'tvChangeLanguage'", TextView.class);
    view2131296627 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it has re-enabled itself,
    // so a quick double tap runs changeLanguage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguage();
      }
    });
    target.loginTitleTV = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'loginTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'registerClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_as_tv, "field 'tvContinueAs' and method 'continueAsClick'");
    target.tvContinueAs = Utils.castView(view, R.id.continue_as_tv, "field 'tvContinueAs'", TextView.class);
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueAsClick();
      }
    });
    target.notHaveAccountTV = Utils.findRequiredViewAsType(source, R.id.not_have_account_tv, "field 'notHaveAccountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'forgetPasswordClick'");
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'loginClick'");
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });

    // The strings come from the layout's context, so they follow the locale in effect at
    // inflation; after setLocale re-attaches the fragment, onCreateView binds again and reads them
    // anew.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.required = res.getString(R.string.error_field_required);
    target.invalidPhone = res.getString(R.string.error_mobile_number);
    target.invalidPassword = res.getString(R.string.error_incorrect_password);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // target is cleared before the fields, so any second call to unbind throws at this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.loginFormView = null;
    target.etUserName = null;
    target.etPassword = null;
    target.tvChangeLanguage = null;
    target.loginTitleTV = null;
    target.tvRegister = null;
    target.tvContinueAs = null;
    target.notHaveAccountTV = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment along with
    // the views.
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
  }
}
