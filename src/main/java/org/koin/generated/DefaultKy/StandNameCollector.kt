/*
 * Pushes each emitted StandName into SidUrlConfig: it applies the environment, sets the OIDC stand
 * mapped by StandNameMapper, then sets the click-stream stands.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.FlowCollector
import sid.sdk.global.models.StandName

public object StandNameCollector: FlowCollector<StandName> {
    public override suspend fun emit(`value`: StandName) {
      SidUrlConfig.applyEnvironment(`value`)
      SidUrlConfig.serviceLazy.value.setOidcStand(StandNameMapper.toStandConfig(`value`))
      // Both PSI names map to PsiType, LOCAL shares IftType with the IFT names, and other values
      // throw.
      SidUrlConfig.serviceLazy.value.setClickStreamStands(when (`value`) {
        StandName.CLOUD_PSI -> PsiType.instance
        StandName.CLOUD_IFT, StandName.ESA_IFT, StandName.LOCAL -> IftType.instance
        StandName.PROM -> PromType.instance
        StandName.ESA_PSI -> PsiType.instance
        else -> throw NoWhenBranchMatchedException()
      })
    }
  }
