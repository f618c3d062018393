/*
 * Builds a checkout bonus section that holds a general bonus switcher and one of two Sber bonus
 * switchers, and keeps the section's visibility, separator and spacing matched to both view
 * models. Each bind method gives the general switcher and one Sber switcher their view models and
 * hides the other Sber switcher. It then combines both state flows into a pair of visibility flags
 * and collects that pair while the lifecycle owner is resumed. If no lifecycle owner is found, the
 * switchers still get their view models, but the section layout is never updated.
 */
package ru.sylalio.lanmenix.checkout.view.bonus

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.BonusSwitcherBinding
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.checkout.view.bonus.sber.SberBonusViewModel
import ru.sylalio.lanmenix.checkout.view.bonus.sber.old.SberBonusesViewModel
import ru.sylalio.lanmenix.checkout.view.bonus.sber.old.screenStateFlow
import app.ui.DimensionUtils
import app.ui.findLifecycleOwner

class BonusesSectionView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyleAttr) {
    /**
     * Passing true attaches the inflated switchers directly as children of this ConstraintLayout.
     */
    private val binding = BonusSwitcherBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindOldSberViewModels(bonusViewModel: UseBonusViewModel, oldSberBonusViewModel: SberBonusesViewModel) {
        // The owner comes from findLifecycleOwner here; when it is null, the collection below is
        // skipped.
        val fragment = findLifecycleOwner(this)

        binding.useBonusSwitcher.setViewModel(bonusViewModel)

        binding.oldSberBonusSwitcherView.setViewModel(oldSberBonusViewModel)

        binding.sberBonusSwitcherView.isGone = true

        fragment?.let { f ->

            val mergedStates = bonusViewModel.readOnlyStateFlow.combine(oldSberBonusViewModel.screenStateFlow) { useState, sberState ->
                useState.visible to sberState.enabled
            }.distinctUntilChanged()

            f.lifecycleScope.launch {
                // Collection stops whenever the owner drops below RESUMED and restarts on each
                // resume, picking up the latest combined pair.
                f.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // distinctUntilChanged reruns this block only when a flag flips. For example,
                    // (true, false) shows the section, hides the separator and sets the Sber top
                    // margin to 8dp, while (false, false) hides the whole section.
                    mergedStates.collect { (useBonusVisible, sberVisible) ->
                        this@BonusesSectionView.isGone = !useBonusVisible && !sberVisible
                        binding.bonusesSeparator.isGone = !useBonusVisible || !sberVisible
                        binding.oldSberBonusSwitcherView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            topMargin = if (useBonusVisible) DimensionUtils.dp(8) else 0
                        }
                    }
                }
            }
        }
    }

    fun bindSberViewModels(bonusViewModel: UseBonusViewModel, sberBonusViewModel: SberBonusViewModel) {
        // This returns null until the view is attached under a lifecycle owner, and then nothing
        // is collected.
        val fragment = findViewTreeLifecycleOwner()

        binding.useBonusSwitcher.setViewModel(bonusViewModel)

        binding.sberBonusSwitcherView.setViewModel(sberBonusViewModel)

        binding.oldSberBonusSwitcherView.isGone = true

        // Sber visibility comes from sberBlock.visible here, while the old path uses
        // screenStateFlow.enabled.
        fragment?.let { f ->

            val mergedStates = bonusViewModel.readOnlyStateFlow.combine(sberBonusViewModel.sberBlock) { useState, sberState ->
                useState.visible to sberState.visible
            }.distinctUntilChanged()

            f.lifecycleScope.launch {
                f.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    mergedStates.collect { (useBonusVisible, sberVisible) ->
                        this@BonusesSectionView.isGone = !useBonusVisible && !sberVisible
                        // The separator shows only when both switchers are visible.
                        binding.bonusesSeparator.isGone = !useBonusVisible || !sberVisible
                        binding.sberBonusSwitcherView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            // The 8dp gap appears only below a visible general switcher; otherwise
                            // the Sber switcher sits flush at the top.
                            topMargin = if (useBonusVisible) DimensionUtils.dp(8) else 0
                        }
                    }
                }
            }
        }
    }
}
