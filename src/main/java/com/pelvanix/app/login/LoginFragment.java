/*
 * Shows the login screen and passes the entered phone number and password to a LoginPresenter that
 * it builds in onCreate. The presenter calls back to show field errors, a progress indicator or a
 * toast, or to hand navigation to the host activity through OnLoginFragmentListener. The language
 * label asks the presenter to save the other language on the server. On success the presenter
 * calls setLocale, which updates the locale and detaches and re-attaches the fragment, so
 * onCreateView and onResume rebuild the language-dependent texts. After a successful login, gender
 * and user id tags are also sent through Pushwoosh.
 */
package com.pelvanix.app.login;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.pelvanix.app.utils.LangUtils;
import com.pelvanix.app.utils.LocaleUtils;
import com.pelvanix.app.utils.OrangeToast;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.pushwoosh.PushManager;
import com.pushwoosh.SendPushTagsCallBack;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the view side of LoginContract; because the presenter observes on the UI scheduler, its
 * callbacks into the show, start and setLocale methods run where views can be touched.
 */
public class LoginFragment extends BaseFragment implements LoginContract.View{
    private static final String TAG = "LoginFragment";
    @BindView(R.id.register_form) View loginFormView;

    @BindView(R.id.register_progress) AVLoadingIndicatorView progressView;

    @BindView(R.id.et_user_name) EditText etUserName;
    @BindView(R.id.et_password) EditText etPassword;

    @BindView(R.id.language_tv) TextView tvChangeLanguage;
    @BindView(R.id.login_title_tv) TextView loginTitleTV;
    @BindView(R.id.tv_register) TextView tvRegister;

    @BindView(R.id.continue_as_tv) TextView tvContinueAs;
    @BindView(R.id.not_have_account_tv) TextView notHaveAccountTV;

    @BindString(R.string.error_mobile_number) String invalidPhone;
    @BindString(R.string.error_field_required) String required;
    @BindString(R.string.error_incorrect_password) String invalidPassword;


    private String currentLanguage;



    private OnLoginFragmentListener listener;

    private LoginContract.Presenter presenter;

    /**
     * Set by changeLanguage and cleared at the end of onResume, so it marks only the resume that
     * follows a language change.
     */
    private boolean isFromChangeLanguage = false;

