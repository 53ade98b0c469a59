/*
 * Hosts the account screens in a single fragment container: login, registration, password reset,
 * login prompt and SMS verification. onCreate picks the first fragment from the ARG_PROCESS int
 * extra. Callbacks from the fragments then either place further fragments into the same container
 * or start HomeActivity or StoreActivity and usually finish this activity. The isFromSplash flag
 * is set only for PROCESS_LOGIN_PROMPT_AFTER_SPLASH, and it decides where a successful login
 * leads.
 */
package com.pelvanix.app.login;

import android.content.Intent;
import android.os.Bundle;

import com.pelvanix.app.BaseActivity;
import com.pelvanix.app.R;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.loginprompt.LoginPromptFragment;
import com.pelvanix.app.registration.RegistrationFragment;
import com.pelvanix.app.resetpassword.ResetPasswordFragment;
import com.pelvanix.app.smsverification.SmsVerificationFragment;
import com.pelvanix.app.store.StoreActivity;
import com.pelvanix.app.utils.ActivityUtil;

public class AccountActivity extends BaseActivity implements
        LoginFragment.OnLoginFragmentListener,
        RegistrationFragment.OnRegistrationFragmentListener,
        ResetPasswordFragment.OnResetPasswordFragmentListener,
        LoginPromptFragment.OnLoginPromptListener,
        SmsVerificationFragment.OnSmsVerificationListener {

    /**
     * The intent extra key read in onCreate. The values below choose the first screen.
     * PROCESS_SMS_VERIFICATION has no case of its own, so it reaches the default branch and shows
     * login.
     */
    public static final String ARG_PROCESS = "process";
    public static final int PROCESS_EDIT_ACCOUNT = 161;
    public static final int PROCESS_LOGIN_PROMPT = 162;
    public static final int PROCESS_SMS_VERIFICATION = 163;
    public static final int PROCESS_LOGIN_PROMPT_AFTER_SPLASH = 164;
    public static final int PROCESS_LOGIN = 165;
    public static final int PROCESS_REGISTER = 166;

    private boolean isFromSplash = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFullScreen();

        setContentView(R.layout.activity_account);

        // A missing extra yields -1, which also falls through to the default login screen.
        int process = getIntent().getIntExtra(ARG_PROCESS, -1);

        LoginFragment loginFragment;
        RegistrationFragment registrationFragment;

        // Only the default branch checks savedInstanceState. The explicit process cases add their
        // fragment on every onCreate, including after the activity is recreated.
        switch (process) {
            case PROCESS_EDIT_ACCOUNT:

                // The only difference from PROCESS_REGISTER is the true argument passed to
                // newInstance.
                registrationFragment = RegistrationFragment.newInstance(true);

                ActivityUtil.addFirstFragmentToActivity(getSupportFragmentManager(),
                        registrationFragment, R.id.fragment, this);

                break;

            case PROCESS_LOGIN_PROMPT:

                LoginPromptFragment loginPromptFragment = new LoginPromptFragment();

                ActivityUtil.addFirstFragmentToActivity(getSupportFragmentManager(),
                        loginPromptFragment, R.id.fragment, this);

                break;

            case PROCESS_LOGIN_PROMPT_AFTER_SPLASH:

                loginFragment = new LoginFragment();

                ActivityUtil.addFirstFragmentToActivity(getSupportFragmentManager(),
                        loginFragment, R.id.fragment, this);

                // Set after the fragment is added but before any callback can run, so
                // onLoginSuccess will see it.
                isFromSplash = true;

                break;

            case PROCESS_LOGIN:

                loginFragment = new LoginFragment();

                ActivityUtil.addFirstFragmentToActivity(getSupportFragmentManager(),
                        loginFragment, R.id.fragment, this);

                break;

            case PROCESS_REGISTER:

                registrationFragment = RegistrationFragment.newInstance(false);

                ActivityUtil.addFirstFragmentToActivity(getSupportFragmentManager(),
                        registrationFragment, R.id.fragment, this);

                break;

            default:

                if (savedInstanceState == null) {

                    // Only this branch sets a title on start. Later screens set their own titles
                    // in the callbacks below.
                    setTitle(getString(R.string.title_login));

                    loginFragment = new LoginFragment();

                    ActivityUtil.addFirstFragmentToActivity(getSupportFragmentManager(),
                            loginFragment, R.id.fragment, this);
                }

                break;

        }
    }

    @Override
    public void onLoginSuccess() {

        // After a login that began at the splash screen, the user is sent to StoreActivity marked
        // as logged in. Otherwise the user goes to HomeActivity. Both paths finish this activity.
        if (isFromSplash) {
            Intent intent = new Intent(this, StoreActivity.class);
            intent.putExtra(StoreActivity.PROCESS, StoreActivity.EXTRA_LOGGED_IN);
            startActivity(intent);
            finish();
        } else {
            showHome();
        }
    }

    @Override
    public void onRegistrationClicked() {

        setTitle(getString(R.string.title_create_new_user));

        RegistrationFragment registrationFragment = new RegistrationFragment();

        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                registrationFragment, R.id.fragment, this);
    }

    @Override
    public void onForgetPasswordClicked() {

        // The title is set before the fragment is placed, so the new screen shows with its title
        // already in place.
        setTitle(getString(R.string.title_reset_password));

        ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();

        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                resetPasswordFragment, R.id.fragment, this);

    }

    @Override
    public void onContinueAsClicked() {
        // Unlike onSkipSelected, this does not call finish(), so this activity stays beneath
        // StoreActivity.
        Intent intent = new Intent(this, StoreActivity.class);
        intent.putExtra(StoreActivity.PROCESS, StoreActivity.EXTRA_LOGGED_OUT);
        startActivity(intent);
    }

    @Override
    public void onRegistrationSuccess(boolean isNewUser) {

        // Builds a repository from the application context just to read the stored temporary
        // address.
        PelvanixRepository pelvanixRepository =
                PelvanixRepository.create(getApplicationContext());

        // With a temporary address the user goes to HomeActivity. Without one, onSkipSelected
        // opens StoreActivity as logged out. Either way this activity ends.
        if (pelvanixRepository.getTempAddress() != null) {
            showHome();
        } else {
            onSkipSelected();
            finish();
        }
    }

    /**
     * finish() removes this activity, so Back from HomeActivity does not return to the login
     * screens.
     */
    private void showHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivationRequired() {
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                new SmsVerificationFragment(), R.id.fragment, this);
    }

    @Override
    public void onPasswordResetSuccess() {
        // Pops the top back-stack entry after a successful reset, with no new fragment created.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onSkipSelected() {
        Intent intent = new Intent(this, StoreActivity.class);
        intent.putExtra(StoreActivity.PROCESS, StoreActivity.EXTRA_LOGGED_OUT);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginSelected() {
        LoginFragment loginFragment = new LoginFragment();
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                loginFragment, R.id.fragment, this);
    }

    @Override
    public void onRegisterSelected() {
        RegistrationFragment registrationFragment = RegistrationFragment.newInstance(false);
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                registrationFragment, R.id.fragment, this);
    }

    @Override
    public void onSMSVerificationSuccessful() {
        showHome();
    }
}
