/*
 * Interpolates both text-unit components of a DeliveryBlockViewModel with LerpHelpers.lerpTextUnit
 * and builds a new one, passing null as its third constructor argument.
 */
package textstyle;

import text.LerpHelpers;

public abstract class RectLerpKt {
    public static final DeliveryBlockViewModel lerp(DeliveryBlockViewModel start, DeliveryBlockViewModel stop, float fraction) {
        return new DeliveryBlockViewModel(LerpHelpers.lerpTextUnit(start.getFirst(), stop.getFirst(), fraction), LerpHelpers.lerpTextUnit(start.getSecond(), stop.getSecond(), fraction), null);
    }
}