    private boolean firstLogin = false;


    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter constructor calls setPresenter with itself, so this field is assigned
        // twice with the same object; the repository and both data sources come from their
        // getInstance methods.
        presenter = new LoginPresenter(LoginFragment.this,
                SchedulerProvider.getInstance(),
                PelvanixRepository.getInstance(
                        PelvanixLocalDataSource.getInstance(getActivity().getApplicationContext()),
                        PelvanixRemoteDataSource.getInstance()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.login_ui_test, container, false);
        ButterKnife.bind(this, view);
        // When the stored language is null neither branch runs, so the language label and the
        // title keep the text from the layout.
        String lang = LangUtils.getLanguage(getActivity());
        if(lang != null){
            // In English the label offers Arabic. The first five characters of the title are drawn
            // at twice the text size, so login_text_account must have at least five characters or
            // setSpan throws.
            if(lang.equalsIgnoreCase("en")){
                tvChangeLanguage.setText(getString(R.string.lang_arabic_change));
                String sourceString = getString(R.string.login_text_account);
                SpannableString spannable = new SpannableString(sourceString);
                spannable.setSpan(new RelativeSizeSpan(2f), 0, 5, 0);
                loginTitleTV.setText(spannable);

                // Only the English branch forces the register link visible; the other branch
                // leaves its visibility as inflated.
                if(tvRegister.getVisibility() == View.GONE){
                    tvRegister.setVisibility(View.VISIBLE);
                }
            }else{
                tvChangeLanguage.setText(getString(R.string.lang_english));
                String sourceString = getString(R.string.login_text_account);
                SpannableString spannable = new SpannableString(sourceString);
                // For any other language the first six characters are doubled. The base size is
                // set to 14 sp, so the doubled part is drawn at 28 sp.
                spannable.setSpan(new RelativeSizeSpan(2f), 0, 6, 0);
                loginTitleTV.setTextSize(14);
                loginTitleTV.setText(spannable);
            }
        }


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        String lang = LangUtils.getLanguage(getActivity());
        // Only the first resume after a language change takes this branch; both languages match
        // the normal branch. Codes other than "ar" and "en" leave both views as inflated.
        if(isFromChangeLanguage){
            if(lang != null){
                if(lang.equals("ar")){
                    notHaveAccountTV.setText(getString(R.string.don_t_have_an_account));
                    notHaveAccountTV.setTextColor(Color.BLACK);
                    notHaveAccountTV.setTextSize(16);
                    tvRegister.setText(getString(R.string.register));
                    tvRegister.setTextColor(Color.WHITE);
                    tvRegister.setTextSize(16);
                    tvRegister.setPaintFlags(notHaveAccountTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }else if(lang.equals("en")){
                    notHaveAccountTV.setText(getString(R.string.don_t_have_an_account));
                    notHaveAccountTV.setTextColor(Color.BLACK);
                    notHaveAccountTV.setTextSize(16);
                    tvRegister.setText(getString(R.string.register));
                    tvRegister.setTextColor(Color.WHITE);
                    tvRegister.setTextSize(16);
                    // ORing UNDERLINE_TEXT_FLAG into the current flags adds an underline without
                    // clearing flags already set on the view.
                    tvRegister.setPaintFlags(tvRegister.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
            }
        }else {
            if(lang != null){
                if(lang.equals("ar")){
                    notHaveAccountTV.setText(getString(R.string.don_t_have_an_account));
                    notHaveAccountTV.setTextColor(Color.BLACK);
                    notHaveAccountTV.setTextSize(16);
                    tvRegister.setText(getString(R.string.register));
                    tvRegister.setTextColor(Color.WHITE);
                    tvRegister.setTextSize(16);
                    tvRegister.setPaintFlags(notHaveAccountTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }else if(lang.equals("en")){
                    notHaveAccountTV.setText(getString(R.string.don_t_have_an_account));
                    notHaveAccountTV.setTextColor(Color.BLACK);
                    notHaveAccountTV.setTextSize(16);
                    tvRegister.setText(getString(R.string.register));
                    tvRegister.setTextColor(Color.WHITE);
                    tvRegister.setTextSize(16);
                    tvRegister.setPaintFlags(tvRegister.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
            }
        }
        // Reset after every resume, so a later return to this screen takes the normal branch
        // unless the language was changed again.
        isFromChangeLanguage = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnLoginFragmentListener; any other host makes attach
        // fail with a RuntimeException.
        if (context instanceof OnLoginFragmentListener) {
            listener = (OnLoginFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnLoginFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach; startShopping and startActivation check for null, so a presenter
        // callback that arrives after detach does nothing.
        listener = null;
    }

    @Override
    public void startShopping() {
        if (listener != null) {
            listener.onLoginSuccess();
        }
    }

    @Override
    public void setTags(AccountModel accountModel) {
        // If the account details are null, an empty tag map is still sent. The entity id is parsed
        // as an int, so "1234" is sent as 1234. A non-numeric id throws NumberFormatException; the
        // outer catch logs it and no tags are sent.
        try {
            Map<String, Object> tags = new HashMap<>();
            if (accountModel.getAccountDetails() != null) {
                tags.put("gender",
                        accountModel.getAccountDetails().getGender());
                tags.put("userid",Integer.parseInt(accountModel.getAccountDetails().getEntityId()));
            }
            // The callback only logs, so a failed send is never shown to the user or reported to
            // the presenter.
            PushManager.sendTags(getContext(), tags, new SendPushTagsCallBack() {
                @Override
                public void taskStarted() {
                    Log.d(TAG, "sending tags");
                }

                @Override
                public void onSentTagsSuccess(Map<String, String> map) {
                    Log.d(TAG, "tags are sent");
                }

                @Override
                public void onSentTagsError(Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "failed to send tags " + e.toString());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "failed to send tags " + e.toString());
        }
    }

    @Override
    public void startActivation() {
        if (listener != null) {
            listener.onActivationRequired();
        }
    }

    @Override
    public void sendTempAddress(Address tempAddress) {
        // Starts the intent service's add-address action with the address that the presenter read
        // from the repository.
        AddressUpdaterIntentService.startActionAddAddress(getActivity(),tempAddress);
    }

    @Override
    public void showEmptyNumber() {
        // The error is shown through the EditText's own error indicator, next to the field that
        // failed.
        etUserName.setError(required);
    }

    @Override
    public void showEmptyPassword() {
        etPassword.setError(required);
    }

    @Override
    public void showInvalidNumber() {
        etUserName.setError(invalidPhone);
    }

    @Override
    public void showInvalidPassword() {
        etPassword.setError(invalidPassword);
    }

    @Override
    public void setLocale(String language){
        // Applies the new language through LocaleUtils for the activity, then directly on this
        // fragment's Resources configuration. Re-attaching the fragment afterwards makes the
        // rebuilt views load strings in the new locale.
        LocaleUtils.setLocale(new Locale(language));

        LocaleUtils.updateConfig(getActivity(), getActivity().getBaseContext().getResources().getConfiguration());
        Locale locale = new Locale(language);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration,displayMetrics);

        // Re-attach the fragment so the views are rebuilt with the new locale
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Detach destroys the view hierarchy and attach inflates it again, but the fragment
        // instance and its fields survive; this is why isFromChangeLanguage is still true in the
        // following onResume.
        ft.detach(fragment);
        ft.attach(fragment);
        ft.commit();
    }

    /**
     * The ButterKnife binding calls these click handlers, and each one hands navigation for its
     * link to the host activity.
     */
    @OnClick(R.id.tv_forget_password)void forgetPasswordClick(){
        Log.d(TAG, "forgetPasswordClick: ");
        listener.onForgetPasswordClicked();
    }
    @OnClick(R.id.tv_register)void registerClick(){listener.onRegistrationClicked();}
    @OnClick(R.id.continue_as_tv)void continueAsClick(){listener.onContinueAsClicked();}


    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {

        Locale locale = new Locale(language);

        Configuration configuration = context.getResources().getConfiguration();

        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);

        context = context.createConfigurationContext(configuration);

        return context;
    }

    private static Context updateResourcesLegacy(Context context, String language) {

        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources= context.getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        resources.updateConfiguration(configuration,resources.getDisplayMetrics());


        return context;
    }

    @Override
    public void showError(String message) {
        OrangeToast.showToast(getActivity(),getString(R.string.error_login_data));
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void showProgress(boolean showProgress) {
        // Rx callbacks can arrive after the fragment has left its activity; the isAdded check
        // skips the indicator in that case.
        if (isAdded()){
            if (showProgress)
                progressView.show();
            else
                progressView.hide();
        }
    }
    @OnClick(R.id.btn_login)void loginClick(){

        hideInputType();


        // Both inputs are trimmed, so the presenter's length checks ignore surrounding spaces; for
        // example, " 1234 " is checked as "1234".
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();


        // validate shows progress and then either reports field errors or starts the login
        // request.
        presenter.validate(userName,password);
    }
    @OnClick(R.id.language_tv)void changeLanguage(){
        // A stored "en", in any case, requests "ar"; any other value requests "en". The label
        // changes at once, before the server replies, while the locale changes only when the
        // presenter later calls setLocale.
        if(LangUtils.getLanguage(getActivity()).equalsIgnoreCase("en")){
            presenter.changeLanguage("ar");
            tvChangeLanguage.setText(getString(R.string.lang_arabic_change));
        }else{
            presenter.changeLanguage("en");
            tvChangeLanguage.setText(getString(R.string.lang_english));
        }
        // Set after the request has started. The reply is delivered asynchronously on the UI
        // thread, so the flag is already true when setLocale re-attaches the fragment and onResume
        // runs.
        isFromChangeLanguage = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Implemented by the host activity and enforced in onAttach; each method takes over navigation
     * for one outcome or link on this screen.
     */
    public interface OnLoginFragmentListener {
        void onLoginSuccess();
        void onContinueAsClicked();
        void onRegistrationClicked();
        void onActivationRequired();
        void onForgetPasswordClicked();
    }
}
