package tallavo.order

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.decor.BaseItem
import app.decor.ItemHolder
import app.ui.binding.DualButtonCardBinding
import app.image.ImageLoader2
import app.image.ImageRequestBuilder
import app.resources2.DrawableIds as Drawables
import app.resources2.ViewIds as Ids
import app.ui.DimensionUtils
import coil.transform.RoundedCornersTransformation

/**
 * Препарат который заказывают
 *
 * @property product препарат, который заказывают
 * @property imageLoader загрузчик изображений
 */
internal data class TallaVoOrderProductItem(
    val product: TallaVoOrderProductViewData,
    private val imageLoader: ImageLoader2
) : BaseItem() {

    /**
     * Lazy so each hash is computed once, on first use, for this immutable item.
     */
    private val lazyIdOfProduct: Lazy<Long> = lazy(::productIdKey)

    private val lazyIdOfItem: Lazy<Long> = lazy(::productKey)

    /**
     * Depends only on the product id, so it stays stable when title, image or tallavo flag change.
     */
    private fun productIdKey(): Long =
        computeHash(product.id)

    /**
     * Hashes the whole product, so it changes when any displayed field changes.
     */
    private fun productKey(): Long =
        computeHash(product)

    override fun bindViewHolder(holder: ItemHolder) {
        val binding = holder.binding as DualButtonCardBinding

        // A blank URL loads nothing, which replaces the view's earlier request and clears its
        // image.
        if (product.imageUrl.isNotBlank()) {
            imageLoader.load(product.imageUrl, binding.iconImage) {
                configureImageLoad()
            }
        } else {
            imageLoader.load(null, binding.iconImage)
        }

        binding.titleText.text = product.title

        // Exactly one of the two buttons is visible, chosen by whether the product is already in
        // the tallavo.
        binding.primaryButton.isVisible = !product.isAddedInTallaVo
        binding.secondaryButton.isVisible = product.isAddedInTallaVo
    }

    override val itemId: Long get() = lazyIdOfProduct.value

    override val altItemId: Long get() = lazyIdOfItem.value

    override val itemType: Int = Ids.tallaVoOrderProductLayout

    override fun createItemView(container: ViewGroup): DualButtonCardBinding =
        DualButtonCardBinding.inflate(LayoutInflater.from(container.context), container, false)

    private fun ImageRequestBuilder.configureImageLoad() {
        request.transformations(RoundedCornersTransformation(DimensionUtils.dpToPx(4f).toFloat()))
        placeholder(Drawables.placeholder)
        request.allowHardware(true)
        request.data(product.imageUrl)
    }
}
