/*
 * Gives callers the root of button_main_row already typed as LanmenixButtonMain, created either
 * through inflate or by wrapping an existing view with bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources2.LayoutIds;

import ru.sylalio.lanmenix.designsystem.buttonmain.LanmenixButtonMain;

/**
 * Binds the button_main_row layout, whose root is itself the button, so there are no child lookups.
 */
public final class ButtonMainBinding implements ViewBinding {
    @NonNull private final LanmenixButtonMain root;

    private ButtonMainBinding(@NonNull LanmenixButtonMain root) {
        this.root = root;
    }

    @Override
    @NonNull
    public LanmenixButtonMain getRoot() {
        return root;
    }

    @NonNull
    public static ButtonMainBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The layout ID comes from the lanmenix R class directly. parent supplies layout params
        // only, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(ru.sylalio.lanmenix.R.layout.button_main_row, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ButtonMainBinding bind(@NonNull View rootView) {
        // A null rootView is rejected up front with an exception whose message is just rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Any root that is not a LanmenixButtonMain throws ClassCastException here.
        return new ButtonMainBinding((LanmenixButtonMain) rootView);
    }
}
