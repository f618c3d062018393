/*
 * Binds an inflated three-field form layout to typed references. inflate builds the tree from
 * LayoutIds.f and passes its root to bind. bind takes the root itself as the container and then
 * looks up seven required children in a fixed order: three edit-text and input-layout pairs,
 * followed by the submit button. A missing child ends bind with a NullPointerException naming its
 * id, and the private constructor is reached only when all seven are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import ru.sylalio.lanmenix.designsystem.edittext.mode.LanmenixModeTextInputEditText;
import ru.sylalio.lanmenix.designsystem.edittext.mode.LanmenixModeTextInputLayout;

public final class ThreeFieldFormBinding implements ViewBinding {
    /**
     * The same object as the root: bind casts rootView itself into this field rather than
     * searching for it.
     */
    @NonNull
    public final LinearLayoutCompat containerLayout;

    /**
     * Each input and its layout are separate lookups with their own ids, for example ViewIds.S and
     * ViewIds.T for the first pair, so the layout must carry both.
     */
    @NonNull
    public final LanmenixModeTextInputEditText firstInput;

    @NonNull
    public final LanmenixModeTextInputLayout firstInputLayout;

    @NonNull
    public final LanmenixModeTextInputEditText secondInput;

    @NonNull
    public final LanmenixModeTextInputLayout secondInputLayout;

    @NonNull
    public final LanmenixModeTextInputEditText thirdInput;

    @NonNull
    public final LanmenixModeTextInputLayout thirdInputLayout;

    @NonNull
    public final Button submitButton;

    /**
     * Refers to the same view as containerLayout; both are set from rootView in bind.
     */
    @NonNull
    private final LinearLayoutCompat rootLayout;

    private ThreeFieldFormBinding(
            @NonNull LinearLayoutCompat rootLayout,
            @NonNull LinearLayoutCompat containerLayout,
            @NonNull LanmenixModeTextInputEditText firstInput,
            @NonNull LanmenixModeTextInputLayout firstInputLayout,
            @NonNull LanmenixModeTextInputEditText secondInput,
            @NonNull LanmenixModeTextInputLayout secondInputLayout,
            @NonNull LanmenixModeTextInputEditText thirdInput,
            @NonNull LanmenixModeTextInputLayout thirdInputLayout,
            @NonNull Button submitButton) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.firstInput = firstInput;
        this.firstInputLayout = firstInputLayout;
        this.secondInput = secondInput;
        this.secondInputLayout = secondInputLayout;
        this.thirdInput = thirdInput;
        this.thirdInputLayout = thirdInputLayout;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ThreeFieldFormBinding bind(@NonNull View rootView) {
        // The root is taken directly because ViewBindings.findChildViewById searches only below
        // the root and so could never return it. This cast runs first, so a root that is not a
        // LinearLayoutCompat fails with ClassCastException before any lookup.
        LinearLayoutCompat containerLayout = (LinearLayoutCompat)rootView;
        // id always holds the id of the lookup in progress; e.g. if both parts of the first two
        // pairs are found but the third edit text is not, id is ViewIds.N0 at the throw.
        int id = ViewIds.S;

        LanmenixModeTextInputEditText firstInput = (LanmenixModeTextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (firstInput != null) {
            id = ViewIds.T;
            LanmenixModeTextInputLayout firstInputLayout = (LanmenixModeTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstInputLayout != null) {
                id = ViewIds.w0;
                LanmenixModeTextInputEditText secondInput = (LanmenixModeTextInputEditText) ViewBindings.findChildViewById(rootView, id);
                if (secondInput != null) {
                    id = ViewIds.x0;
                    LanmenixModeTextInputLayout secondInputLayout = (LanmenixModeTextInputLayout) ViewBindings.findChildViewById(rootView, id);
                    if (secondInputLayout != null) {
                        id = ViewIds.N0;
                        LanmenixModeTextInputEditText thirdInput = (LanmenixModeTextInputEditText) ViewBindings.findChildViewById(rootView, id);
                        if (thirdInput != null) {
                            id = ViewIds.O0;
                            LanmenixModeTextInputLayout thirdInputLayout = (LanmenixModeTextInputLayout) ViewBindings.findChildViewById(rootView, id);
                            if (thirdInputLayout != null) {
                                id = ViewIds.L1;
                                // The button is looked up last, so its absence is reported only
                                // once all six input views are present.
                                Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                if (submitButton != null) {
                                    // rootView is cast a second time for the root slot, so
                                    // rootLayout and containerLayout end up as the same object.
                                    return new ThreeFieldFormBinding((LinearLayoutCompat) rootView, containerLayout, firstInput, firstInputLayout, secondInput, secondInputLayout, thirdInput, thirdInputLayout, submitButton);
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName gives the full package:type/entry name of the failed id and throws
        // Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ThreeFieldFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with parent for layout params but without attaching, because with attachToRoot
        // true inflate would return parent rather than the new root; when attachToParent is true,
        // parent must be non-null.
        View rootView = inflater.inflate(LayoutIds.f, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        // Attaching happens before binding, so if bind throws, the view remains in parent.
        return bind(rootView);
    }
}
