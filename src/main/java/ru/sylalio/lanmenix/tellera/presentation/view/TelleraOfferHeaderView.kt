/*
 * Shows a product offer's rating, review count and name in a header. The view inflates its own
 * layout. Once it is given a view model, it mirrors each non-null offer into those widgets while
 * the owning lifecycle is resumed.
 */
package ru.sylalio.lanmenix.tellera.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import be0.PluralsResources
import be0.StringResources
import dz.TelleraOfferHeaderBinding
import it0.findLifecycleOwner
import mz.TelleraOfferViewModel
import pl0.ProductOffer

class TelleraOfferHeaderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
    private val binding = TelleraOfferHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Each call launches another collector, so repeated calls update the same widgets from several
     * coroutines.
     */
    internal fun setViewModel(viewModel: TelleraOfferViewModel) {
        // If no lifecycle owner is found, nothing is collected and the header keeps its inflated
        // defaults.
        findLifecycleOwner(this)?.lifecycleScope?.launchWhenResumed {
            // A null offer is skipped, so the previously shown values stay on screen.
            viewModel.offer.collect { offer: ProductOffer? ->
                if (offer != null) {
                    val product = offer.product()
                    // The rating row is visible only when the id is positive and the product is
                    // not RX.
                    binding.ratingLl.isVisible = product.id > 0 && !product.isRX
                    // A count of 3 is passed as both the plural quantity and the format argument.
                    // A count of 0 falls back to the no-reviews string.
                    binding.reviews.text = if (product.reviewsCount > 0)
                        context.resources.getQuantityString(
                            PluralsResources.pluralsReviews,
                            product.reviewsCount,
                            product.reviewsCount
                        )
                    else context.getString(StringResources.noReviews)
                    binding.rating.rating = product.rate
                    binding.name.text = product.name
                }
            }
        }
    }
}
