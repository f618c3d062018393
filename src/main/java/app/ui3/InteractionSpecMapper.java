/*
 * Maps an interaction to the tween spec from ChipAnimations to use when it begins (enter) or ends
 * (exit); ChipAnimations.animateTo is the caller.
 */
package app.ui3;

import interaction.DragInteractionStart;
import interaction.FocusInteractionFocus;
import interaction.HoverInteractionEnter;
import interaction.Interaction;
import interaction.PressInteraction;

import animation.AnimationSpec;

final class InteractionSpecMapper {
    public static final InteractionSpecMapper INSTANCE = new InteractionSpecMapper();

    private InteractionSpecMapper() {
    }

    /**
     * Press, hover-enter, focus and drag-start all enter with the 120 ms fast spec. Any other
     * interaction returns null, which makes animateTo snap.
     */
    public final AnimationSpec getEnterSpec(Interaction interaction) {
        if (interaction instanceof PressInteraction.Press) {
            return ChipAnimations.getFastSpec();
        }
        if (interaction instanceof HoverInteractionEnter) {
            return ChipAnimations.getFastSpec();
        }
        if (interaction instanceof FocusInteractionFocus) {
            return ChipAnimations.getFastSpec();
        }
        if (interaction instanceof DragInteractionStart) {
            return ChipAnimations.getFastSpec();
        }
        return null;
    }

    /**
     * Focus exits with the 120 ms normal spec, while press, hover and drag exit with the 150 ms
     * slow spec. Unknown interactions return null.
     */
    public final AnimationSpec getExitSpec(Interaction interaction) {
        if (interaction instanceof PressInteraction.Press) {
            return ChipAnimations.getSlowSpec();
        }
        if (interaction instanceof HoverInteractionEnter) {
            return ChipAnimations.getSlowSpec();
        }
        if (interaction instanceof FocusInteractionFocus) {
            return ChipAnimations.getNormalSpec();
        }
        if (interaction instanceof DragInteractionStart) {
            return ChipAnimations.getSlowSpec();
        }
        return null;
    }
}
