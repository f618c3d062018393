/*
 * Builds an int table once, at class load, indexed by UIColorMode ordinal, mapping AUTO, DARK and
 * LIGHT to 1, 2 and 3; any other ordinal keeps 0.
 */
package org.koin.generated.DefaultKy;

import sid.sdk.ui.models.root.UIColorMode;

/* Ordinal lookup table for switches over UIColorMode. */
public abstract class ColorModeMappings {
    public static final int[] $SwitchMap$sid$sdk$ui$models$root$UIColorMode;

    static {
        int[] colorModes = new int[UIColorMode.values().length];
        // Each store has its own try, so a constant that is missing at run time leaves only its
        // slot at 0 and class initialisation still succeeds.
        try {
            colorModes[UIColorMode.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            colorModes[UIColorMode.DARK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            colorModes[UIColorMode.LIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$sid$sdk$ui$models$root$UIColorMode = colorModes;
    }
}
