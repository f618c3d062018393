/*
 * Binds an inflated search-list layout to typed references. inflate builds the tree from
 * LayoutIds.h and passes its ConstraintLayout root to bind, which looks up five required children
 * in a fixed order: divider, progress view, list, search view, toolbar. Each lookup runs only if
 * the previous one succeeded. The first view not found ends bind with a NullPointerException
 * naming its id, and the private constructor is reached only when all five are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import ru.sylalio.lanmenix.designsystem.LanmenixSearchWithButtonsView;
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView;
import ru.sylalio.lanmenix.designsystem.toolbar.LanmenixToolbar;

public final class SearchListBinding implements ViewBinding {
    /**
     * Plain View, so bind applies no cast and any view class under ViewIds.f is accepted.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final ProgressBarWithBlockingView progressView;

    /**
     * Typed as RecyclerView, so a subclass under ViewIds.I1 passes the cast in bind.
     */
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final LanmenixSearchWithButtonsView searchView;

    @NonNull
    public final LanmenixToolbar toolbarView;

    /**
     * Set from the cast of the root passed to bind. That cast runs only after all five children
     * are found, so a root of another class fails with ClassCastException, not with the
     * missing-view message.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    private SearchListBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View dividerView,
            @NonNull ProgressBarWithBlockingView progressView,
            @NonNull RecyclerView listView,
            @NonNull LanmenixSearchWithButtonsView searchView,
            @NonNull LanmenixToolbar toolbarView) {
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.progressView = progressView;
        this.listView = listView;
        this.searchView = searchView;
        this.toolbarView = toolbarView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SearchListBinding bind(@NonNull View rootView) {
        // Tracks the id being searched; if the divider, progress view and list are found but the
        // search view is not, id is ViewIds.N1 when the message is built.
        int id = ViewIds.f;

        // findChildViewById searches below rootView but not rootView itself, so rootView must be
        // the layout's root, not one of its children.
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView != null) {
            id = ViewIds.D1;
            ProgressBarWithBlockingView progressView = (ProgressBarWithBlockingView) ViewBindings.findChildViewById(rootView, id);
            if (progressView != null) {
                id = ViewIds.I1;
                RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (listView != null) {
                    id = ViewIds.N1;
                    LanmenixSearchWithButtonsView searchView = (LanmenixSearchWithButtonsView) ViewBindings.findChildViewById(rootView, id);
                    if (searchView != null) {
                        id = ViewIds.s2;
                        LanmenixToolbar toolbarView = (LanmenixToolbar) ViewBindings.findChildViewById(rootView, id);
                        if (toolbarView != null) {
                            return new SearchListBinding((ConstraintLayout) rootView, dividerView, progressView, listView, searchView, toolbarView);
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its full package:type/entry name; it throws
        // Resources.NotFoundException if the id is unknown to the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot true would return parent instead of the new root, which bind
        // needs. The root is attached below only on request, and parent must then be non-null.
        View rootView = inflater.inflate(LayoutIds.h, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }
}
