/*
 * Reset-password screen: the user enters a phone number, the fragment checks that it is eight
 * digits and asks ResetPasswordPresenter to reset it. It then shows progress, a toast or an error
 * as the presenter reports back. The host activity must implement OnResetPasswordFragmentListener,
 * checked in onAttach, and is told when a reset succeeds. Detaching drops the listener and cancels
 * the pending request.
 */
package com.pelvanix.app.resetpassword;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvanix.app.BaseFragment;
import com.pelvanix.app.R;
import com.pelvanix.app.utils.OrangeToast;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.mobsandgeeks.saripaar.Validator;
import com.wang.avi.AVLoadingIndicatorView;

public class ResetPasswordFragment extends BaseFragment
        implements ResetPasswordContract.View {

    /**
     * Codes the presenter passes to showError(int); CODE_RESET_SUCCESS shows a success toast
     * rather than an error.
     */
    protected static final int CODE_RESET_SUCCESS = 0;
    protected static final int CODE_RESET_FAILURE = 1;

    @BindView(R.id.reset_password_progress)
    AVLoadingIndicatorView resetPasswordProgress;
    @BindView(R.id.mobile)
    EditText mobileNumberView;
    @BindView(R.id.reset_password_button)
    Button resetPasswordButton;
    @BindView(R.id.reset_password_form)
    LinearLayout resetPasswordForm;

    private Validator validator;
    private ResetPasswordContract.Presenter presenter;
    private ResetPasswordFragment.OnResetPasswordFragmentListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter's constructor calls setPresenter(this), so the field already holds this
        // same object before the assignment completes.
        presenter = new ResetPasswordPresenter(this, SchedulerProvider.getInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_reset_password, container, false);
        // Fills the @BindView fields and the back-button click from the inflated layout.
        ButterKnife.bind(this, v);

        return v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        resetPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateEntries();
            }
        });

    }

    private void validateEntries() {

        String mobile = mobileNumberView.getText().toString();

        // An empty entry also fails, because the pattern needs at least one digit. "12345678"
        // passes, while "1234567" shows the mobile number error and sends nothing.
        if (!mobile.matches("[0-9]+") || mobile.length() != 8){
            mobileNumberView.setError(getString(R.string.error_mobile_number));
            return;
        }

        presenter.resetPassword(mobile);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnResetPasswordFragmentListener) {
            listener = (OnResetPasswordFragmentListener) context;
        } else {
            // The host must implement the listener; any other context fails here rather than later
            // in onResetSuccess.
            throw new RuntimeException(context.toString()
                    + " must implement OnResetPasswordFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // Cancels a pending reset so its answer no longer reaches this fragment.
        presenter.unsubscribe();
    }

    @Override
    public void showProgress(final boolean active) {
        // Skipped when the fragment is not attached, since getResources() needs a host.
        if (isAdded()) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Crossfades the form and the spinner over the platform's short animation time.
            // Visibility is set before the fade and set again in onAnimationEnd for the same
            // active value.
            resetPasswordForm.setVisibility(active ? View.GONE : View.VISIBLE);
            resetPasswordForm.animate().setDuration(shortAnimTime).alpha(
                    active ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    resetPasswordForm.setVisibility(active ? View.GONE : View.VISIBLE);
                }
            });

            if (active) {
                resetPasswordProgress.show();
            } else {
                resetPasswordProgress.hide();
            }

            resetPasswordProgress.setVisibility(active ? View.VISIBLE : View.GONE);
            resetPasswordProgress.animate().setDuration(shortAnimTime).alpha(
                    active ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    resetPasswordProgress.setVisibility(active ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public void showError(int code) {

        // Codes other than the two constants fall through the switch and do nothing.
        switch (code) {
            case CODE_RESET_SUCCESS:

                String resetPasswordSuccess = getString(R.string.msg_reset_pwd_success);
                OrangeToast.showToast(getActivity(), resetPasswordSuccess);

                break;

            case CODE_RESET_FAILURE:
                // Delegates to the String overload with the mobile number error text.
                showError(getString(R.string.error_mobile_number));
                break;
        }

    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        // Bound to btn_back through @OnClick and the view binding; it acts like the system back
        // button.
        getActivity().onBackPressed();
    }

    @Override
    public void onResetSuccess() {
        // listener is null after onDetach, so a success that arrives late is dropped.
        if (listener != null) {
            listener.onPasswordResetSuccess();
        }
    }

    @Override
    public void setPresenter(ResetPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Implemented by the host activity to learn that a reset succeeded.
     */
    public interface OnResetPasswordFragmentListener {

        void onPasswordResetSuccess();

    }
}
