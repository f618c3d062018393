/*
 * Binds a layout whose root is a FrameLayout holding one RecyclerView. inflate() builds the tree
 * and calls bind(), which finds the list or throws, naming the absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class ListContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView list;

    private ListContainerBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false still lets the inflater build layout parameters from it, and
        // the later addView attaches the view once. Calling with true and a null parent throws at
        // addView.
        View root = inflater.inflate(LayoutIds.t, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.z0;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The cast requires the bound root to be a FrameLayout, and any other type throws
            // ClassCastException.
            return new ListContainerBinding((FrameLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
