/*
 * Shows one form used both to create an account and, when built with newInstance(true), to edit
 * the current one. onCreate reads the edit flag and builds a RegistrationPresenter over the shared
 * repository singletons. The submit button then reads the trimmed fields and the chosen gender and
 * hands them to the presenter, which answers through the View methods. In edit mode the screen
 * first asks for the stored account, relabels the password fields as old and new, and after the
 * account update runs its own password checks before asking the presenter to change it. Finished
 * flows go to the host activity, which must implement OnRegistrationFragmentListener.
 */
package com.pelvanix.app.registration;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvanix.app.BaseFragment;
import com.pelvanix.app.R;
import com.pelvanix.app.data.model.AccountModel;
import com.pelvanix.app.data.model.Address;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.store.AddressUpdaterIntentService;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.mobsandgeeks.saripaar.annotation.Checked;
import com.pushwoosh.PushManager;
import com.pushwoosh.SendPushTagsCallBack;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

public class RegistrationFragment extends BaseFragment implements RegistrationContract.View{

    /**
     * Log tag used by the push-tag callbacks in setTags.
     */
    public static final String TAG = "RegistrationFragment";

    /**
     * Argument key for the edit flag, written by newInstance and read in onCreate.
     */
    public static final String ARG_EDIT_ACCOUNT = "edit.account";

    /**
     * Host activity, set in onAttach and cleared in onDetach, so every use checks it for null
     * first.
     */
    private OnRegistrationFragmentListener listener;

    @BindView(R.id.registration_view_title)
    TextView registrationViewTitle;

    @BindView(R.id.register_progress) AVLoadingIndicatorView progressView;
    @BindView(R.id.register_form) View loginFormView;
    @BindView(R.id.et_email)
    EditText emailView;
    @BindView(R.id.et_password)
    EditText passwordView;
    @BindView(R.id.et_confirm_password)
    EditText confirmPasswordView;
    @BindView(R.id.et_fullname)
    EditText fullNameView;
    @BindView(R.id.et_mobile) EditText mobileView;
    @BindView(R.id.et_stakeholder) EditText stakeholderView;
    @BindView(R.id.email_sign_in_button) Button emailSignInButton;

    @BindView(R.id.male_radio_button)
    RadioButton maleRadioButton;
    @BindView(R.id.female_radio_button)
    RadioButton femaleRadioButton;
    /**
     * The click handler in onViewCreated does its own check that a gender is chosen and shows this
     * same message when none is.
     */
    @Checked(messageResId = R.string.error_choose_gender)
    @BindView(R.id.gender_radio_group)
    RadioGroup genderRadioGroup;

    /**
     * Built in onCreate; setPresenter can replace it.
     */
    private RegistrationContract.Presenter presenter;

    /**
     * Decides how the form is labelled, which checks run after an update and where a successful
     * submit leads.
     */
    private boolean isEditAccount = false;
    private boolean willPasswordbeUpdated = false;

    /**
     * Keeping the flag in the arguments bundle lets it survive the system recreating the fragment.
     */
    public static RegistrationFragment newInstance(boolean isEditAccount) {
        RegistrationFragment fragment = new RegistrationFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_EDIT_ACCOUNT, isEditAccount);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the flag stays false and the form works as a new registration.
        if (getArguments() != null) {
            isEditAccount = getArguments().getBoolean(ARG_EDIT_ACCOUNT);
        }
        presenter = new RegistrationPresenter(
                this,
                SchedulerProvider.getInstance(),
                PelvanixRepository.getInstance(
                        PelvanixLocalDataSource.getInstance(getActivity().getApplicationContext()),
                        PelvanixRemoteDataSource.getInstance()
                )
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration, container, false);
        // Every @BindView and @BindString field is filled by this call, so it must come before
        // onViewCreated touches any of them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(isEditAccount){

