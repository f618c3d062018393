/*
 * Lookup table from SIDErrorTypes ordinals to the case numbers 1 to 4 used by a switch; any
 * constant that is not listed keeps 0.
 */
package org.koin.generated.DefaultKy;

import sid.sdk.global.models.SIDErrorTypes;

public abstract class SIDErrorTypesWhenMappings {
    public static final int[] $SwitchMap$sid$sdk$global$models$SIDErrorTypes;

    static {
        int[] is = new int[SIDErrorTypes.values().length];
        // Catching NoSuchFieldError lets class initialization finish when a listed constant is
        // absent at run time; that slot then stays 0.
        try {
            is[SIDErrorTypes.TYPE_3.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SIDErrorTypes.TYPE_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[SIDErrorTypes.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[SIDErrorTypes.TYPE_1.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$sid$sdk$global$models$SIDErrorTypes = is;
    }
}
