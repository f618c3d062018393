package ru.sylalio.lanmenix.checkout.view.bonus

import app.databinding.BonusSwitcherBinding
import app.ui.DimensionUtils

// Views of the bonus section's binding and helpers, under the names BonusesSectionView uses.

val BonusSwitcherBinding.oldSberBonusSwitcherView get() = oldBonusSwitcher
val BonusSwitcherBinding.sberBonusSwitcherView get() = sberBonusSwitcher
val BonusSwitcherBinding.bonusesSeparator get() = divider

fun DimensionUtils.dp(value: Int): Int = dpToPx(value)