            // The presenter answers with showAccountInfo, which fills the form. The two password
            // fields are then reused as old and new password.
            presenter.checkAccountInfo();
            passwordView.setHint(R.string.hint_old_password);
            confirmPasswordView.setHint(R.string.hint_new_password);

        }
        // The submit button is wired here rather than with @OnClick. It reads the gender first and
        // stops before any field validation if none is chosen.
        emailSignInButton.setOnClickListener(v -> {
        // Radio Button
        int selectedId = genderRadioGroup.getCheckedRadioButtonId();

        // find the radiobutton by returned id
        RadioButton radioButton = getView().findViewById(selectedId);
        if (radioButton == null) {
            showError(getString(R.string.error_choose_gender));
            return;
        }
        // A button whose label equals action_male gives 1, and any other checked button gives 2.
        // This matches the "1" test in showAccountInfo.
        int gender = radioButton.getText().equals(getString(R.string.action_male)) ? 1 : 2;

            // Input of only spaces reaches the presenter as an empty string because every field is
            // trimmed.
            presenter.validateData(
                    fullNameView.getText().toString().trim(),
                    mobileView.getText().toString().trim(),
                    stakeholderView.getText().toString().trim(),
                    emailView.getText().toString().trim(),
                    passwordView.getText().toString().trim(),
                    confirmPasswordView.getText().toString().trim(),
                    gender,
                    isEditAccount
            );
        });
    }

    /**
     * Bound to btn_back by RegistrationFragment_ViewBinding; it hands off to the activity's back
     * handling, so it acts like the system back key.
     */
    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        this.getActivity().onBackPressed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Attaching to a context that lacks the listener fails here with a RuntimeException, not
        // later when a registration finishes.
        if (context instanceof OnRegistrationFragmentListener) {
            listener = (OnRegistrationFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnRegistrationFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Swaps the form and the loading spinner with a short fade.
     */
    @Override
    public void showProgress(final boolean show) {
        // Presenter callbacks can arrive after the fragment is removed, and getResources would
        // throw on a detached fragment.
        if(this.isAdded()) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is set before the fade and again in onAnimationEnd, so each view settles
            // in the requested state once its fade ends.
            loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            loginFormView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            if (show) {
                progressView.show();
            } else {
                progressView.hide();
            }
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public void startShopping() {
        // A new registration hands control to the host. An edit closes its screen, the first of
        // its activity, and returns to the screen that opened it.
        if(!isEditAccount) {
            if (listener != null) {
                listener.onRegistrationSuccess(false);
            }
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Hands the address to AddressUpdaterIntentService, with the host activity as context.
     */
    @Override
    public void sendTempAddress(Address address) {
        AddressUpdaterIntentService.startActionAddAddress(getActivity(), address);
    }

    /**
     * Tells the host that the new account still needs verification (true), unlike startShopping,
     * which passes false.
     */
    @Override
    public void startVerification() {
        if (listener != null) {
            listener.onRegistrationSuccess(true);
        }
    }

    /**
     * In edit mode the account update is only the first step and the password step follows. A new
     * registration goes straight on.
     */
    @Override
    public void onAccountUpdated() {
        if(isEditAccount) {
            updatePasswordIfPossible();

        } else {
            startShopping();
        }

    }


    /**
     * Runs after the account fields are saved in edit mode. It rechecks the mobile, then decides
     * from the two password fields whether a password change is wanted.
     */
    private void updatePasswordIfPossible() {
        String mobile = mobileView.getText().toString().trim();

        // The mobile must be exactly eight digits. "12345678" passes, "1234567" fails the length
        // test and "1234 5678" fails the pattern. On failure the screen stays open and no password
        // is sent.
        if(!mobile.matches("[0-9]+") || mobile.length() != 8) {
            mobileView.setError(getString(R.string.error_mobile_number));
            return;
        }

        String password = passwordView.getText().toString().trim();
        String confirmPassword = confirmPasswordView.getText().toString().trim();

        // Both fields empty means no password change, so the edit just finishes. If only one is
        // filled, or either is shorter than six characters, that field is flagged and nothing is
        // sent. For example, old "abc123" with new "abc" flags the new one.
        if (password.isEmpty() && confirmPassword.isEmpty()) {
            startShopping();
            return;
        } else if (!password.isEmpty() && !confirmPassword.isEmpty()) {
            if (password.length() < 6) {
               passwordView.setError(getString(R.string.error_invalid_password));
                return;
            } else if (confirmPassword.length() < 6) {
                confirmPasswordView.setError(getString(R.string.error_invalid_password));
                return;
            }
        } else if (password.isEmpty() && !confirmPassword.isEmpty()) {
            passwordView.setError(getString(R.string.error_invalid_password));
            return;
        } else if(!password.isEmpty() && confirmPassword.isEmpty()) {
            confirmPasswordView.setError(getString(R.string.error_invalid_password));
            return;
        }

        // Reached only when both fields hold at least six characters.
        presenter.updatePassword(password, confirmPassword);

    }

    /**
     * Fills the form from the stored account and skips each null value, so that field keeps its
     * text. Gender "1" (any case) checks male and any other non-null value checks female. The
     * button and title are then relabelled for editing.
     */
    @Override
    public void showAccountInfo(AccountModel accountModel) {
        if(accountModel.getName() != null) {
            fullNameView.setText(accountModel.getName());
        }

        if(accountModel.getMobile() != null) {
            mobileView.setText(String.valueOf(accountModel.getMobile()));
        }

        if(accountModel.getEmail() != null) {
            emailView.setText(accountModel.getEmail());
        }
        if(accountModel.getAccountDetails() != null) {
            if(accountModel.getAccountDetails().getStakeholder() != null)
                stakeholderView.setText(accountModel.getAccountDetails().getStakeholder());
        }

        if(accountModel.getAccountDetails() != null && accountModel.getAccountDetails().getGender() != null) {
            if(accountModel.getAccountDetails().getGender().equalsIgnoreCase("1")) {
                maleRadioButton.setChecked(true);
                femaleRadioButton.setChecked(false);
            } else {
                maleRadioButton.setChecked(false);
                femaleRadioButton.setChecked(true);
            }
        }
        emailSignInButton.setText(R.string.action_edit_account);
        registrationViewTitle.setText(R.string.action_edit_account);

    }

    /**
     * Sends gender and user id as push tags for this device. With no account details an empty tag
     * map is sent.
     */
    @Override
    public void setTags(AccountModel accountModel) {

        try {
            Map<String,Object> tags = new HashMap<>();
            if(accountModel.getAccountDetails() != null) {
                tags.put("gender", accountModel.getAccountDetails().getGender());
                // A null or non-numeric entity id makes parseInt throw NumberFormatException. The
                // outer catch logs it, and no tags are sent.
                tags.put("userid", Integer.parseInt(accountModel.getAccountDetails().getEntityId()));
            }

            // The send result is only logged; nothing on screen depends on it.
            PushManager.sendTags(getContext(), tags, new SendPushTagsCallBack() {
                // Called before sending tags
                @Override
                public void taskStarted() {
                    Log.d(TAG, "sending tags");
                }

                // Called when tags are sent successfully
                @Override
                public void onSentTagsSuccess(Map<String, String> map) {
                    Log.d(TAG, "tags are sent");
                }

                // Called if tags sending is failed
                @Override
                public void onSentTagsError(Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "failed to send tags " + e.toString());
                }
            });

        } catch (Exception e) {
            // Any failure while building or sending the tags is logged and not rethrown, so the
            // registration flow carries on.
            e.printStackTrace();
            Log.e(TAG, "failed to send tags " + e.toString());
        }
    }

    /**
     * Each show* method puts an inline error on its field using the strings bound below;
     * showPasswordMismatch marks both password fields.
     */
    @Override
    public void showEmptyName() {
        fullNameView.setError(required);
    }

    @Override
    public void showEmptyMobile() {
        mobileView.setError(required);
    }

    @Override
    public void showInvalidPhone() {
        mobileView.setError(invalidPhone);
    }

    @Override
    public void showInvalidEmail() {
        emailView.setError(invalidEmail);
    }

    @Override
    public void showEmptyEmail() {
        emailView.setError(required);
    }

    @Override
    public void showEmptyPassword() {
        passwordView.setError(required);
    }

    @Override
    public void showEmptyConfirmPassword() {
        confirmPasswordView.setError(required);
    }

    @Override
    public void showInvalidPassword() {
        passwordView.setError(invalidPassword);
    }

    @Override
    public void showPasswordMismatch() {
        passwordView.setError(passwordMismatch);
        confirmPasswordView.setError(passwordMismatch);
    }

    /**
     * Errors not tied to one field, such as a missing gender, appear in a snackbar over the
     * fragment's root view.
     */
    @Override
    public void showError(String message) {
        showSnackbar(getView(), message);
    }

    /**
     * Resolved once when the view is bound. showInvalidPassword uses the error_incorrect_password
     * text, while the edit-mode checks use error_invalid_password.
     */
    @BindString(R.string.error_field_required) String required;
    @BindString(R.string.error_invalid_email) String invalidEmail;
    @BindString(R.string.error_mobile_number) String invalidPhone;
    @BindString(R.string.error_incorrect_password) String invalidPassword;
    @BindString(R.string.error_password_mismatch) String passwordMismatch;

    /**
     * Replaces the presenter built in onCreate.
     */
    @Override
    public void setPresenter(RegistrationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Implemented by the host activity. verifyNow is true from startVerification and false from
     * startShopping.
     */
    public interface OnRegistrationFragmentListener {
        void onRegistrationSuccess(boolean verifyNow);
    }
}
