/*
 * Binds a layout whose root is a LinearLayout to typed fields for its button, content
 * ConstraintLayout, scroll container, two images, two labels, list, barrier, search bar, progress
 * overlay and toolbar. inflate creates the tree and calls bind. bind searches each required id in
 * order and throws a NullPointerException naming the first absent one. No field mirrors the root:
 * it is reachable only through getRoot, and contentLayout is a separately found child.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import ru.sylalio.lanmenix.designsystem.LanmenixSearchWithButtonsView;
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView;
import ru.sylalio.lanmenix.designsystem.toolbar.LanmenixToolbar;

/**
 * Only bind creates instances, and every reference is final and non-null once constructed.
 */
public final class SearchButtonsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button button;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    /**
     * The view under this id must be an AppCompatTextView or a subclass. Otherwise the assignment
     * in bind throws ClassCastException rather than reporting a missing view. The same holds for
     * secondLabel.
     */
    @NonNull
    public final AppCompatTextView firstLabel;

    @NonNull
    public final AppCompatTextView secondLabel;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ProgressBarWithBlockingView progressBar;

    @NonNull
    public final LanmenixSearchWithButtonsView searchView;

    /**
     * A ConstraintLayout Barrier is a View subclass, so bind finds it by id like any other child.
     * It is required just as strictly as the visible widgets.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final LanmenixToolbar toolbar;

    /**
     * leftImage/rightImage and firstLabel/secondLabel are same-typed pairs. Their positions here
     * and in the call from bind must agree, or the pairs swap silently.
     */
    private SearchButtonsBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button button,
            @NonNull ConstraintLayout contentLayout,
            @NonNull NestedScrollView scrollView,
            @NonNull ImageView leftImage,
            @NonNull ImageView rightImage,
            @NonNull AppCompatTextView firstLabel,
            @NonNull AppCompatTextView secondLabel,
            @NonNull RecyclerView list,
            @NonNull ProgressBarWithBlockingView progressBar,
            @NonNull LanmenixSearchWithButtonsView searchView,
            @NonNull Barrier barrier,
            @NonNull LanmenixToolbar toolbar
    ) {
        root = rootView;
        this.button = button;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.list = list;
        this.progressBar = progressBar;
        this.searchView = searchView;
        this.barrier = barrier;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflation never attaches by itself, so a non-null root only provides layout parameters. With
     * attachToRoot true, root must be non-null for the addView call, and the view stays attached
     * if bind throws.
     */
    @NonNull
    public static SearchButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        int id = LayoutIds.searchButtons;
        View view = inflater.inflate(id, root, false);
        if (attachToRoot) { root.addView(view);  }
        return bind(view);
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById with its type inferred from the local
     * variable. A wrong class under a present id therefore surfaces as ClassCastException, while
     * an absent id produces the NullPointerException naming that id. Order is fixed, so only the
     * first gap is reported per call.
     */
    @NonNull
    public static SearchButtonsBinding bind(@NonNull View view) {
        int id = ViewIds.actionButton;
        Button button = ViewBindings.findChildViewById(view, id);
        if (button == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.contentLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.contentScroll;
        NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.leftImage;
        ImageView leftImage = ViewBindings.findChildViewById(view, id);
        if (leftImage == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.rightImage;
        ImageView rightImage = ViewBindings.findChildViewById(view, id);
        if (rightImage == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.firstLabel;
        AppCompatTextView firstLabel = ViewBindings.findChildViewById(view, id);
        if (firstLabel == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.secondLabel;
        AppCompatTextView secondLabel = ViewBindings.findChildViewById(view, id);
        if (secondLabel == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.list;
        RecyclerView list = ViewBindings.findChildViewById(view, id);
        if (list == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.blockingProgress;
        ProgressBarWithBlockingView progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.searchView;
        LanmenixSearchWithButtonsView searchView = ViewBindings.findChildViewById(view, id);
        if (searchView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Checked after the search view, so a layout missing both reports the search view id
        // first.
        id = ViewIds.barrier;
        Barrier barrier = ViewBindings.findChildViewById(view, id);
        if (barrier == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.toolbar;
        LanmenixToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to LinearLayout only here, after every lookup. A root of another type
        // passes all id checks and then throws ClassCastException.
        return new SearchButtonsBinding((LinearLayout) view, button,
                contentLayout, scrollView, leftImage, rightImage, firstLabel, secondLabel, list,
                progressBar, searchView, barrier, toolbar);
    }
}
