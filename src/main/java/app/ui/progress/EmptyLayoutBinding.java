/*
 * Binds the empty layout resource, whose root must be a RelativeLayout, to a ViewBinding with no
 * child references. inflate and inflateAndAttach both inflate the layout and end in bind, which
 * wraps the given root view.
 */
package app.ui.progress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import app.resources2.LayoutIds;

public final class EmptyLayoutBinding implements ViewBinding {

    private final RelativeLayout rootView;

    private EmptyLayoutBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static EmptyLayoutBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static EmptyLayoutBinding inflateAndAttach(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates without attaching, so the parent only supplies layout params; attaching is a
        // separate step below.
        View view = inflater.inflate(LayoutIds.empty_layout, parent, false);
        if (attachToParent) {
            // The parent must be non-null when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    public static EmptyLayoutBinding bind(View rootView) {
        // A null root fails at once with the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a RelativeLayout throws ClassCastException here.
        return new EmptyLayoutBinding((RelativeLayout) rootView);
    }
}
