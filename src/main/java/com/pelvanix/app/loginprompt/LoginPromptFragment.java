/*
 * Inflates the login prompt and routes each of its three buttons to the host activity through
 * OnLoginPromptListener. The host is captured in onAttach and released in onDetach.
 */
package com.pelvanix.app.loginprompt;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvanix.app.R;

/**
 * Asks a logged-out user to log in, register or go on without an account. The host activity acts
 * on the choice.
 */
public class LoginPromptFragment extends Fragment {

    private OnLoginPromptListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host does not implement the listener, so a wrong host shows
        // up at once rather than on the first tap.
        if (context instanceof OnLoginPromptListener) {
            listener = (OnLoginPromptListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnLoginPromptListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached fragment keeps no reference to the activity.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_prompt, container, false);
        // The lambdas read the listener field when tapped, not when bound, so they reach the host
        // attached at that moment.
        view.findViewById(R.id.login_prompt_login_btn).setOnClickListener(v -> listener.onLoginSelected());
        view.findViewById(R.id.login_prompt_register_btn).setOnClickListener(v -> listener.onRegisterSelected());
        view.findViewById(R.id.login_prompt_skip_btn).setOnClickListener(v -> listener.onSkipSelected());
        return view;
    }

    /**
     * Callbacks the host activity implements; the fragment only reports which button was tapped
     * and does no navigation itself.
     */
    public interface OnLoginPromptListener {
        void onSkipSelected();

        void onLoginSelected();

        void onRegisterSelected();
    }
}
