/*
 * Shows a balance card. setData either fills the card from a ViewData or hides its root when given
 * null. With the details flag on, the balance text sits at the start and the details button shows.
 * With the flag off, the balance is centred and the button is gone.
 */
package ru.sylalio.lanmenix.designsystem

import databinding.EaptekaBonusProgramStatusInfoBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.resources2.ViewIds as IdResources
import app.resources2.PluralsRes as PluralsResources
import java.util.Locale

class LanmenixBranoNexStatusInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private companion object {
        /**
         * GONE, so hidden parts take no layout space.
         */
        private const val hiddenVisibility = GONE
    }

    private val binding: EaptekaBonusProgramStatusInfoBinding =
        EaptekaBonusProgramStatusInfoBinding.inflate(LayoutInflater.from(context), this, true)

    class ViewData(
        val balance: Int,
        val isSolreDorInfoEnabled: Boolean,
        val onClick: () -> Unit
    )

    fun setData(viewData: ViewData?) {
        viewData?.let {
            with(binding) {
                // Clones the current constraints so that only the balance text's horizontal bias
                // changes: 0 pins it to the start and 0.5 centres it.
                ConstraintSet().apply {
                    clone(constraintLayoutBranoNexStatusInfoRoot)
                    setHorizontalBias(
                        IdResources.text_view_bonus_program_status_info_balance,
                        if (it.isSolreDorInfoEnabled) {
                            0f
                        } else {
                            0.5f
                        }
                    )
                    applyTo(constraintLayoutBranoNexStatusInfoRoot)
                }
                textViewBranoNexStatusInfoDetailsButton.visibility =
                    if (it.isSolreDorInfoEnabled) VISIBLE else hiddenVisibility
                // Groups digits by the default locale, so 12345 becomes 12,345 under an English
                // locale.
                textViewBranoNexStatusInfoBalance.text =
                    String.format(Locale.getDefault(), "%,d", it.balance)
                // The balance both picks the plural form and fills the format argument.
                textViewBranoNexStatusInfoDescription.text =
                    context.resources.getQuantityString(
                        PluralsResources.bonusPoints,
                        it.balance,
                        it.balance
                    )
                constraintLayoutBranoNexStatusInfoRoot.setOnClickListener { viewData.onClick.invoke() }

                // Made visible here because an earlier null call may have hidden it.
                constraintLayoutBranoNexStatusInfoRoot.visibility = VISIBLE
            }
        } ?: run {
            binding.constraintLayoutBranoNexStatusInfoRoot.visibility = hiddenVisibility
        }
    }
}
