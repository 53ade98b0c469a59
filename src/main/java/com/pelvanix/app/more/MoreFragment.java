/*
 * Inflates the More tab and forwards its about-app row to the host activity through
 * MoreFragmentListener. The host must be the Context the fragment attaches to.
 */
package com.pelvanix.app.more;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvanix.app.R;

/**
 * Bottom tab 4 of HomeActivity, with the entry to the about screen.
 */
public class MoreFragment extends Fragment {

    private MoreFragmentListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time when the host does not implement MoreFragmentListener, rather than
        // failing on the first tap.
        if (context instanceof MoreFragmentListener) {
            listener = (MoreFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement MoreFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to the activity.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // The click reads the listener when tapped, so it uses the host attached at that moment.
        view.findViewById(R.id.more_about_app).setOnClickListener(v -> listener.onAboutAppClicked());
        return view;
    }

    public interface MoreFragmentListener {
        void onAboutAppClicked();
    }
}
