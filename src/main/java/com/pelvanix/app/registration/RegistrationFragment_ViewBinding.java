/*
 * Binds a RegistrationFragment to its inflated layout. The constructor looks up each view field
 * the fragment declares, wires the back button to onViewClicked and loads the error strings from
 * the view's resources. unbind reverses this by nulling the view fields and detaching the click
 * listener, and it may run only once. The binder keeps the fragment and the back button so unbind
 * can still reach them.
 */
package com.pelvanix.app.registration;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvanix.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class RegistrationFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks this binding as spent.
   */
  private RegistrationFragment target;

  /**
   * The back button, kept so unbind can remove its click listener.
   */
  private View view2131296348;

  /**
   * Runs on the UI thread, since it touches views.
   */
  @UiThread
  public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup requires a view with that id and type in source. The quoted text names the field
    // in the failure message when the view is missing.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.register_progress, "field 'progressView'", AVLoadingIndicatorView.class);
    target.loginFormView = Utils.findRequiredView(source, R.id.register_form, "field 'loginFormView'");
    target.emailView = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'emailView'", EditText.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'passwordView'", EditText.class);
    target.confirmPasswordView = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'confirmPasswordView'", EditText.class);
    target.fullNameView = Utils.findRequiredViewAsType(source, R.id.et_fullname, "field 'fullNameView'", EditText.class);
    target.mobileView = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobileView'", EditText.class);
    target.stakeholderView = Utils.findRequiredViewAsType(source, R.id.et_stakeholder, "field 'stakeholderView'", EditText.class);
    target.emailSignInButton = Utils.findRequiredViewAsType(source, R.id.email_sign_in_button, "field 'emailSignInButton'", Button.class);
    target.maleRadioButton = Utils.findRequiredViewAsType(source, R.id.male_radio_button, "field 'maleRadioButton'", RadioButton.class);
    target.femaleRadioButton = Utils.findRequiredViewAsType(source, R.id.female_radio_button, "field 'femaleRadioButton'", RadioButton.class);
    target.genderRadioGroup = Utils.findRequiredViewAsType(source, R.id.gender_radio_group, "field 'genderRadioGroup'", RadioGroup.class);
    target.registrationViewTitle = Utils.findRequiredViewAsType(source, R.id.registration_view_title, "field 'registrationViewTitle'", TextView.class);
    // Only the back button gets a click binding here; the submit button is wired in the fragment's
    // onViewCreated.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view2131296348 = view;
    // The debouncing listener drops a second click that comes before the first is handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });

    // Strings come from the layout's own context, so they follow its locale and configuration.
    Resources res = source.getContext().getResources();
    target.required = res.getString(R.string.error_field_required);
    target.invalidEmail = res.getString(R.string.error_invalid_email);
    target.invalidPhone = res.getString(R.string.error_mobile_number);
    target.invalidPassword = res.getString(R.string.error_incorrect_password);
    target.passwordMismatch = res.getString(R.string.error_password_mismatch);
  }

  /**
   * A second call throws IllegalStateException because target is cleared here before the fields
   * are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegistrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the old views after this binding is
    // released.
    target.progressView = null;
    target.loginFormView = null;
    target.emailView = null;
    target.passwordView = null;
    target.confirmPasswordView = null;
    target.fullNameView = null;
    target.mobileView = null;
    target.stakeholderView = null;
    target.emailSignInButton = null;
    target.maleRadioButton = null;
    target.femaleRadioButton = null;
    target.genderRadioGroup = null;
    target.registrationViewTitle = null;

    // Removing the listener drops the back button's reference to the fragment.
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}
