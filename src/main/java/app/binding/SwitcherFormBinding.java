/*
 * Collects the views of the switcher_form layout: a title and subtitle, a ConstraintLayout
 * Barrier, a LanmenixSwitcher, a separator and two further texts. inflate requires a parent,
 * inflates the layout straight into it and binds the parent. The parent therefore acts as the
 * root, and the fields point at views now inside it. bind can also be called on any view that
 * already contains these ids. It checks them in field order and throws NullPointerException with
 * the resource name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import ru.sylalio.lanmenix.designsystem.switcher.LanmenixSwitcher;

public final class SwitcherFormBinding implements ViewBinding {

    /**
     * Untyped View root, since after inflate it is the caller's parent container, whose class is
     * not fixed here.
     */
    private final View rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final LanmenixSwitcher switcher;

    @NonNull
    public final View separatorView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    private SwitcherFormBinding(@NonNull View rootView,
                                @NonNull TextView titleText,
                                @NonNull TextView subtitleText,
                                @NonNull Barrier barrier,
                                @NonNull LanmenixSwitcher switcher,
                                @NonNull View separatorView, @NonNull TextView firstText, @NonNull TextView secondText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.barrier = barrier;
        this.switcher = switcher;
        this.separatorView = separatorView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitcherFormBinding bind(@NonNull View rootView) {
        int id;


        // region имя поля - "titleText"

        id = ViewIds.switcher_title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "subtitleText"

        id = ViewIds.switcher_subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "barrier"

        id = ViewIds.barrier;
        Barrier barrier = ViewBindings.findChildViewById(rootView, id);
        if (barrier == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "switcher"

        id = ViewIds.switcher;
        LanmenixSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
        if (switcher == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "separatorView"

        id = ViewIds.separator_view;
        View separatorView = ViewBindings.findChildViewById(rootView, id);
        if (separatorView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "firstText"

        id = ViewIds.first_text;
        TextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        // region имя поля - "secondText"

        id = ViewIds.second_text;
        TextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // endregion

        return new SwitcherFormBinding(rootView, titleText, subtitleText, barrier, switcher, separatorView, firstText, secondText);
    }

    @NonNull
    public static SwitcherFormBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent) {
        // A null parent is refused with a NullPointerException whose message is parent, since
        // parent is both the inflation target and the view that gets bound.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the new views to parent and returns parent, so its
        // result is not needed.
        layoutInflater.inflate(LayoutIds.switcher_form, parent);
        return bind(parent);
    }
}
