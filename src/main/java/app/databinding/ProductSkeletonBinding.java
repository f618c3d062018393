/*
 * Binds a layout rooted at an LanmenixViewSwitcher to five LanmenixPlaceholderView slots, a
 * loading view, a content container, a further child view and a nested SkeletonSwitcherBinding.
 * There is no inflate(), so callers supply an already inflated root. bind() performs nine lookups
 * in sequence, builds the nested binding from one of them, and stops at the first absent id with a
 * NullPointerException that names it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding3.SkeletonSwitcherBinding;
import app.resources2.ViewIds;

import ru.sylalio.lanmenix.designsystem.skeleton.LanmenixPlaceholderView;
import ru.sylalio.lanmenix.designsystem.skeleton.LanmenixViewSwitcher;

/**
 * Holds the views of a layout whose root is an LanmenixViewSwitcher. Every field is filled once in
 * bind() and is never null, since bind() throws before building an instance with a missing child.
 */
public final class ProductSkeletonBinding implements ViewBinding {
    @NonNull
    private final LanmenixViewSwitcher rootView;

    /**
     * Holds the child found by the ViewIds.k1 lookup in bind(), not the view that contentBinding
     * was built from.
     */
    @NonNull
    public final View contentView;
    /**
     * Built from the child found under ViewIds.j1, which is a different view from the one held in
     * contentView.
     */
    @NonNull
    public final SkeletonSwitcherBinding contentBinding;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final LanmenixPlaceholderView errorPlaceholder;

    @NonNull
    public final LanmenixPlaceholderView emptyPlaceholder;

    /**
     * Typed as a plain View, so the lookup accepts any class found under its id.
     */
    @NonNull
    public final View loadingView;

    @NonNull
    public final LanmenixPlaceholderView offlinePlaceholder;

    @NonNull
    public final LanmenixPlaceholderView retryPlaceholder;

    @NonNull
    public final LanmenixPlaceholderView footerPlaceholder;

    /**
     * The parameter order differs from the field order, and eight parameters share the
     * LanmenixPlaceholderView type. A swapped argument still compiles, so match each argument by
     * name.
     */
    private ProductSkeletonBinding(@NonNull LanmenixViewSwitcher rootView, @NonNull View loadingView, @NonNull LanmenixPlaceholderView errorPlaceholder, @NonNull SkeletonSwitcherBinding contentBinding, @NonNull View contentView, @NonNull LanmenixPlaceholderView emptyPlaceholder, @NonNull LanmenixPlaceholderView offlinePlaceholder, @NonNull LanmenixPlaceholderView retryPlaceholder, @NonNull ConstraintLayout contentContainer, @NonNull LanmenixPlaceholderView footerPlaceholder) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.errorPlaceholder = errorPlaceholder;
        this.contentBinding = contentBinding;
        this.contentView = contentView;
        this.emptyPlaceholder = emptyPlaceholder;
        this.offlinePlaceholder = offlinePlaceholder;
        this.retryPlaceholder = retryPlaceholder;
        this.contentContainer = contentContainer;
        this.footerPlaceholder = footerPlaceholder;
    }

    @Override
    @NonNull
    public LanmenixViewSwitcher getRoot() {
        return rootView;
    }


    @NonNull
    public static ProductSkeletonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.E;
            // The first lookup that returns null decides which id appears in the exception. For
            // example, if the first two are found and the third is absent, the message names the
            // resource for ViewIds.j1.
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = ViewIds.R;
            LanmenixPlaceholderView errorPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (errorPlaceholder == null) {
                break missingId;
            }

            id = ViewIds.j1;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            // The nested binding is built before the next lookup reuses contentView, so it keeps
            // this child and the later reassignment does not affect it.
            SkeletonSwitcherBinding contentBinding = SkeletonSwitcherBinding.bind(contentView);

            id = ViewIds.k1;
            // The variable is reused here. From this point on, contentView refers to a different
            // child, and that child is what the field of the same name receives.
            contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = ViewIds.l1;
            LanmenixPlaceholderView emptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (emptyPlaceholder == null) {
                break missingId;
            }

            id = ViewIds.m1;
            LanmenixPlaceholderView offlinePlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (offlinePlaceholder == null) {
                break missingId;
            }

            id = ViewIds.n1;
            LanmenixPlaceholderView retryPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (retryPlaceholder == null) {
                break missingId;
            }

            id = ViewIds.o1;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = ViewIds.p1;
            LanmenixPlaceholderView footerPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (footerPlaceholder == null) {
                break missingId;
            }

            // The root cast comes after all nine lookups succeed, and a root of another type then
            // throws ClassCastException.
            return new ProductSkeletonBinding((LanmenixViewSwitcher) rootView, loadingView,
                    errorPlaceholder, contentBinding, contentView, emptyPlaceholder,
                    offlinePlaceholder, retryPlaceholder, contentContainer, footerPlaceholder);
        }
        // Reached only through a break, with id holding the failed lookup's id, whose resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
