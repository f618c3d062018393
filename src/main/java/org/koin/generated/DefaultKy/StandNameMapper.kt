/*
 * Maps each StandName to a shared StandConfig singleton; the PSI names share one instance and the
 * IFT names share another.
 */
package org.koin.generated.DefaultKy

import sid.sdk.global.models.StandName

fun StandName.toStandConfig(): StandConfig {
    // With no else branch, a new StandName constant needs a branch here before this compiles.
    return when (this) {
        StandName.LOCAL -> LocalStand.instance
        StandName.PROM -> PromStand.instance
        StandName.CLOUD_PSI -> PsiType.instance
        StandName.CLOUD_IFT -> CloudIftStand.instance
        StandName.ESA_PSI -> PsiType.instance
        StandName.ESA_IFT -> CloudIftStand.instance
    }
}
