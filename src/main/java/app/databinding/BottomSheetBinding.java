/*
 * Binds an inflated bottom-sheet layout to typed references. inflate builds the view tree from
 * LayoutIds.i and hands its root to bind, which looks up three required children by id and wraps
 * them together with the LinearLayout root. The header child is itself passed to
 * CheckBoxItemBinding.bind, so it is held as a nested binding rather than as a view. A missing
 * child stops bind with a NullPointerException naming that child's id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import ru.sylalio.lanmenix.designsystem.bottomsheet.LanmenixBottomSheetRecyclerView;

public final class BottomSheetBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;

    /**
     * Holds a nested binding, not a view; the header's own children are reached through it.
     */
    @NonNull
    public final CheckBoxItemBinding headerBinding;

    @NonNull
    public final LanmenixBottomSheetRecyclerView listView;

    @NonNull
    private final LinearLayout rootLayout;

    private BottomSheetBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull CheckBoxItemBinding headerBinding,
            @NonNull LanmenixBottomSheetRecyclerView listView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.headerBinding = headerBinding;
        this.listView = listView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BottomSheetBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a lookup returns null the exception below
        // names that view; e.g. if the button and header are found but the list is not, id is
        // ViewIds.M0 at the throw.
        int id = ViewIds.j;

        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ViewIds.I0;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView != null) {
                // The header is an included layout with its own binding
                CheckBoxItemBinding headerBinding = CheckBoxItemBinding.bind(headerView);
                id = ViewIds.M0;
                LanmenixBottomSheetRecyclerView listView = (LanmenixBottomSheetRecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (listView != null) {
                    // The root is cast only here, after all three lookups succeed, so a root that
                    // is not a LinearLayout fails with ClassCastException rather than the
                    // missing-view message.
                    return new BottomSheetBinding((LinearLayout) rootView, actionButton, headerBinding, listView);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot true, inflate would return parent instead of the new root, and bind
        // needs the new root; attaching is done by hand below, and parent must then be non-null.
        View rootView = inflater.inflate(LayoutIds.i, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }
}
