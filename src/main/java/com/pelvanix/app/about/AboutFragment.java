/*
 * Inflates the static about layout without attaching it to the container, and leaves attachment to
 * the fragment manager; there is no state or logic beyond that.
 */
package com.pelvanix.app.about;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvanix.app.R;

public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }
}
