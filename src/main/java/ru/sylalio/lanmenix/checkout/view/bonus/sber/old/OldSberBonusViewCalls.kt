package ru.sylalio.lanmenix.checkout.view.bonus.sber.old

import iconstate.IconDisabledMode
import kotlinx.coroutines.flow.StateFlow
import ru.sylalio.lanmenix.designsystem.informer.base.LanmenixAbstractInformerView

// Members the older Sber bonus switcher and the bonus section call, under the names they use.

internal fun LanmenixAbstractInformerView.setIconDisabledMode(iconDisabledMode: IconDisabledMode) {
    this.iconDisabledMode = iconDisabledMode
}

val SberBonusesViewModel.screenStateFlow: StateFlow<BonusState> get() = getScreenStateFlow()

fun SberBonusesViewModel.handleSberBonusesEnabledChanged(enabled: Boolean) = setBonusesEnabled(enabled)

val BonusState.DisabledByPartnerPickupPoint.onlineAvailable: Boolean get() = isOnlineAvailable
val BonusState.EnabledWithPickupCash.onlineAvailable: Boolean get() = isOnlineAvailable
