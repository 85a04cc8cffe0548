// Stand-in for the capture SDK's fragment helpers.
package io.seenit.capture.sdk.util.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Both add helpers commit an add transaction; showFragment commits a replace instead.
 */
public final class FragmentUtils {

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId, String tag) {
        manager.beginTransaction().add(containerId, fragment, tag).commit();
    }

    public static void addFragmentToActivity(FragmentManager manager, Fragment fragment, int containerId, String tag) {
        addFragment(manager, fragment, containerId, tag);
    }

    public static void showFragment(FragmentManager manager, Fragment fragment, int containerId, String tag) {
        manager.beginTransaction().replace(containerId, fragment, tag).commit();
    }
}
