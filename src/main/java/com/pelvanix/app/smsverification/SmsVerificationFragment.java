/*
 * Shows the SMS activation screen, where the user types a code that must pass a digits-only check
 * before it goes to a presenter. That presenter is built in onCreate from shared repository and
 * scheduler instances. The presenter reports back through showProgress, showError,
 * showActivationResendMessage and startShopping, and success is passed on to the host activity,
 * which must implement OnSmsVerificationListener. Views are bound when the view is created and
 * unbound when it is destroyed, and the presenter's requests are cancelled on detach.
 */
package com.pelvanix.app.smsverification;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvanix.app.BaseFragment;
import com.pelvanix.app.R;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;

public class SmsVerificationFragment extends BaseFragment implements SmsVerificationContract.View {

    /**
     * Set in onCreateView and used in onDestroyView to clear the bound views and click listeners.
     */
    Unbinder unbinder;

    @BindView(R.id.et_sms_ver_code)
    EditText smsVerificationView;

    @BindView(R.id.tv_verify)
    TextView verifyBtn;

    @BindView(R.id.loading)
    ProgressBar loading;

    @BindView(R.id.resend_code_tv)
    TextView resendCodeTv;

    private SmsVerificationContract.Presenter presenter;
    /**
     * The host activity, captured in onAttach and set back to null in onDetach, which is why
     * startShopping checks it.
     */
    private OnSmsVerificationListener listener;

    public interface OnSmsVerificationListener {
        void onSMSVerificationSuccessful();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after onAttach, so getActivity() is non-null here. The presenter's constructor
        // calls setPresenter with itself, which assigns the same object to this field a second
        // time.
        presenter = new SmsVerificationPresenter(this, SchedulerProvider.getInstance(), PelvanixRepository
                .getInstance(PelvanixLocalDataSource.getInstance(getActivity().getApplicationContext()), PelvanixRemoteDataSource.getInstance()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_verification, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement the listener
        // interface, so the cast below cannot throw.
        if (!(context instanceof OnSmsVerificationListener))
            throw new RuntimeException(context.toString()
                    + " must implement RegionFragmentCallback");
        this.listener = (OnSmsVerificationListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
        // Cancels any running verify or resend request so its callbacks stop reaching this
        // fragment.
        presenter.unsubscribe();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void showProgress(boolean show) {
        // Skips the UI change when the fragment is not attached or its views are unbound. While a
        // request runs, the verify button is hidden so the code cannot be sent twice.
        if (isAdded() && getView() != null) {
            if (show) {
                loading.setVisibility(View.VISIBLE);
                verifyBtn.setVisibility(View.GONE);
            } else {
                loading.setVisibility(View.GONE);
                verifyBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void startShopping() {
        if (listener != null)
            listener.onSMSVerificationSuccessful();
    }

    @Override
    public void showActivationResendMessage() {
        // Passes a success notice through the base class's showError display.
        super.showError(getString(R.string.msg_activation_code_resent));
    }

    @Override
    public void showError(String errorMsg) {
        // Shows a fixed invalid-code text; the server message passed in is not displayed.
        super.showError(getString(R.string.error_invalid_sms_code));
    }

    @OnClick(R.id.tv_verify)
    public void activate() {
        String code = smsVerificationView.getText().toString();
        // The whole text must be one or more ASCII digits, so "0042" passes, while "", "12 4" and
        // "12a4" put an error on the field instead. No length is enforced.
        if (code.matches("[0-9]+")) {
            presenter.verify(code);
        } else {
            smsVerificationView.setError(getString(R.string.error_missing_field));
        }
    }

    @OnClick(R.id.resend_code_tv)
    public void resendActivationCode() {
        presenter.resendActivationCode();
    }

    @Override
    public void setPresenter(SmsVerificationContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
