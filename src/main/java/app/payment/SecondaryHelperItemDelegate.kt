/*
 * Adapter delegate for SecondaryHelperItem rows: it loads the icon, sets the title and subtitle,
 * and passes each click to the listener with the item and a null second argument.
 */
package app.payment

import spay.sdk.SPaySdkApp

class SecondaryHelperItemDelegate(
    private val helpersItemClickActionListener: SecondaryHelperItemListener
) : BaseAdapterDelegate<SecondaryHelperItem, SecondaryHelperItemBinding>(CardHelperItemBindingFactory) {

    override fun isForViewType(item: Any): Boolean = item is SecondaryHelperItem

    /**
     * Ids come from hashCode, so items with equal hashes collide.
     */
    override fun getItemId(item: SecondaryHelperItem): Int = item.hashCode()

    override fun bind(binding: SecondaryHelperItemBinding, item: SecondaryHelperItem) {
        SPaySdkApp.getInstance().sdkComponent?.imageComponent()?.loadImage(item.imageUrl, binding.icon)
        with(binding) {
            title.text = item.title
            subtitle.text = item.subtitle
        }

        binding.root.setOnClickListener { helpersItemClickActionListener.onItemClick(item, null) }
    }
}
