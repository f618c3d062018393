/*
 * Binds the card_image layout, a MaterialCardView root with one AppCompatImageView descendant,
 * into typed fields. inflate builds the tree and delegates to bind, which finds the icon, casts
 * the root and constructs the binding. The root card is reachable twice: through getRoot and
 * through the public card field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class CardImageBinding implements ViewBinding {
    @NonNull private final MaterialCardView root;
    @NonNull public final AppCompatImageView icon;
    /**
     * The same object as root, taken by casting rootView rather than by an ID lookup.
     */
    @NonNull public final MaterialCardView card;

    private CardImageBinding(@NonNull MaterialCardView root,
                             @NonNull AppCompatImageView icon,
                             @NonNull MaterialCardView card) {
        this.root = root;
        this.icon = icon;
        this.card = card;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static CardImageBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // parent contributes layout params only. With attachToParent true, a null parent makes
        // addView throw a NullPointerException.
        View root = inflater.inflate(LayoutIds.card_image, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static CardImageBinding bind(@NonNull View rootView) {
        // The icon must sit below the card, because findChildViewById does not match rootView
        // itself. A missing icon throws before the root is ever cast.
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.card_image_icon);
        if (icon == null) throw missing(rootView, ViewIds.card_image_icon);
        // rootView is cast twice to the same MaterialCardView, filling both root and card. A root
        // of another type throws ClassCastException.
        return new CardImageBinding((MaterialCardView) rootView, icon, (MaterialCardView) rootView);
    }

    @NonNull
    private static NullPointerException missing(@NonNull View rootView, int id) {
        // The message carries the full resource name, for example one ending in
        // :id/card_image_icon, rather than the bare integer ID.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
