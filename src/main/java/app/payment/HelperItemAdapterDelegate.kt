/*
 * Adapter delegate that claims HelperItem entries, fills in their icon, title and subtitle, and on
 * click dispatches the item's helpType wrapped in a successful Result.
 */
package app.payment

import spay.sdk.SPaySdkApp

internal class HelperItemAdapterDelegate(private val helpersItemClickActionListener: ResultDispatchLambda) :
    BaseAdapterDelegate<HelperItem, HelperItemBinding>(HelperItemBindingFactory) {

    override fun isForViewType(item: Any): Boolean {
        return item is HelperItem
    }

    /**
     * Ids come from hashCode, so items with equal hash codes share an id.
     */
    override fun getItemId(item: HelperItem): Int = item.hashCode()

    override fun bind(binding: HelperItemBinding, item: HelperItem) {
        // No icon is loaded while sdkComponent is null.
        val imageLoader = SPaySdkApp.getInstance().sdkComponent?.imageComponent()
        imageLoader?.loadImage(item.imageUrl, binding.icon)
        with(binding) {
            title.text = item.title
            subtitle.text = item.subtitle
        }

        binding.root.setOnClickListener {

            helpersItemClickActionListener.dispatchResult(
                Result.success(item.helpType)
            )
        }
    }

}
