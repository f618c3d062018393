/*
 * Extension shims give the Sber bonus switcher its names. Each one forwards directly to a
 * differently named member of the informer view, the view model or the bonus state, and adds no
 * logic.
 */
package ru.sylalio.lanmenix.checkout.view.bonus.sber

import iconstate.IconDisabledMode
import ru.sylalio.lanmenix.designsystem.informer.base.LanmenixAbstractInformerView

// Members the Sber bonus switcher calls, under the names it uses.

internal fun LanmenixAbstractInformerView.setIconDisabledMode(iconDisabledMode: IconDisabledMode) {
    this.iconDisabledMode = iconDisabledMode
}

fun SberBonusViewModel.setBonusesApplied(applied: Boolean) = updateBonusesChecked(applied)

val SberBonusState.isWithdrawEnabled: Boolean get() = withdrawEnabled
val SberBonusState.isSberBonusesHidden: Boolean get() = sberBonusesHidden
val SberBonusState.isVisible: Boolean get() = visible
val SberBonusState.Visible.isChecked: Boolean get() = checked
