/*
 * A ConstraintLayout that inflates its installment layout into itself and redraws it entirely from
 * one InstallmentState. setInstallmentState sets visibility, progress tabs and icons, then passes
 * the same binding and state to four helpers that set title constraints, subtitle, title style and
 * background. Each helper derives its choice from the same two facts: whether the subtitle is
 * empty and whether progress is visible. setCustomBackground swaps the background, but the next
 * setInstallmentState call replaces it again through updateBackground.
 */
package ru.sylalio.lanmenix.designsystem.informer.installment.informer

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import app.binding3.InstallmentBinding
import installment.state.InstallmentState
import resources.R
import app.ui.DimensionUtils

/**
 * Информер рассрочки.
 */
@SuppressLint("CustomViewStyleable")
class LanmenixInstallmentInformerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated once at construction and attached to this view; every setter below works on these
     * child views.
     */
    private val binding = InstallmentBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Обновить состояние рассрочки.
     */
    fun setInstallmentState(state: InstallmentState) {
        with(binding) {
            // GONE here is the companion constant, equal to View.GONE.
            root.visibility = if (state.isVisible) View.VISIBLE else GONE

            progressView.setTabs(state.progressTabsState)
            progressView.isVisible = state.progressIsVisible

            // The left image and the progress view are mutually exclusive: exactly one of them is
            // shown for any state.
            imageLeft.isVisible = !state.progressIsVisible
            imageRight.isVisible = state.infoIconIsVisible

            updateTitle(binding, state)
            updateSubtitle(binding, state)
            updateTitleAppearance(binding, state)
            updateBackground(binding, state)
        }
    }

    /**
     * Обновить заголовок.
     */
    private fun updateTitle(binding: InstallmentBinding, state: InstallmentState) = with(binding) {
        val isSubtitleExist = state.subtitle.isNotEmpty()
        percentText.text = state.title
        val layoutParams = percentText.layoutParams as ConstraintLayout.LayoutParams
        // Three layouts. With subtitle "x" the title sits above amountText. With an empty subtitle
        // and progress shown, both bottom constraints are cleared. With an empty subtitle and no
        // progress, the title is pinned to the parent bottom.
        if (isSubtitleExist) {
            layoutParams.bottomToTop = amountText.id
        } else if (state.progressIsVisible) {
            layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        } else {
            // bottomToTop is cleared here, so a prior state with a subtitle leaves no
            // constraint in place alongside this one.
            layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // The bottom margin applies only when there is no subtitle; with a subtitle the title
        // touches amountText directly.
        layoutParams.bottomMargin = if (!isSubtitleExist) DimensionUtils.dpToPx(18) else 0
        // Reassigning the params makes the view pick up the changed constraints and request a new
        // layout.
        percentText.layoutParams = layoutParams
    }

    /**
     * Обновить надпись.
     */
    private fun updateSubtitle(binding: InstallmentBinding, state: InstallmentState) =
        with(binding) {
            val isSubtitleExist = state.subtitle.isNotEmpty()
            amountText.text = state.subtitle
            // Only an empty subtitle hides the view, so a whitespace-only subtitle still takes
            // space.
            amountText.visibility = if (isSubtitleExist) View.VISIBLE else GONE
        }

    /**
     * Обновить стиль текста заголовка.
     */
    private fun updateTitleAppearance(binding: InstallmentBinding, state: InstallmentState) {
        val isSubtitleExist = state.subtitle.isNotEmpty()
        // The single-line style is used only when there is neither a subtitle nor progress; for
        // example, subtitle "" and progress false gives InstallmentInformerTitleSingle.
        TextViewCompat.setTextAppearance(
            binding.percentText,
            if (!isSubtitleExist && !state.progressIsVisible) R.style.InstallmentInformerTitleSingle
            else R.style.InstallmentInformerTitle
        )
    }

    /**
     * Обновить фон.
     */
    private fun updateBackground(binding: InstallmentBinding, state: InstallmentState) {
        // The background depends only on progressIsVisible, not on the subtitle.
        binding.root.background =
            if (state.progressIsVisible) {
                ContextCompat.getDrawable(
                    context, R.drawable.bg_installment_informer_progress
                )
            } else {
                ContextCompat.getDrawable(context, R.drawable.bg_installment_informer)
            }
    }

    /**
     * Установить свой фон.
     *
     * @param drawableId идентификатор ресурса фона.
     * По-умолчанию значение для поведения по-умолчанию
     * будет подставлено [R.drawable.bg_installment_informer]
     */
    fun setCustomBackground(
        @DrawableRes drawableId: Int
    ) {
        // Stays in place only until the next setInstallmentState, which always sets the background
        // again.
        val drawable = ContextCompat.getDrawable(context, drawableId)
        binding.root.background = drawable
    }

    companion object {
        const val GONE = View.GONE
    }
}
