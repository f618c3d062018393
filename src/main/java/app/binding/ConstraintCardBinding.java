/*
 * Binds the views of the constraint_card layout into typed fields, so callers reach a title, an
 * icon and a subtitle without repeated lookups. inflate creates the layout and passes its root to
 * bind, or a caller hands an existing root straight to bind. bind casts the root to
 * ConstraintLayout, looks up the three children by id and throws a NullPointerException naming the
 * first id that is absent. The same ConstraintLayout becomes both getRoot() and contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class ConstraintCardBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView subtitleText;

    private ConstraintCardBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ConstraintLayout contentLayout,
                                  @NonNull TextView titleText,
                                  @NonNull AppCompatImageView icon,
                                  @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintCardBinding bind(@NonNull View rootView) {
        int id;


        // region имя поля - "contentLayout"

        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        // endregion

        // region имя поля - "titleText"

        id = ViewIds.card_title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "icon"

        id = ViewIds.card_icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "subtitleText"

        id = ViewIds.card_subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        return new ConstraintCardBinding(rootLayout, rootLayout, titleText, icon, subtitleText);
    }

    @NonNull
    public static ConstraintCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        View root = inflater.inflate(LayoutIds.constraint_card, parent, false);

        if (attach)
            parent.addView(root);
        return bind(root);
    }
}
