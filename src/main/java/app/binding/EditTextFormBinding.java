/*
 * Maps the edit_text_form layout onto typed fields. These are a divider; a header of title, icon
 * and subtitle; a ConstraintLayout content area with hint text and an editable input field; and a
 * footer LinearLayout with its text. bind performs nine id lookups in field order and stops at the
 * first absent view with a NullPointerException whose message includes that view's resource name.
 * contentLayout here is a separate child found by its own id, not the root itself. inflate creates
 * the hierarchy detached, adds it to parent on request and binds the new root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class EditTextFormBinding implements ViewBinding {

    /**
     * LinearLayout root as produced by inflate; bind casts to this type only when it constructs
     * the binding.
     */
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final AppCompatEditText inputField;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView footerText;


    private EditTextFormBinding(@NonNull LinearLayout rootView,
                                @NonNull View divider,
                                @NonNull TextView titleText,
                                @NonNull AppCompatImageView icon,
                                @NonNull TextView subtitleText,
                                @NonNull ConstraintLayout contentLayout,
                                @NonNull TextView hintText,
                                @NonNull AppCompatEditText inputField,
                                @NonNull LinearLayout footerLayout,
                                @NonNull TextView footerText) {
        this.rootView = rootView;
        this.divider = divider;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.hintText = hintText;
        this.inputField = inputField;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditTextFormBinding bind(@NonNull View rootView) {
        int id;


        // region имя поля - "divider"

        id = ViewIds.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "titleText"

        id = ViewIds.form_title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "icon"

        id = ViewIds.form_icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "subtitleText"

        id = ViewIds.form_subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "contentLayout"

        id = ViewIds.content_layout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "hintText"

        id = ViewIds.hint_text;
        TextView hintText = ViewBindings.findChildViewById(rootView, id);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "inputField"

        id = ViewIds.input_field;
        AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
        if (inputField == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "footerLayout"

        id = ViewIds.footer_layout;
        // The footer container and its text are each looked up from the root, not one from the
        // other, so bind succeeds wherever footerText sits in the tree.
        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
        if (footerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // endregion

        // region имя поля - "footerText"

        id = ViewIds.footer_text;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        return new EditTextFormBinding(((LinearLayout) rootView), divider, titleText, icon, subtitleText, contentLayout, hintText, inputField, footerLayout, footerText);
    }

    @NonNull
    public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attach) {
        View root = inflater.inflate(LayoutIds.edit_text_form, parent, false);

        if (attach)
            parent.addView(root);
        return bind(root);
    }
}
