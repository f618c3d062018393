/*
 * Binds the search list layout, whose root is a LinearLayout, to typed fields for an inner
 * container, content ConstraintLayout, two images, a list, two labels, an info text, a search bar
 * and a toolbar. inflate creates the tree and hands it to bind. bind resolves every required id in
 * sequence and throws a NullPointerException naming the first missing one. The root is exposed
 * only through getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import ru.sylalio.lanmenix.designsystem.LanmenixSearchWithButtonsView;
import ru.sylalio.lanmenix.designsystem.toolbar.LanmenixToolbar;

/**
 * Constructed solely by bind. All fields are final and non-null afterwards.
 */
public final class SearchListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * A descendant found by id, not the root itself, even though both are LinearLayouts:
     * findChildViewById searches only the children of the bound view.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * Bound from the contentContainer id, which CollapsingScreenBinding binds as a LinearLayout.
     * Here the view under that id must be a ConstraintLayout. The two never conflict, because each
     * binding searches only its own inflated tree.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final AppCompatTextView firstLabel;

    @NonNull
    public final AppCompatTextView secondLabel;

    /**
     * Bound from the infoText id and typed as plain TextView, so an AppCompatTextView there also
     * satisfies the assignment.
     */
    @NonNull
    public final TextView textView;

    @NonNull
    public final LanmenixSearchWithButtonsView searchView;

    @NonNull
    public final LanmenixToolbar toolbar;

    /**
     * leftImage/rightImage and firstLabel/secondLabel are pairs of identical type. The order here
     * must match the call in bind, or the pairs swap without a compile error.
     */
    private SearchListBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView leftImage,
            @NonNull ImageView rightImage,
            @NonNull RecyclerView list,
            @NonNull AppCompatTextView firstLabel,
            @NonNull AppCompatTextView secondLabel,
            @NonNull TextView textView,
            @NonNull LanmenixSearchWithButtonsView searchView,
            @NonNull LanmenixToolbar toolbar
    ) {
        root = rootView;
        this.container = container;
        this.contentLayout = contentLayout;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.list = list;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.textView = textView;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes false to the inflater so a non-null root only supplies layout parameters. The view is
     * then added manually when attachToRoot is true, which requires root to be non-null.
     */
    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        int id = LayoutIds.searchList;
        View view = inflater.inflate(id, root, false);
        if (attachToRoot) { root.addView(view); }
        return bind(view);
    }

    /**
     * Lookups run from the container down to the toolbar. The first absent id ends the method with
     * its resource name in the message, and a present id holding the wrong class throws
     * ClassCastException at its assignment.
     */
    @NonNull
    public static SearchListBinding bind(@NonNull View view) {
        int id = ViewIds.container;
        LinearLayout container = ViewBindings.findChildViewById(view, id);
        if (container == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.contentContainer;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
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

        // The field is named list, but it is bound from the itemsList id. Searching for the view
        // therefore needs this constant, not the field name.
        id = ViewIds.itemsList;
        RecyclerView list = ViewBindings.findChildViewById(view, id);
        if (list == null) {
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

        id = ViewIds.infoText;
        TextView textView = ViewBindings.findChildViewById(view, id);
        if (textView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.searchView;
        LanmenixSearchWithButtonsView searchView = ViewBindings.findChildViewById(view, id);
        if (searchView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.toolbar;
        LanmenixToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast happens only after all lookups succeed. A non-LinearLayout root passes
        // every id check and then fails here with ClassCastException.
        return new SearchListBinding((LinearLayout) view, container, contentLayout,
                leftImage, rightImage, list, firstLabel, secondLabel, textView, searchView, toolbar);
    }
}
