/*
 * Shows a promo code count next to a label whose plural form follows that count. setData clears
 * both texts and then fills them only when the count is above zero, so a count of zero or less
 * leaves the view blank. A null argument leaves the previous texts untouched.
 */
package ru.sylalio.lanmenix.designsystem

import databinding.PromoCodesStatusInfoBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import app.resources2.PluralsRes as PluralsResources

class LanmenixPromoCodesStatusInfoView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	private val binding = PromoCodesStatusInfoBinding.inflate(LayoutInflater.from(context), this, true)


	fun setData(viewData: PromoCodesData?) {
		if(viewData != null) {
			with(binding) {
				countTv.text = ""
				labelTv.text = ""
				if(viewData.count > 0) {
					countTv.text = viewData.count.toString()
					// The plural form depends on the count, so 1 and 5 can pick different words
					// from the same plurals resource.
					labelTv.text = context.resources.getQuantityString(PluralsResources.promoCodes, viewData.count)
				}
			}
		}
	}

	class PromoCodesData(val count: Int)
}
