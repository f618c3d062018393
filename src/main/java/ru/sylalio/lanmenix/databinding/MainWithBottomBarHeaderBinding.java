/*
 * Binding for the header, whose root is a single TextView, so the root and titleView are one
 * object.
 */
package ru.sylalio.lanmenix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The legacy main activity's header: the screen title. */
public final class MainWithBottomBarHeaderBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView titleView;

    private MainWithBottomBarHeaderBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
        this.titleView = rootView;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static MainWithBottomBarHeaderBinding bind(@NonNull View rootView) {
        // No child lookup is needed, but the given view must itself be a TextView or the cast
        // throws.
        return new MainWithBottomBarHeaderBinding((TextView) rootView);
    }
}
