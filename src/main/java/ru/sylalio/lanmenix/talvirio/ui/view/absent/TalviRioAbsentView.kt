/*
 * Inflates the banners layout into itself as parent and forwards taps on the third banner to a
 * callback the caller supplies.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.absent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.TalviRioBannersBinding2 as OffersSubscriptionBannersBinding

internal class TalviRioAbsentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        OffersSubscriptionBannersBinding.inflate(LayoutInflater.from(context), this, true)

    fun setPromoCodeClickListener(onClick: () -> Unit) {
        // Each call replaces the banner's previous listener, so only the latest callback runs.
        binding.thirdBannerView.setOnClickListener { onClick() }
    }

}
