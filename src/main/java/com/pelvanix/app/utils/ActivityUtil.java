package com.pelvanix.app.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment transactions shared by the activities. All of them commit normally, so they must run
 * while the activity state is not saved (onCreate, onResumeFragments, user actions).
 */
public class ActivityUtil {

    /**
     * Adds the first screen of an activity. It is not on the back stack, so back leaves the
     * activity from there.
     */
    public static void addFirstFragmentToActivity(FragmentManager fragmentManager, Fragment fragment,
                                                  int frameId, Activity activity) {
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }

    /**
     * Adds a screen on top of the current one, which stays alive but hidden underneath (e.g. an
     * address form keeps its input while the region list is open); back removes the new screen and
     * shows the one below again.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment,
                                             int frameId, Activity activity) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment current = fragmentManager.findFragmentById(frameId);
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(frameId, fragment).addToBackStack(null).commit();
    }

    /**
     * Swaps the container's content for the fragment; back brings the previous content back.
     */
    public static void replaceFragmentToActivity(FragmentManager fragmentManager, Fragment fragment,
                                                 int frameId, Activity activity) {
        fragmentManager.beginTransaction().replace(frameId, fragment).addToBackStack(null).commit();
    }

    /**
     * Makes the fragment the root of a bottom tab: everything stacked before is dropped, and the
     * fragment is found afterwards under the given tag. The root itself is one back-stack entry,
     * which HomeActivity.onBackPressed never pops.
     */
    public static void setRootView(Fragment fragment, FragmentManager fragmentManager, int frameId,
                                   String tag, Activity activity) {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(frameId, fragment, tag).addToBackStack(tag).commit();
    }
}
