/*
 * View binding for the activity_main_with_bottom_bar layout. bind finds the header and the bottom
 * bar under a root LinearLayout and wraps the header in its own binding. inflate builds the layout
 * with no parent and hands it to bind, so both entries end in the same checks.
 */
package ru.sylalio.lanmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mainscreen.R;
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.bottom_view.CustomBottomNavigationView;

/** The legacy main activity's views: the header with its title, the tabs' container and the bottom bar. */
public final class ActivityMainBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final MainWithBottomBarHeaderBinding header;

    @NonNull
    public final CustomBottomNavigationView bottomNavigation;

    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull MainWithBottomBarHeaderBinding header,
                                @NonNull CustomBottomNavigationView bottomNavigation) {
        this.rootView = rootView;
        // rootLayout and getRoot return the same LinearLayout.
        this.rootLayout = rootView;
        this.header = header;
        this.bottomNavigation = bottomNavigation;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main_with_bottom_bar, null, false));
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        View header = ViewBindings.findChildViewById(rootView, R.id.header);
        CustomBottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, R.id.bottom_navigation);
        // If either view is missing, the root is not this layout, so binding fails at once instead
        // of leaving a null field.
        if (header == null || bottomNavigation == null) {
            throw new NullPointerException("Missing required view in activity_main_with_bottom_bar");
        }
        // The root must be a LinearLayout; any other view makes the cast throw.
        return new ActivityMainBinding((LinearLayout) rootView, MainWithBottomBarHeaderBinding.bind(header), bottomNavigation);
    }
}
