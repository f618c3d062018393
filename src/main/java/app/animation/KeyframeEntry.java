package app.animation;

import androidx.compose.animation.core.Easing;

/**
 * One keyframe of a track: its place in the duration (0..1), its value and the easing into it.
 */
public final class KeyframeEntry {
    private final float fraction;
    private final Object value;
    private final Easing easing;

    public KeyframeEntry(float fraction, Object value, Easing easing) {
        this.fraction = fraction;
        this.value = value;
        this.easing = easing;
    }

    public final float getFraction() {
        return this.fraction;
    }

    public final Object getValue() {
        return this.value;
    }

    public final Easing getEasing() {
        return this.easing;
    }
}
