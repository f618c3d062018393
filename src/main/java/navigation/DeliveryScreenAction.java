/*
 * Controls the delivery map: isMapEnabled reports whether the map is available, and
 * showDeliveryMap opens it with two texts, a route fragment, a restriction and six flags. It
 * extends DeliveryScreenActionDefaults and exposes an empty Companion singleton as INSTANCE.
 */
package navigation;

import ru.sylalio.lanmenix.core.model.DeliveryRestriction;
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment;

public interface DeliveryScreenAction extends DeliveryScreenActionDefaults {

    public static final Companion INSTANCE = Companion.$$INSTANCE;

    // Fills in the Kotlin default arguments chosen by the mask bits.
    public static void showDeliveryMap$default(DeliveryScreenAction deliveryScreenAction, String text, String extraText, DeliveryModuleRouteFragment routeFragment, boolean firstOption, boolean secondOption, DeliveryRestriction deliveryRestriction, boolean thirdOption, boolean fourthOption, boolean fifthOption, boolean sixthOption, int mask, Object marker) {
        // A non-null marker is rejected before any default is applied.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        // All ten parameters have defaults, and parameter i uses bit 2^i: the texts become "", the
        // route becomes SHOW_DELIVERY_MAP, the restriction becomes null and the flags become
        // false. Mask 1023 sets every bit and replaces all ten arguments. Mask 0 passes them all
        // as given. Mask 36 (4+32) replaces only the route fragment and the restriction.
        deliveryScreenAction.showDeliveryMap((mask & 1) != 0 ? "" : text, (mask & 2) != 0 ? "" : extraText, (mask & 4) != 0 ? DeliveryModuleRouteFragment.SHOW_DELIVERY_MAP : routeFragment, (mask & 8) != 0 ? false : firstOption, (mask & 16) != 0 ? false : secondOption, (mask & 32) != 0 ? null : deliveryRestriction, (mask & 64) != 0 ? false : thirdOption, (mask & 128) != 0 ? false : fourthOption, (mask & 256) != 0 ? false : fifthOption, (mask & 512) != 0 ? false : sixthOption);
    }

    boolean isMapEnabled();

    void showDeliveryMap(String text, String extraText, DeliveryModuleRouteFragment routeFragment, boolean firstOption, boolean secondOption, DeliveryRestriction deliveryRestriction, boolean thirdOption, boolean fourthOption, boolean fifthOption, boolean sixthOption);

    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
