/*
 * Binds the progress overlay layout to typed references: a RelativeLayout root, a large
 * FrameLayout container, its label TextView and an animated progress bar view. inflate and
 * inflateAndAttach inflate the layout resource and hand the root to bind. bind looks up each
 * required child by ID in a fixed order and fails on the first one it cannot find. A binding is
 * only built once all three children are found. The three child references are public final
 * fields; the root is reached through getRoot.
 */
package app.ui.progress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;

import ru.sylalio.lanmenix.designsystem.progressbarview.LanmenixAnimatedProgressBarView;

public final class ProgressOverlayBinding implements ViewBinding {

    private final RelativeLayout rootView;

    /**
     * Set only by bind, after the lookup succeeds.
     */
    public final FrameLayout largeContainer;

    public final TextView largeContainerLabel;

    public final LanmenixAnimatedProgressBarView progressBar;

    private ProgressOverlayBinding(
            RelativeLayout rootView,
            FrameLayout largeContainer,
            TextView largeContainerLabel,
            LanmenixAnimatedProgressBarView progressBar
    ) {
        this.rootView = rootView;
        this.largeContainer = largeContainer;
        this.largeContainerLabel = largeContainerLabel;
        this.progressBar = progressBar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ProgressOverlayBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static ProgressOverlayBinding inflateAndAttach(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates without attaching; the parent only supplies layout params here.
        View view = inflater.inflate(LayoutIds.progress_overlay, parent, false);
        if (attachToParent) {
            // The parent must be non-null when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    public static ProgressOverlayBinding bind(View rootView) {
        // Holds the ID being looked up, so a failure reports the exact view that was missing.
        int idCounter = ru.sylalio.lanmenix.R.id.large_container;

        // Looks for the ID in the views under rootView; a child of the wrong type throws
        // ClassCastException.
        FrameLayout largeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, idCounter);
        if (largeContainer == null) {
            // The first missing child aborts the bind, so later IDs are not checked.
            throw missingView(idCounter, rootView);
        }

        idCounter = ru.sylalio.lanmenix.R.id.large_container_label;
        TextView largeContainerLabel = (TextView) ViewBindings.findChildViewById(rootView, idCounter);
        if (largeContainerLabel == null) {
            throw missingView(idCounter, rootView);
        }

        idCounter = ru.sylalio.lanmenix.R.id.progress_bar;
        LanmenixAnimatedProgressBarView progressBar =
                (LanmenixAnimatedProgressBarView) ViewBindings.findChildViewById(rootView, idCounter);
        if (progressBar == null) {
            throw missingView(idCounter, rootView);
        }

        // The root must be a RelativeLayout, or this cast throws.
        return new ProgressOverlayBinding(
                (RelativeLayout) rootView,
                largeContainer,
                largeContainerLabel,
                progressBar
        );
    }

    private static NullPointerException missingView(int id, View rootView) {
        // Turns the ID into its resource name for the message. getResourceName throws
        // Resources.NotFoundException for an ID the resources do not know.
        String resourceName = rootView.getResources().getResourceName(id);
        // Returns the exception instead of throwing it, so callers write throw missingView(...).
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
