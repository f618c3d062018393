/*
 * Binds the button-and-list layout, whose root is a CoordinatorLayout. inflate builds the tree and
 * delegates to bind. bind looks up four required children by id, throws on the first one missing,
 * and hands them with the root to the private constructor. getRoot and contentRoot return the same
 * instance.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class CoordinatorButtonBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final Button button;

    @NonNull
    public final RecyclerView list;

    /**
     * Same object as root. It comes from casting the bound view, not from an id lookup.
     */
    @NonNull
    public final CoordinatorLayout contentRoot;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * firstText and secondText share a type, so argument order here and in bind must line up.
     * Otherwise the two labels swap without any error.
     */
    private CoordinatorButtonBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull Button button,
            @NonNull RecyclerView list,
            @NonNull CoordinatorLayout contentRoot,
            @NonNull TextView firstText,
            @NonNull TextView secondText
    ) {
        root = rootView;
        this.button = button;
        this.list = list;
        this.contentRoot = contentRoot;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflation always passes false for attachToRoot, so a non-null parent only contributes layout
     * parameters. When attachToRoot is true, root must be non-null, because addView is invoked on
     * it.
     */
    @NonNull
    public static CoordinatorButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        int id = LayoutIds.coordinatorButton;
        View view = inflater.inflate(id, root, false);
        if (attachToRoot) { root.addView(view); }

        return bind(view);
    }

    @NonNull
    public static CoordinatorButtonBinding bind(@NonNull View view) {
        int id = ViewIds.button;
        Button button = ViewBindings.findChildViewById(view, id);
        if (button == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.resultList;
        RecyclerView list = ViewBindings.findChildViewById(view, id);
        if (list == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root view is also exposed as its own field.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;

        // The root cast has already run here, so a root of another type fails with
        // ClassCastException before these two text lookups.
        id = ViewIds.firstText;
        TextView firstText = ViewBindings.findChildViewById(view, id);
        if (firstText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.secondText;
        TextView secondText = ViewBindings.findChildViewById(view, id);
        if (secondText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new CoordinatorButtonBinding((CoordinatorLayout) view, button, list,
                coordinatorLayout, firstText, secondText);
    }
}
