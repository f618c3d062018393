/*
 * Defines three tween specs for chip animations and animateTo. That method picks a spec for the
 * latest interaction change through InteractionSpecMapper and animates an Animatable to a Dp
 * target, or snaps there when no spec applies.
 */
package app.ui3;

import interaction.Interaction;

import animation.AnimationSpec;
import animation.Animatable;
import animation.CubicBezierEasing;
import animation.Easing;
import animation.Easings;
import animation.TweenSpec;

import kotlin.coroutines.Continuation;

import intrinsics.CoroutineIntrinsics;

import kotlin.Unit;

import androidx.compose.ui.unit.Dp;

public abstract class ChipAnimations {
    /**
     * This cubic Bézier curve is shared by the slow and normal specs.
     */
    private static final Easing easing = new CubicBezierEasing(0.4f, 0.0f, 0.6f, 1.0f);
    /**
     * 120 ms with no delay, using the library's fast-out-slow-in easing.
     */
    private static final TweenSpec fastSpec = new TweenSpec(120, 0, Easings.fastOutSlowIn(), 2, null);
    /**
     * At 150 ms this is the longest spec; InteractionSpecMapper uses it for most exit cases.
     */
    private static final TweenSpec slowSpec = new TweenSpec(150, 0, easing, 2, null);
    private static final TweenSpec normalSpec = new TweenSpec(120, 0, easing, 2, null);

    public static final TweenSpec getFastSpec() {
        return fastSpec;
    }

    public static final TweenSpec getSlowSpec() {
        return slowSpec;
    }

    public static final TweenSpec getNormalSpec() {
        return normalSpec;
    }

    public static final Object animateTo(Animatable animatable, float f, Interaction interaction, Interaction targetInteraction, Continuation continuation) {
        AnimationSpec enterSpec = null;
        // A new target interaction takes priority and selects its enter spec. Only when there is
        // none does the previous interaction select an exit spec.
        if (targetInteraction != null) {
            enterSpec = InteractionSpecMapper.INSTANCE.getEnterSpec(targetInteraction);
        } else if (interaction != null) {
            enterSpec = InteractionSpecMapper.INSTANCE.getExitSpec(interaction);
        }
        if (enterSpec != null) {
            Object result = Animatable.animateTo$default(animatable, Dp.box(f), enterSpec, null, null, continuation, 12, null);
            // If the animation suspends, the suspension marker is passed up so the caller suspends
            // too; otherwise Unit signals completion.
            return result == CoroutineIntrinsics.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
        }
        // When both interactions are null or of an unmapped type, the value jumps to the target
        // with no animation.
        Object result = animatable.snapTo(Dp.box(f), continuation);
        return result == CoroutineIntrinsics.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
