/*
 * Binds the dispatch list screen, whose root is a ConstraintLayout, to typed fields for its action
 * button, texts, lists, scroll container, search bar, progress overlay and toolbar. inflate
 * creates the tree and passes it to bind. bind resolves each required id in turn and aborts with a
 * NullPointerException naming the first one absent. The finished binding holds only view
 * references. contentLayout and getRoot expose the same root instance.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import ru.sylalio.lanmenix.tellera.presentation.view.DispatchVisibleItemsRecyclerView;
import ru.sylalio.lanmenix.designsystem.LanmenixSearchWithButtonsView;
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView;
import ru.sylalio.lanmenix.designsystem.toolbar.LanmenixToolbar;

/**
 * Built only through bind. Fields are public and final, so callers read them directly but can
 * never reassign them.
 */
public final class DispatchListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final ProgressBarWithBlockingView progressBar;

    /**
     * Same instance as root, obtained by casting the bound view rather than by searching for an
     * id.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LanmenixSearchWithButtonsView searchView;

    @NonNull
    public final LinearLayout linearContainer;

    /**
     * Declared with its concrete class, so the view under this id must be that class or a
     * subclass. Any other RecyclerView there makes the assignment in bind throw
     * ClassCastException.
     */
    @NonNull
    public final DispatchVisibleItemsRecyclerView dispatchList;

    @NonNull
    public final LanmenixToolbar toolbar;

    /**
     * titleText, subtitleText and emptyText are all TextViews, and listView and secondList are
     * both RecyclerViews. Only position keeps them apart, so this order must match the call at the
     * end of bind.
     */
    private DispatchListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button button,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull RecyclerView listView,
            @NonNull NestedScrollView scrollView,
            @NonNull TextView emptyText,
            @NonNull RecyclerView secondList,
            @NonNull ProgressBarWithBlockingView progressBar,
            @NonNull ConstraintLayout contentLayout,
            @NonNull LanmenixSearchWithButtonsView searchView,
            @NonNull LinearLayout linearContainer,
            @NonNull DispatchVisibleItemsRecyclerView dispatchList,
            @NonNull LanmenixToolbar toolbar
    ) {
        root = rootView;
        this.button = button;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.listView = listView;
        this.scrollView = scrollView;
        this.emptyText = emptyText;
        this.secondList = secondList;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.searchView = searchView;
        this.linearContainer = linearContainer;
        this.dispatchList = dispatchList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching, so a given root only supplies layout parameters, then adds the
     * view manually when attachToRoot is set. That path requires a non-null root, and the view
     * stays attached even if bind later throws.
     */
    @NonNull
    public static DispatchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        int id = LayoutIds.dispatchList;
        View view = inflater.inflate(id, root, false);
        if (attachToRoot) { root.addView(view);  }
        return bind(view);
    }

    /**
     * Lookups start at the action button and proceed in a fixed order, and the exception names
     * only the first id missing. Field names and id constants differ: for example, button is bound
     * from actionButton and scrollView from nestedScroll.
     */
    @NonNull
    public static DispatchListBinding bind(@NonNull View view) {
        int id = ViewIds.actionButton;
        Button button = ViewBindings.findChildViewById(view, id);
        if (button == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.titleText;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.listView;
        RecyclerView listView = ViewBindings.findChildViewById(view, id);
        if (listView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.nestedScroll;
        NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.emptyText;
        TextView emptyText = ViewBindings.findChildViewById(view, id);
        if (emptyText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.extraList;
        RecyclerView secondList = ViewBindings.findChildViewById(view, id);
        if (secondList == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // SearchButtonsBinding uses this same id constant. Each binding searches only the tree it
        // receives, so sharing the constant does not couple the two screens.
        id = ViewIds.blockingProgress;
        ProgressBarWithBlockingView progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root view is also exposed as its own field.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;

        // The preceding root cast has already run. A root that is not a ConstraintLayout throws
        // ClassCastException here, before the search view, container, dispatch list and toolbar
        // are checked.
        id = ViewIds.searchView;
        LanmenixSearchWithButtonsView searchView = ViewBindings.findChildViewById(view, id);
        if (searchView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.linearContainer;
        LinearLayout linearContainer = ViewBindings.findChildViewById(view, id);
        if (linearContainer == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.dispatchList;
        DispatchVisibleItemsRecyclerView dispatchList = ViewBindings.findChildViewById(view, id);
        if (dispatchList == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.toolbar;
        LanmenixToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The bound view appears twice in this call: once cast for root and once as
        // constraintLayout. That is why contentLayout and getRoot() return the same object.
        return new DispatchListBinding((ConstraintLayout) view, button, titleText, subtitleText, listView,
                scrollView, emptyText, secondList, progressBar, constraintLayout, searchView,
                linearContainer, dispatchList, toolbar);
    }
}
