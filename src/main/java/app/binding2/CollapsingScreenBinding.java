/*
 * Holds typed references to every required widget of the collapsing-header screen, so callers
 * reach each one without repeated lookups. Callers enter through inflate, which builds the tree
 * and hands it to bind, or call bind directly on a tree inflated elsewhere. bind resolves each
 * child id in a fixed sequence and stops at the first one that is absent. It then casts the root
 * to CoordinatorLayout and passes all the views to the private constructor. The resulting object
 * holds nothing but these view references, and the root is reachable twice, through getRoot and
 * through coordinatorRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import ru.sylalio.lanmenix.designsystem.LanmenixInformerBannerView;
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView;
import ru.sylalio.lanmenix.designsystem.toolbar.LanmenixToolbar;

/**
 * Instances come only from bind, since the constructor is private. Every field is final and
 * non-null, so a binding can never be re-pointed at another view tree after it is built.
 */
public final class CollapsingScreenBinding implements ViewBinding {
    /**
     * This is the object returned by getRoot. It is the same instance as coordinatorRoot, because
     * bind produces both from one cast of the bound view.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final LanmenixInformerBannerView topInformer;

    @NonNull
    public final LanmenixInformerBannerView bottomInformer;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final View divider;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBarWithBlockingView progressBar;

    /**
     * Reading this field or calling getRoot yields the identical top-level CoordinatorLayout. It
     * comes from a cast, not from an id lookup.
     */
    @NonNull
    public final CoordinatorLayout coordinatorRoot;

    @NonNull
    public final TextView footerTextView;

    @NonNull
    public final LanmenixToolbar toolbar;

    private CollapsingScreenBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull TextView titleView,
            @NonNull LanmenixInformerBannerView topInformer,
            @NonNull LanmenixInformerBannerView bottomInformer,
            @NonNull AppBarLayout appBarLayout,
            @NonNull TextView firstTextView,
            @NonNull TextView secondTextView,
            @NonNull LinearLayout linearContainer,
            @NonNull FrameLayout frameContainer,
            @NonNull RecyclerView firstList,
            @NonNull RecyclerView secondList,
            @NonNull TextView thirdTextView,
            @NonNull View divider,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull NestedScrollView scrollView,
            @NonNull ImageView imageView,
            @NonNull ProgressBarWithBlockingView progressBar,
            @NonNull CoordinatorLayout coordinatorRoot,
            @NonNull TextView footerTextView,
            @NonNull LanmenixToolbar toolbar
    ) {
        root = rootView;
        this.titleView = titleView;
        this.topInformer = topInformer;
        this.bottomInformer = bottomInformer;
        this.appBarLayout = appBarLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.linearContainer = linearContainer;
        this.frameContainer = frameContainer;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdTextView = thirdTextView;
        this.divider = divider;
        this.collapsingToolbar = collapsingToolbar;
        this.scrollView = scrollView;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.coordinatorRoot = coordinatorRoot;
        this.footerTextView = footerTextView;
        this.toolbar = toolbar;
    }

    /**
     * Satisfies ViewBinding. The covariant CoordinatorLayout return type spares callers a cast
     * when they need coordinator-specific methods.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot forced to false, so a non-null root still supplies layout
     * parameters for the new view. The view is then attached by hand only when requested. When
     * attachToRoot is true, root must be non-null, because addView is called on it directly.
     */
    @NonNull
    public static CollapsingScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        int id = LayoutIds.collapsingScreen;
        View view = inflater.inflate(id, root, false);
        if (attachToRoot) { root.addView(view); }
        // Binding runs after any attach. If a lookup in bind throws, the inflated view stays added
        // to root.
        return bind(view);
    }

    /**
     * Each lookup goes through ViewBindings.findChildViewById, whose generic return type is
     * inferred from the assignment target. If a child has the right id but the wrong class, the
     * method fails with ClassCastException at that assignment instead of returning null. Lookups
     * run in a fixed order, so the exception reports only the earliest missing id; later gaps
     * surface one at a time.
     */
    @NonNull
    public static CollapsingScreenBinding bind(@NonNull View view) {
        // The single id local is reassigned before every lookup, so each null branch resolves the
        // name of exactly the id it just searched for.
        int id = ViewIds.headerTitle;
        TextView titleView = ViewBindings.findChildViewById(view, id);
        if (titleView == null) {
            // getResourceName turns the integer id into its "package:type/entry" form. The message
            // therefore names the layout id, for example "Missing required view with ID:
            // <package>:id/<entry>", rather than a bare number.
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.topInformer;
        LanmenixInformerBannerView topInformer = ViewBindings.findChildViewById(view, id);
        if (topInformer == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.bottomInformer;
        LanmenixInformerBannerView bottomInformer = ViewBindings.findChildViewById(view, id);
        if (bottomInformer == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.appBar;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, id);
        if (appBarLayout == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.headerFirstText;
        TextView firstTextView = ViewBindings.findChildViewById(view, id);
        if (firstTextView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.headerSecondText;
        TextView secondTextView = ViewBindings.findChildViewById(view, id);
        if (secondTextView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.contentContainer;
        LinearLayout linearContainer = ViewBindings.findChildViewById(view, id);
        if (linearContainer == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.frameContainer;
        FrameLayout frameContainer = ViewBindings.findChildViewById(view, id);
        if (frameContainer == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.firstList;
        RecyclerView firstList = ViewBindings.findChildViewById(view, id);
        if (firstList == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.secondList;
        RecyclerView secondList = ViewBindings.findChildViewById(view, id);
        if (secondList == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.headerThirdText;
        TextView thirdTextView = ViewBindings.findChildViewById(view, id);
        if (thirdTextView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Declared as plain View, so any widget class carrying this id satisfies the lookup.
        id = ViewIds.divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.collapsingToolbar;
        CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(view, id);
        if (collapsingToolbar == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.scrollView;
        NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.image;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.progressBar;
        ProgressBarWithBlockingView progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root view is also exposed as its own field.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;

        // The root cast has already run at this point. A root that is not a CoordinatorLayout
        // therefore throws ClassCastException before the footer and toolbar ids are checked.
        id = ViewIds.footerText;
        TextView footerTextView = ViewBindings.findChildViewById(view, id);
        if (footerTextView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.toolbar;
        LanmenixToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // This repeats the cast that produced coordinatorLayout, so the root field and
        // coordinatorRoot receive the same object.
        return new CollapsingScreenBinding((CoordinatorLayout) view,
                titleView, topInformer, bottomInformer, appBarLayout, firstTextView, secondTextView,
                linearContainer, frameContainer, firstList, secondList, thirdTextView, divider,
                collapsingToolbar, scrollView, imageView, progressBar, coordinatorLayout, footerTextView,
                toolbar);
    }
}
