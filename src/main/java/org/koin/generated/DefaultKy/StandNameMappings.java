/*
 * Builds an int table once, at class load, indexed by StandName ordinal, so that switches can
 * branch on case numbers. CLOUD_IFT, CLOUD_PSI, ESA_IFT, ESA_PSI, PROM and LOCAL map to 1 through
 * 6.
 */
package org.koin.generated.DefaultKy;

import sid.sdk.global.models.StandName;

/* Ordinal lookup table for switches over StandName. */
public abstract class StandNameMappings {
    public static final int[] $SwitchMap$sid$sdk$global$models$StandName;

    static {
        int[] standNames = new int[StandName.values().length];
        // Each store has its own guard, so a constant that is absent at run time leaves its slot
        // at 0 and the other entries still load.
        try {
            standNames[StandName.CLOUD_IFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            standNames[StandName.CLOUD_PSI.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            standNames[StandName.ESA_IFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            standNames[StandName.ESA_PSI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            standNames[StandName.PROM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            standNames[StandName.LOCAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$sid$sdk$global$models$StandName = standNames;
    }
}
