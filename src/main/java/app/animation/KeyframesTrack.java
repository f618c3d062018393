/*
 * Holds a named list of CartStartupModel keyframes and samples them at a given time. interpolateAt
 * finds the pair of keyframes around that time and turns the position between them into a fraction
 * clamped to 0..1. It shapes that fraction with the later keyframe's easing, then blends the two
 * value lists with ClickLambda.interpolate. The name goes to the DeliveryBlockViewModel
 * superclass, with null as the second argument.
 */
package app.animation;

import androidx.compose.animation.core.Easing;

import java.util.Iterator;
import java.util.List;

public final class KeyframesTrack extends DeliveryBlockViewModel {
    private final List keyframes;

    public KeyframesTrack(String name, List keyframes) {
        super(name, null);
        this.keyframes = keyframes;
    }

    /**
     * Needs at least two keyframes, because the later keyframe is read at index + 1. The scan
     * takes the first keyframe, in list order, whose time is at or after the argument.
     */
    public final List interpolateAt(float time) {
        Object object;
        Iterator iterator = this.getKeyframes().iterator();
        int index = 0;
        while (true) {
            if (iterator.hasNext()) {
                object = iterator.next();
                if (((CartStartupModel)object).getTime() >= time) {
                    break;
                }
                ++index;
                continue;
            }

            // No keyframe is at or after the given time, so index becomes the last keyframe's index.
            index = this.getKeyframes().size() - 1;
            break;
        }

        // Segment starts at the keyframe before the first one at or after the given time.
        index = kotlin.ranges.h_2.f(index - 1, 0);
        Easing easing = ((CartStartupModel)this.getKeyframes().get(index + 1)).getEasing();
        // Take two keyframes at 0 and 100, sampled at 25. The scan stops at index 1 and the step
        // back gives 0, so the fraction is (25 - 0) / (100 - 0) = 0.25. At 150 no keyframe
        // qualifies, so the fraction is 1.5 before clamping.
        float track = (time - ((CartStartupModel)this.getKeyframes().get(index)).getTime()) / (((CartStartupModel)this.getKeyframes().get(index + 1)).getTime() - ((CartStartupModel)this.getKeyframes().get(index)).getTime());
        // Fractions below 0 become 0 and fractions above 1 become 1, so times outside the segment
        // give its end values instead of extrapolating.
        if (!(track < 0.0F)) {
            if (track > 1.0F) {
                track = 1.0F;
            }
        } else {
            track = 0.0F;
        }

        // The easing comes from the segment's later keyframe, so each keyframe controls how values
        // approach it.
        track = easing.transform(track);
        List from = (List)((CartStartupModel)this.getKeyframes().get(index)).getValues();
        List to = (List)((CartStartupModel)this.getKeyframes().get(index + 1)).getValues();
        return ClickLambda.interpolate(from, to, track);
    }

    public List getKeyframes() {
        return this.keyframes;
    }
}
