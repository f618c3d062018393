/*
 * Wraps the checkout screen's inflated view tree in one object that holds typed references to
 * fifty required child views plus the FrameLayout root. inflate builds the tree from LayoutIds.g
 * and passes its root to bind. bind runs fifty lookups in a fixed order, each only after the one
 * before it succeeded, and calls the private constructor once every view is found. The first
 * lookup that returns null ends the chain, and bind throws a NullPointerException built from the
 * id that failed. The fields are final and are set only by the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import ru.sylalio.lanmenix.checkout.view.bonus.BonusesSectionView;
import ru.sylalio.lanmenix.checkout.view.contact.ContactDataView;
import ru.sylalio.lanmenix.checkout.view.delivery.group.DeliveryGroupView;
import ru.sylalio.lanmenix.checkout.view.payment.brief.CheckoutPaymentBriefView;
import ru.sylalio.lanmenix.checkout.view.recipient.AnotherRecipientFieldsView;
import ru.sylalio.lanmenix.checkout.view.recipient.AnotherRecipientTitleView;
import ru.sylalio.lanmenix.designsystem.LanmenixStrikeTextView;
import ru.sylalio.lanmenix.designsystem.edittext.mode.LanmenixModeTextInputEditText;
import ru.sylalio.lanmenix.designsystem.edittext.mode.LanmenixModeTextInputLayout;
import ru.sylalio.lanmenix.designsystem.informer.installment.informer.LanmenixInstallmentInformerView;
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView;
import ru.sylalio.lanmenix.talvirio.ui.widget.create.TalviRioStartCreatingView;

public final class CheckoutBinding implements ViewBinding {
    /**
     * First lookup in bind, by ViewIds.b; if it is absent, no other view is searched and the
     * message names ViewIds.b.
     */
    @NonNull
    public final AnotherRecipientTitleView titleView;

    /**
     * A ConstraintLayout helper, found by id like any other child; second lookup, by ViewIds.g.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * Third lookup, by ViewIds.h. If a view of another class sits under that id, the cast in bind
     * throws ClassCastException instead of the missing-view message.
     */
    @NonNull
    public final BonusesSectionView bonusesSection;

    /**
     * Fourth lookup, by ViewIds.k; declared as Button, so any Button subclass under that id passes
     * the cast.
     */
    @NonNull
    public final Button actionButton;

    /**
     * The four ConstraintLayout fields are lookups five to eight, by ViewIds.t, u, v and w in that
     * order; if, say, the third is missing, the first two were already found and the message names
     * ViewIds.v.
     */
    @NonNull
    public final ConstraintLayout containerLayout1;

    /**
     * Sixth lookup; reached only after containerLayout1 is found, and a failure here leaves id at
     * ViewIds.u.
     */
    @NonNull
    public final ConstraintLayout containerLayout2;

    /**
     * Seventh lookup, by ViewIds.v.
     */
    @NonNull
    public final ConstraintLayout containerLayout3;

    /**
     * Eighth lookup, by ViewIds.w; the last of the four containers.
     */
    @NonNull
    public final ConstraintLayout containerLayout4;

    /**
     * Ninth lookup, by ViewIds.x; reached only after all four containers are found.
     */
    @NonNull
    public final ContactDataView contactDataView;

    /**
     * Tenth lookup, by ViewIds.J.
     */
    @NonNull
    public final DeliveryGroupView deliveryGroupView;

    /**
     * Eleventh lookup, by ViewIds.O. The edit text and the input layout at ViewIds.P are bound as
     * two separate fields, so each needs its own id in the layout.
     */
    @NonNull
    public final LanmenixModeTextInputEditText inputEdit;

    /**
     * Twelfth lookup, by ViewIds.P; must be a LanmenixModeTextInputLayout or the cast in bind
     * fails.
     */
    @NonNull
    public final LanmenixModeTextInputLayout inputLayout;

    /**
     * Thirteenth lookup, by ViewIds.Q.
     */
    @NonNull
    public final LanmenixStrikeTextView strikeText;

    /**
     * A FrameLayout like the root but a separate child, looked up fourteenth by ViewIds.W;
     * findChildViewById never returns the root itself, so the root cannot fill this slot.
     */
    @NonNull
    public final FrameLayout overlayLayout;

    /**
     * The three AppCompatImageView fields are lookups fifteen to seventeen, by ViewIds.d0, e0 and
     * f0; a view under one of these ids that is not an AppCompatImageView fails the cast.
     */
    @NonNull
    public final AppCompatImageView iconImage1;

    /**
     * Sixteenth lookup, by ViewIds.e0.
     */
    @NonNull
    public final AppCompatImageView iconImage2;

    /**
     * Seventeenth lookup, by ViewIds.f0; the last of the three images.
     */
    @NonNull
    public final AppCompatImageView iconImage3;

    /**
     * Eighteenth lookup, by ViewIds.k0.
     */
    @NonNull
    public final LanmenixInstallmentInformerView installmentView;

    /**
     * Nineteenth lookup, by ViewIds.u0.
     */
    @NonNull
    public final LinearLayout linearContainer;

    /**
     * Twentieth lookup, by ViewIds.y0. Lookups search every level below the root, so views nested
     * inside this one are found by the same calls as its siblings.
     */
    @NonNull
    public final NestedScrollView scrollContainer;

    /**
     * Twenty-first lookup, by ViewIds.A0.
     */
    @NonNull
    public final TalviRioStartCreatingView subscriptionView;

    /**
     * Twenty-second lookup, by ViewIds.F0.
     */
    @NonNull
    public final CheckoutPaymentBriefView paymentBriefView;

    /**
     * Twenty-third lookup, by ViewIds.E1.
     */
    @NonNull
    public final ProgressBarWithBlockingView progressView;

    /**
     * Twenty-fourth lookup, by ViewIds.F1.
     */
    @NonNull
    public final AnotherRecipientFieldsView recipientFieldsView;

    /**
     * Twenty-fifth lookup, by ViewIds.R1; declared as a plain TextView, so any TextView subclass
     * passes the cast.
     */
    @NonNull
    public final TextView summaryText;

    /**
     * Twenty-sixth lookup, by ViewIds.T1. This field is narrower than its TextView neighbours: the
     * view at that id must be an AppCompatTextView.
     */
    @NonNull
    public final AppCompatTextView captionText;

    /**
     * The twenty TextView fields valueText1 to valueText20 are lookups 27 to 46, by ViewIds.U1
     * through ViewIds.n2 in numbered order; valueTextN is lookup 26 + N, so valueText10 is the
     * 36th, by ViewIds.d2.
     */
    @NonNull
    public final TextView valueText1;

    @NonNull
    public final TextView valueText2;

    @NonNull
    public final TextView valueText3;

    @NonNull
    public final TextView valueText4;

    @NonNull
    public final TextView valueText5;

    @NonNull
    public final TextView valueText6;

    @NonNull
    public final TextView valueText7;

    /**
     * valueText8 is lookup 34, by ViewIds.b2; if it is missing, valueText1 to valueText7 were
     * already found.
     */
    @NonNull
    public final TextView valueText8;

    @NonNull
    public final TextView valueText9;

    @NonNull
    public final TextView valueText10;

    @NonNull
    public final TextView valueText11;

    @NonNull
    public final TextView valueText12;

    @NonNull
    public final TextView valueText13;

    @NonNull
    public final TextView valueText14;

    /**
     * valueText15 is lookup 41, by ViewIds.i2.
     */
    @NonNull
    public final TextView valueText15;

    @NonNull
    public final TextView valueText16;

    @NonNull
    public final TextView valueText17;

    @NonNull
    public final TextView valueText18;

    @NonNull
    public final TextView valueText19;

    /**
     * valueText20 is lookup 46, by ViewIds.n2; the last TextView before the dividers.
     */
    @NonNull
    public final TextView valueText20;

    /**
     * The four dividers are lookups 47 to 50, by ViewIds.u2, v2, w2 and x2. They are required like
     * every other field, even though bind only stores them.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    /**
     * The last required child; finding it is what lets bind reach the constructor.
     */
    @NonNull
    public final View divider4;

    /**
     * Set from a cast of the view passed to bind, done only after all fifty lookups succeed; a
     * root that is not a FrameLayout therefore fails with ClassCastException at the very end.
     */
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Private, so instances come only from bind, which passes only views it has checked for null.
     * The parameters follow the root in lookup order and must stay in step with the constructor
     * call at the end of bind.
     */
    private CheckoutBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull AnotherRecipientTitleView titleView,
            @NonNull Barrier barrier,
            @NonNull BonusesSectionView bonusesSection,
            @NonNull Button actionButton,
            @NonNull ConstraintLayout containerLayout1,
            @NonNull ConstraintLayout containerLayout2,
            @NonNull ConstraintLayout containerLayout3,
            @NonNull ConstraintLayout containerLayout4,
            @NonNull ContactDataView contactDataView,
            @NonNull DeliveryGroupView deliveryGroupView,
            @NonNull LanmenixModeTextInputEditText inputEdit,
            @NonNull LanmenixModeTextInputLayout inputLayout,
            @NonNull LanmenixStrikeTextView strikeText,
            @NonNull FrameLayout overlayLayout,
            @NonNull AppCompatImageView iconImage1,
            @NonNull AppCompatImageView iconImage2,
            @NonNull AppCompatImageView iconImage3,
            @NonNull LanmenixInstallmentInformerView installmentView,
            @NonNull LinearLayout linearContainer,
            @NonNull NestedScrollView scrollContainer,
            @NonNull TalviRioStartCreatingView subscriptionView,
            @NonNull CheckoutPaymentBriefView paymentBriefView,
            @NonNull ProgressBarWithBlockingView progressView,
            @NonNull AnotherRecipientFieldsView recipientFieldsView,
            @NonNull TextView summaryText,
            @NonNull AppCompatTextView captionText,
            @NonNull TextView valueText1,
            @NonNull TextView valueText2,
            @NonNull TextView valueText3,
            @NonNull TextView valueText4,
            @NonNull TextView valueText5,
            @NonNull TextView valueText6,
            @NonNull TextView valueText7,
            @NonNull TextView valueText8,
            @NonNull TextView valueText9,
            @NonNull TextView valueText10,
            @NonNull TextView valueText11,
            @NonNull TextView valueText12,
            @NonNull TextView valueText13,
            @NonNull TextView valueText14,
            @NonNull TextView valueText15,
            @NonNull TextView valueText16,
            @NonNull TextView valueText17,
            @NonNull TextView valueText18,
            @NonNull TextView valueText19,
            @NonNull TextView valueText20,
            @NonNull View divider1,
            @NonNull View divider2,
            @NonNull View divider3,
            @NonNull View divider4) {
        // Only the root is private and read through getRoot; the other fields are public final
        // with no getters.
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.barrier = barrier;
        this.bonusesSection = bonusesSection;
        this.actionButton = actionButton;
        this.containerLayout1 = containerLayout1;
        this.containerLayout2 = containerLayout2;
        this.containerLayout3 = containerLayout3;
        this.containerLayout4 = containerLayout4;
        this.contactDataView = contactDataView;
        this.deliveryGroupView = deliveryGroupView;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
        this.strikeText = strikeText;
        this.overlayLayout = overlayLayout;
        this.iconImage1 = iconImage1;
        this.iconImage2 = iconImage2;
        this.iconImage3 = iconImage3;
        this.installmentView = installmentView;
        this.linearContainer = linearContainer;
        this.scrollContainer = scrollContainer;
        this.subscriptionView = subscriptionView;
        this.paymentBriefView = paymentBriefView;
        this.progressView = progressView;
        this.recipientFieldsView = recipientFieldsView;
        this.summaryText = summaryText;
        this.captionText = captionText;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
        this.valueText5 = valueText5;
        this.valueText6 = valueText6;
        this.valueText7 = valueText7;
        this.valueText8 = valueText8;
        this.valueText9 = valueText9;
        this.valueText10 = valueText10;
        this.valueText11 = valueText11;
        this.valueText12 = valueText12;
        this.valueText13 = valueText13;
        this.valueText14 = valueText14;
        this.valueText15 = valueText15;
        this.valueText16 = valueText16;
        this.valueText17 = valueText17;
        this.valueText18 = valueText18;
        this.valueText19 = valueText19;
        this.valueText20 = valueText20;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
    }

    /**
     * Narrows the return type to FrameLayout so callers need no cast; it returns the same object
     * that bind received.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * rootView must be the root of this layout's tree. Each lookup uses
     * ViewBindings.findChildViewById, which searches the views below rootView but never rootView
     * itself. If an id appears more than once, the first match found is used. Every one of the
     * fifty searches starts again from the root.
     */
    @NonNull
    public static CheckoutBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup and is read only after the chain fails, so at the
        // throw it holds the id of the first view not found; e.g. if everything up to summaryText
        // is found but captionText is not, id is ViewIds.T1.
        int id = ViewIds.b;

        // Each found view is cast to its field type at once; a view of the wrong class throws
        // ClassCastException here, and the missing-view message is never built.
        AnotherRecipientTitleView titleView = (AnotherRecipientTitleView) ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
            id = ViewIds.g;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier != null) {
                id = ViewIds.h;
                BonusesSectionView bonusesSection = (BonusesSectionView) ViewBindings.findChildViewById(rootView, id);
                if (bonusesSection != null) {
                    id = ViewIds.k;
                    // When several views are missing, only the first in chain order is reported;
                    // fixing it can expose the next one on the following run.
                    Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (actionButton != null) {
                        id = ViewIds.t;
                        ConstraintLayout containerLayout1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (containerLayout1 != null) {
                            id = ViewIds.u;
                            ConstraintLayout containerLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (containerLayout2 != null) {
                                id = ViewIds.v;
                                ConstraintLayout containerLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (containerLayout3 != null) {
                                    id = ViewIds.w;
                                    ConstraintLayout containerLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (containerLayout4 != null) {
                                        id = ViewIds.x;
                                        // A view missing at this point means the first eight
                                        // lookups succeeded.
                                        ContactDataView contactDataView = (ContactDataView) ViewBindings.findChildViewById(rootView, id);
                                        if (contactDataView != null) {
                                            id = ViewIds.J;
                                            DeliveryGroupView deliveryGroupView = (DeliveryGroupView) ViewBindings.findChildViewById(rootView, id);
                                            if (deliveryGroupView != null) {
                                                id = ViewIds.O;
                                                LanmenixModeTextInputEditText inputEdit = (LanmenixModeTextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                if (inputEdit != null) {
                                                    id = ViewIds.P;
                                                    LanmenixModeTextInputLayout inputLayout = (LanmenixModeTextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (inputLayout != null) {
                                                        id = ViewIds.Q;
                                                        LanmenixStrikeTextView strikeText = (LanmenixStrikeTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (strikeText != null) {
                                                            id = ViewIds.W;
                                                            FrameLayout overlayLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (overlayLayout != null) {
                                                                id = ViewIds.d0;
                                                                AppCompatImageView iconImage1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (iconImage1 != null) {
                                                                    id = ViewIds.e0;
                                                                    AppCompatImageView iconImage2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (iconImage2 != null) {
                                                                        id = ViewIds.f0;
                                                                        AppCompatImageView iconImage3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (iconImage3 != null) {
                                                                            id = ViewIds.k0;
                                                                            // Lookup eighteen; if it fails, seventeen views were
                                                                            // found and thirty-two were never searched.
                                                                            LanmenixInstallmentInformerView installmentView = (LanmenixInstallmentInformerView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (installmentView != null) {
                                                                                id = ViewIds.u0;
                                                                                LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (linearContainer != null) {
                                                                                    id = ViewIds.y0;
                                                                                    NestedScrollView scrollContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (scrollContainer != null) {
                                                                                        id = ViewIds.A0;
                                                                                        TalviRioStartCreatingView subscriptionView = (TalviRioStartCreatingView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (subscriptionView != null) {
                                                                                            id = ViewIds.F0;
                                                                                            CheckoutPaymentBriefView paymentBriefView = (CheckoutPaymentBriefView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (paymentBriefView != null) {
                                                                                                id = ViewIds.E1;
                                                                                                // From here the nesting continues at one indentation
                                                                                                // level, but each if still encloses everything after
                                                                                                // it, so the chain remains a single path of fifty
                                                                                                // checks with one successful exit.
                                                                                                ProgressBarWithBlockingView progressView = (ProgressBarWithBlockingView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (progressView != null) {
                                                                                                id = ViewIds.F1;
                                                                                                AnotherRecipientFieldsView recipientFieldsView = (AnotherRecipientFieldsView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (recipientFieldsView != null) {
                                                                                                id = ViewIds.R1;
                                                                                                TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (summaryText != null) {
                                                                                                id = ViewIds.T1;
                                                                                                AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (captionText != null) {
                                                                                                id = ViewIds.U1;
                                                                                                // Start of the twenty numbered TextView lookups;
                                                                                                // they run in numbered order, so valueText1 missing
                                                                                                // hides any later gap.
                                                                                                TextView valueText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText1 != null) {
                                                                                                id = ViewIds.V1;
                                                                                                TextView valueText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText2 != null) {
                                                                                                id = ViewIds.W1;
                                                                                                TextView valueText3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText3 != null) {
                                                                                                id = ViewIds.X1;
                                                                                                TextView valueText4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText4 != null) {
                                                                                                id = ViewIds.Y1;
                                                                                                TextView valueText5 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText5 != null) {
                                                                                                id = ViewIds.Z1;
                                                                                                TextView valueText6 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText6 != null) {
                                                                                                id = ViewIds.a2;
                                                                                                TextView valueText7 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText7 != null) {
                                                                                                id = ViewIds.b2;
                                                                                                TextView valueText8 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText8 != null) {
                                                                                                id = ViewIds.c2;
                                                                                                TextView valueText9 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText9 != null) {
                                                                                                id = ViewIds.d2;
                                                                                                TextView valueText10 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText10 != null) {
                                                                                                id = ViewIds.e2;
                                                                                                TextView valueText11 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText11 != null) {
                                                                                                id = ViewIds.f2;
                                                                                                TextView valueText12 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText12 != null) {
                                                                                                id = ViewIds.g2;
                                                                                                TextView valueText13 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText13 != null) {
                                                                                                id = ViewIds.h2;
                                                                                                TextView valueText14 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText14 != null) {
                                                                                                id = ViewIds.i2;
                                                                                                TextView valueText15 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText15 != null) {
                                                                                                id = ViewIds.j2;
                                                                                                TextView valueText16 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText16 != null) {
                                                                                                id = ViewIds.k2;
                                                                                                TextView valueText17 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText17 != null) {
                                                                                                id = ViewIds.l2;
                                                                                                TextView valueText18 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText18 != null) {
                                                                                                id = ViewIds.m2;
                                                                                                TextView valueText19 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText19 != null) {
                                                                                                id = ViewIds.n2;
                                                                                                TextView valueText20 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (valueText20 != null) {
                                                                                                id = ViewIds.u2;
                                                                                                // findChildViewById already returns View, so the
                                                                                                // dividers need no cast.
                                                                                                View divider1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (divider1 != null) {
                                                                                                id = ViewIds.v2;
                                                                                                View divider2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (divider2 != null) {
                                                                                                id = ViewIds.w2;
                                                                                                View divider3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (divider3 != null) {
                                                                                                id = ViewIds.x2;
                                                                                                View divider4 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (divider4 != null) {
                                                                                                    // Reached only when all fifty lookups returned
                                                                                                    // non-null. The root is cast here, last, and the
                                                                                                    // arguments follow the constructor's parameter list.
                                                                                                    return new CheckoutBinding((FrameLayout) rootView, titleView, barrier, bonusesSection, actionButton, containerLayout1, containerLayout2, containerLayout3, containerLayout4, contactDataView, deliveryGroupView, inputEdit, inputLayout, strikeText, overlayLayout, iconImage1, iconImage2, iconImage3, installmentView, linearContainer, scrollContainer, subscriptionView, paymentBriefView, progressView, recipientFieldsView, summaryText, captionText, valueText1, valueText2, valueText3, valueText4, valueText5, valueText6, valueText7, valueText8, valueText9, valueText10, valueText11, valueText12, valueText13, valueText14, valueText15, valueText16, valueText17, valueText18, valueText19, valueText20, divider1, divider2, divider3, divider4);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every failed check falls through the closing braces to here. getResourceName gives the
        // full package:type/entry name of id; it throws Resources.NotFoundException if these
        // resources do not know the id, and that exception then replaces the one below.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix joined to the resource name; e.g. when the first lookup
        // fails, it ends with the name of ViewIds.b.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with parent only to compute layout params, then attaches by hand if asked, so bind
     * always receives the new FrameLayout root. When attachToParent is true, parent must be
     * non-null or addView throws NullPointerException.
     */
    @NonNull
    public static CheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With true here, inflate would return parent rather than the new root, and bind would
        // search the wrong tree.
        View rootView = inflater.inflate(LayoutIds.g, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        // Binding happens after attaching, so if bind throws, the view stays added to parent.
        return bind(rootView);
    }
}
