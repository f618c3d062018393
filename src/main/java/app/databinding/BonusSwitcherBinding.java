/*
 * Wraps an inflated bonus_switcher view tree and exposes its divider and three bonus switcher
 * views as typed final fields, with the ConstraintLayout root behind getRoot. inflate creates the
 * tree and passes its root to bind, and callers that already have the view call bind directly.
 * bind looks up every child by ID and stops at the first one it cannot find, throwing an exception
 * that names that ID. A returned instance therefore has all four children set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import ru.sylalio.lanmenix.checkout.view.bonus.UseBonusSwitcherView;
import ru.sylalio.lanmenix.checkout.view.bonus.sber.SberBonusSwitcherView;
import ru.sylalio.lanmenix.checkout.view.bonus.sber.old.OldSberBonusSwitcherView;

public final class BonusSwitcherBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final View divider;
    @NonNull public final OldSberBonusSwitcherView oldBonusSwitcher;
    @NonNull public final SberBonusSwitcherView sberBonusSwitcher;
    @NonNull public final UseBonusSwitcherView useBonusSwitcher;

    private BonusSwitcherBinding(@NonNull ConstraintLayout root,
                                 @NonNull View divider,
                                 @NonNull OldSberBonusSwitcherView oldBonusSwitcher,
                                 @NonNull SberBonusSwitcherView sberBonusSwitcher,
                                 @NonNull UseBonusSwitcherView useBonusSwitcher) {
        this.root = root;
        this.divider = divider;
        this.oldBonusSwitcher = oldBonusSwitcher;
        this.sberBonusSwitcher = sberBonusSwitcher;
        this.useBonusSwitcher = useBonusSwitcher;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BonusSwitcherBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Passing parent with false only lets the inflater build layout params from it; attaching
        // happens on the next line. When attachToParent is true, parent must be non-null or
        // addView throws a NullPointerException.
        View root = inflater.inflate(LayoutIds.bonus_switcher, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static BonusSwitcherBinding bind(@NonNull View rootView) {
        // findChildViewById searches only the descendants of rootView, not rootView itself.
        // Lookups run in field order and the first null ends bind, so later children are never
        // looked up.
        View divider = ViewBindings.findChildViewById(rootView, ViewIds.bonus_divider);
        if (divider == null) throw missing(rootView, ViewIds.bonus_divider);
        OldSberBonusSwitcherView oldBonusSwitcher = (OldSberBonusSwitcherView) ViewBindings.findChildViewById(rootView, ViewIds.old_sber_bonus_switcher);
        if (oldBonusSwitcher == null) throw missing(rootView, ViewIds.old_sber_bonus_switcher);
        SberBonusSwitcherView sberBonusSwitcher = (SberBonusSwitcherView) ViewBindings.findChildViewById(rootView, ViewIds.sber_bonus_switcher);
        if (sberBonusSwitcher == null) throw missing(rootView, ViewIds.sber_bonus_switcher);
        UseBonusSwitcherView useBonusSwitcher = (UseBonusSwitcherView) ViewBindings.findChildViewById(rootView, ViewIds.use_bonus_switcher);
        if (useBonusSwitcher == null) throw missing(rootView, ViewIds.use_bonus_switcher);
        // The root is cast only after all four lookups succeed, so a layout whose top view is not
        // a ConstraintLayout fails here with a ClassCastException.
        return new BonusSwitcherBinding((ConstraintLayout) rootView, divider, oldBonusSwitcher, sberBonusSwitcher, useBonusSwitcher);
    }

    @NonNull
    private static NullPointerException missing(@NonNull View rootView, int id) {
        // getResourceName turns the numeric ID into its package:type/name form, so a missing
        // divider reports a name ending in :id/bonus_divider. An ID that is not a known resource
        // makes this call throw Resources.NotFoundException instead.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
