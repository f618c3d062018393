/*
 * Binds the card_label layout, a MaterialCardView root holding one TextView, into typed fields.
 * inflate creates the tree and hands it to bind. bind resolves the label, fails with a named
 * exception if the label is absent, and stores the root card both privately as root and publicly
 * as card.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class CardLabelBinding implements ViewBinding {
    @NonNull private final MaterialCardView root;
    @NonNull public final TextView label;
    /**
     * Points at the same card as root, because bind fills both from one cast of rootView.
     */
    @NonNull public final MaterialCardView card;

    private CardLabelBinding(@NonNull MaterialCardView root,
                             @NonNull TextView label,
                             @NonNull MaterialCardView card) {
        this.root = root;
        this.label = label;
        this.card = card;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static CardLabelBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflated without attaching so that parent can shape the layout params. parent must be
        // non-null if attachToParent is true.
        View root = inflater.inflate(LayoutIds.card_label, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static CardLabelBinding bind(@NonNull View rootView) {
        // Any TextView subclass satisfies this cast. Another view type under card_label_text
        // throws ClassCastException, and no view at all throws through missing.
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.card_label_text);
        if (label == null) throw missing(rootView, ViewIds.card_label_text);
        // The root cast happens last, so a wrong root type is reported only after the label lookup
        // has succeeded.
        return new CardLabelBinding((MaterialCardView) rootView, label, (MaterialCardView) rootView);
    }

    @NonNull
    private static NullPointerException missing(@NonNull View rootView, int id) {
        // Resolves the ID to its package:type/name string so the exception names the layout ID
        // that is absent.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
