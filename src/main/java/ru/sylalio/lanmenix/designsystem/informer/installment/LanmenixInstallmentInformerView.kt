/*
 * Renders an installment informer whose whole look is set by setInstallmentState. Background,
 * title style, texts, icon-versus-progress visibility and the title's bottom anchoring all follow
 * from the state's isPaid flag and whether its subtitle is empty. The view keeps nothing beyond
 * the inflated binding, so each call rewrites what it touches.
 */
package ru.sylalio.lanmenix.designsystem.informer.installment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import ku.LanmenixInstallmentInformerViewBinding
import qu.InstallmentInformerState
import ru.sylalio.lanmenix.designsystem.installment.LanmenixInstallmentProgressGroupView
import w50.DimensionUnits
import androidx.annotation.DrawableRes
import xt.TextStyleRes

class LanmenixInstallmentInformerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LanmenixInstallmentInformerViewBinding
        .inflate(LayoutInflater.from(context), this, true)

    private val iconImageView: ImageView =
        binding.startIcon

    private val titleTextView: TextView =
        binding.textViewTitle

    private val subtitleTextView: TextView =
        binding.textViewSubtitle

    private val progressGroup: LanmenixInstallmentProgressGroupView =
        binding.progressGroup

    /**
     * The expression body is a with block, so the trailing Unit makes the function return Unit
     * rather than the last statement's value.
     */
    fun setInstallmentState(state: InstallmentInformerState) = with(state) {
        val isVisibleSubtitle = subtitle.isNotEmpty()
        binding.root.background = ContextCompat.getDrawable(
            context,
            if (state.isPaid) DrawableRes.installmentInformerPaidBackground else DrawableRes.installmentInformerBackground
        )
        // The no-subtitle style is picked only when the informer is unpaid and has no subtitle; a
        // paid informer without a subtitle keeps the regular title style.
        TextViewCompat.setTextAppearance(
            titleTextView,
            if (!isVisibleSubtitle && !state.isPaid) TextStyleRes.installmentTitleNoSubtitle else TextStyleRes.installmentTitle
        )

        subtitleTextView.text = subtitle
        titleTextView.text = title
        // The icon and progress group never show together: paid shows progress, unpaid shows the
        // icon.
        iconImageView.visibility = if (isPaid) View.GONE else View.VISIBLE
        progressGroup.visibility = if (isPaid) View.VISIBLE else View.GONE
        subtitleTextView.visibility = if (isVisibleSubtitle) View.VISIBLE else View.GONE

        // The subtitle branch does not clear bottomToBottom, so a title that once had it keeps it
        // there; the paid branch clears both, and the no-subtitle branch clears bottomToTop.
        titleTextView.layoutParams = (titleTextView.layoutParams as LayoutParams).also {
            // Branch order matters: a visible subtitle wins even when isPaid is true, so a paid
            // informer with a subtitle is anchored to the subtitle.
            when {
                isVisibleSubtitle -> it.bottomToTop = subtitleTextView.id
                state.isPaid -> {
                    it.bottomToTop = LayoutParams.UNSET
                    it.bottomToBottom = LayoutParams.UNSET
                }
                else -> {
                    it.bottomToTop = LayoutParams.UNSET
                    it.bottomToBottom = LayoutParams.PARENT_ID
                }
            }

            // The 18 dp margin is converted to pixels and set whenever the subtitle is empty, paid
            // or not.
            it.bottomMargin = if (isVisibleSubtitle) {
                0
            } else {
                DimensionUnits.dpToPx(18)
            }
        }

        // The progress and max values from the state are passed to the progress group unchanged,
        // even when the group is hidden.
        progressGroup.setProgress(progress, max)

        Unit
    }

    companion object
}
