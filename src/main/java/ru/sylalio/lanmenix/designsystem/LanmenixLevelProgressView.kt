/*
 * Draws a three-level progress track. showProgress first sets each level's percent title and name,
 * then marks the current level. That level's title is enlarged and accented, the general title is
 * moved to follow it, and its name is accented. Its bar is widened and given the progress, while
 * bars of lower levels are filled and bars of higher levels are emptied. Each layout change clones
 * the root ConstraintLayout into a ConstraintSet, edits it and applies it back, so a repeated call
 * replaces the earlier state.
 */
package ru.sylalio.lanmenix.designsystem

import databinding.LevelProgressBinding
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.resources2.ColorRes as ColorResources
import app.resources2.StringRes as StringResources
import app.ui.getViewColor as getColor
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.designsystem.LanmenixLevelProgressView.Level.LEVEL_1
import ru.sylalio.lanmenix.designsystem.LanmenixLevelProgressView.Level.LEVEL_2
import ru.sylalio.lanmenix.designsystem.LanmenixLevelProgressView.Level.LEVEL_3

class LanmenixLevelProgressView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttrs: Int = 0
): ConstraintLayout(context, attributeSet, defStyleAttrs) {

    /**
     * The three levels, each tied in showProgress to a fixed title, name and bar.
     */
    enum class Level {
        LEVEL_1,
        LEVEL_2,
        LEVEL_3
    }

    companion object

    private val binding: LevelProgressBinding =
        LevelProgressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * All three bars. updateProgressBar removes the current one from this set to find the bars
     * that get the smaller weight.
     */
    private val progressBars = setOf(
        binding.progressBarLevelProgress1,
        binding.progressBarLevelProgress2,
        binding.progressBarLevelProgress3
    )

    /**
     * Returns the bars of levels above the current one, which are reset to 0. A bar outside the
     * three gets an empty set, so nothing is cleared.
     */
    private fun getBarsToClear(currentProgress: ProgressBar): Set<ProgressBar> {
        return when (currentProgress) {
            binding.progressBarLevelProgress1 ->
                setOf(binding.progressBarLevelProgress2, binding.progressBarLevelProgress3)
            binding.progressBarLevelProgress2 ->
                setOf(binding.progressBarLevelProgress3)
            binding.progressBarLevelProgress3 ->
                setOf()
            else ->
                setOf()
        }
    }

    /**
     * Returns the bars of levels below the current one, which are shown as full.
     */
    private fun getBarsToFill(currentProgress: ProgressBar): Set<ProgressBar> {
        return when (currentProgress) {
            binding.progressBarLevelProgress1 ->
                setOf()
            binding.progressBarLevelProgress2 ->
                setOf(binding.progressBarLevelProgress1)
            binding.progressBarLevelProgress3 ->
                setOf(binding.progressBarLevelProgress1, binding.progressBarLevelProgress2)
            else ->
                setOf()
        }
    }

    /**
     * Accents the current level's name and sets every other name passed in to the secondary color.
     */
    private fun setNameColors(currentName: TextView, vararg otherNames: TextView) {
        currentName.setTextColor(getColor(ColorResources.colorAccent))
        otherNames.onEach { name ->
            name.setTextColor(getColor(ColorResources.colorSecondary))
        }
    }

    /**
     * Gives the current bar a horizontal weight of 50 and the other two 25 each. For level 2 that
     * means 50 against 25 and 25. currentProgressPercent is set directly as the bar's progress, so
     * it is measured against that bar's max.
     */
    private fun updateProgressBar(currentProgressPercent: Int, currentProgress: ProgressBar) {
        val constraintLayout = binding.constraintLayoutLevelProgressRoot
        val weight = 25f
        val currentWeight = 50f
        val constraintSet = ConstraintSet().apply {
            clone(constraintLayout)
            setHorizontalWeight(currentProgress.id, currentWeight)
            val allBars = progressBars - currentProgress
            allBars.onEach { bar -> setHorizontalWeight(bar.id, weight) }
        }
        constraintSet.applyTo(constraintLayout)

        currentProgress.progress = currentProgressPercent
        getBarsToFill(currentProgress).onEach { bar ->
            bar.progress = bar.max
        }
        getBarsToClear(currentProgress).onEach { bar ->
            bar.progress = 0
        }
    }

    /**
     * Applies the text appearance first, because setTextAppearance can set color and size itself
     * and would overwrite values set before it.
     */
    private fun styleTitle(
        title: TextView,
        textAppearance: Int,
        textSize: Float,
        @ColorInt textColor: Int
    ) {
        title.setTextAppearance(textAppearance)
        title.setTextColor(textColor)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }

    /**
     * Moves the general title so it starts after the current title. Its existing left margin is
     * kept as the gap, or 0 if its layout params carry no margins. The current title becomes 22sp
     * in the accent color, and the others 16sp in the secondary title color.
     */
    private fun highlightTitles(currentTitle: TextView, vararg otherTitles: TextView) {
        val constraintLayout = binding.constraintLayoutLevelProgressRoot
        val constraintSet = ConstraintSet().apply {
            clone(constraintLayout)
            connect(
                binding.textViewLevelProgressGeneralTitle.id,
                ConstraintSet.START,
                currentTitle.id,
                ConstraintSet.END,
                (binding.textViewLevelProgressGeneralTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                    ?: 0
            )
        }
        constraintSet.applyTo(constraintLayout)
        styleTitle(
            currentTitle,
            R.style.LevelTitleAppearance,
            22f,
            getColor(ColorResources.colorAccent)
        )
        otherTitles.onEach { title ->
            styleTitle(
                title,
                R.style.LevelTitleAppearance,
                16f,
                getColor(ColorResources.colorTitleSecondary)
            )
        }
    }

    /**
     * A level missing from the map keeps its previous title text. Levels that are present are
     * formatted with the percent string resource.
     */
    private fun setLevelAvailablePercents(levelAvailablePercents: Map<Level, Int>) {
        levelAvailablePercents[LEVEL_1]?.let { availablePercent ->
            binding.textViewLevelProgressTitle1.text = context.getString(
                StringResources.levelAvailablePercent,
                availablePercent
            )
        }
        levelAvailablePercents[LEVEL_2]?.let { availablePercent ->
            binding.textViewLevelProgressTitle2.text = context.getString(
                StringResources.levelAvailablePercent,
                availablePercent
            )
        }
        levelAvailablePercents[LEVEL_3]?.let { availablePercent ->
            binding.textViewLevelProgressTitle3.text = context.getString(
                StringResources.levelAvailablePercent,
                availablePercent
            )
        }
    }

    /**
     * A level absent from the map keeps its old name.
     */
    private fun setLevelNames(levelNames: Map<Level, String>) {
        levelNames[LEVEL_1]?.let { levelName ->
            binding.textViewLevelProgressName1.text = levelName
        }
        levelNames[LEVEL_2]?.let { levelName ->
            binding.textViewLevelProgressName2.text = levelName
        }
        levelNames[LEVEL_3]?.let { levelName ->
            binding.textViewLevelProgressName3.text = levelName
        }
    }

    /**
     * Texts are set before any highlighting. In each helper call below, the first view belongs to
     * the current level and the rest belong to the other levels.
     */
    fun showProgress(
        currentProgressPercent: Int,
        currentLevel: Level,
        levelAvailablePercents: Map<Level, Int>,
        levelNames: Map<Level, String>
    ) {
        setLevelAvailablePercents(levelAvailablePercents)
        setLevelNames(levelNames)
        when (currentLevel) {
            LEVEL_1 -> {
                highlightTitles(
                    binding.textViewLevelProgressTitle1,
                    binding.textViewLevelProgressTitle2,
                    binding.textViewLevelProgressTitle3
                )

                setNameColors(
                    binding.textViewLevelProgressName1,
                    binding.textViewLevelProgressName2,
                    binding.textViewLevelProgressName3
                )
                // For level 1 no bar is filled, and bars 2 and 3 are cleared.
                updateProgressBar(currentProgressPercent, binding.progressBarLevelProgress1)
            }
            LEVEL_2 -> {
                highlightTitles(
                    binding.textViewLevelProgressTitle2,
                    binding.textViewLevelProgressTitle1,
                    binding.textViewLevelProgressTitle3
                )

                setNameColors(
                    binding.textViewLevelProgressName2,
                    binding.textViewLevelProgressName1,
                    binding.textViewLevelProgressName3
                )
                updateProgressBar(currentProgressPercent, binding.progressBarLevelProgress2)
            }
            LEVEL_3 -> {
                highlightTitles(
                    binding.textViewLevelProgressTitle3,
                    binding.textViewLevelProgressTitle1,
                    binding.textViewLevelProgressTitle2
                )

                setNameColors(
                    binding.textViewLevelProgressName3,
                    binding.textViewLevelProgressName1,
                    binding.textViewLevelProgressName2
                )
                updateProgressBar(currentProgressPercent, binding.progressBarLevelProgress3)
            }
        }
    }
}
