/*
 * Shows offer cards in a RecyclerView, driven by the offers list inside an OffersState, which sets
 * the item count, item ids and what each card shows. New states arrive through updateState, which
 * diffs the old and new state before swapping them and dispatching the changes. Each holder binds
 * the card's name, first picture or placeholder, promo stroke colour and click callbacks. Only
 * position 0 gets the result count stored by setResultCount. The payload bind path leaves a card
 * untouched when its first payload holds a cart item with a non-null flag; otherwise it falls back
 * to a full bind.
 */
package catalogue.offers.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardListItemBinding
import app.cart.model.CartItem
import app.resources2.LayoutIds
import app.resources2.ColorRes
import app.resources2.PluralsRes
import imageloader.CornerRounding
import app.image.ImageLoader2
import app.image.ImageRequestBuilder
import imageloader.LoadPriority
import imageloader.priority
import imageloader.transform
import placeholders.PlaceholderRes
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings
import ru.sylalio.lanmenix.designsystem.offerlist.LanmenixPromoLabelView

class OfferListAdapter(
    state: OffersState,
    private val listener: OfferSelectedListener,
    private val buttonClickListener: OfferRemovedListener,
    private val imageLoader: ImageLoader2
) : RecyclerView.Adapter<OfferListAdapter.OfferViewHolder>() {
    /**
     * Показывает, что у нескольких акций активность
     */
    private val hasMultipleActive: Boolean get() = this.state.offers.count { it.isContextOffer && it.active } > 1

    /**
     * Only the card at position 0 uses this value, and zero or below hides the count text. It is
     * read at bind time and setResultCount sends no notification, so cards that are already bound
     * keep the old count until they are bound again.
     */
    private var resultCount = 0

    data class OffersState(
        val offers: List<OfferRepo>,
        val eanNotifyOffers: List<String>,
        val bonusCoinsSettings: OfferBonusCoinsSettings = OfferBonusCoinsSettings.defaultSettings
    )

    /**
     * onBindViewHolder, getItemCount and getItemId all read this value, and only updateState
     * replaces it, so the list and the change notifications stay in step.
     */
    var state: OffersState = state
        private set

    /**
     * Список предложений на момент создания адаптера
     */
    val items: List<OfferRepo> = state.offers

    /**
     * Delegates card clicks to the selection listener and action button clicks to the removal
     * listener. Both are nullable, and a null listener makes the click do nothing.
     */
    class OfferViewHolder(
        itemView: View,
        private val listener: OfferSelectedListener?,
        private val buttonListener: OfferRemovedListener?,
        private val imageLoader: ImageLoader2
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Загружает фотографию предложения в элемент внутри карточки
         */
        private fun loadOfferPicture(
            item: OfferRepo,
            ignorePriority: Boolean,
            binding: CardListItemBinding
        ) {
            // bind always passes false, so cards take the non-rounded branch below; the rounded
            // variants apply only when true is passed.
            if (ignorePriority) {
                if (item.pictures.isNotEmpty()) {
                    // Only the first picture is loaded; a non-empty list with more entries still
                    // shows one image.
                    imageLoader.load(item.pictures[0], binding.offerPictureIv) {
                        applyRoundedPicture()
                    }
                } else {
                    // When there are no pictures, the placeholder itself is loaded at low
                    // priority, with no separate placeholder set.
                    imageLoader.load(PlaceholderRes.placeholder, binding.offerPictureIv) {
                        applyRoundedLowPriorityPicture()
                    }
                }

            } else {
                if (item.pictures.isNotEmpty()) {
                    imageLoader.load(item.pictures[0], binding.offerPictureIv) {
                        applyPlainPicture()
                    }
                } else {
                    imageLoader.load(PlaceholderRes.placeholder, binding.offerPictureIv) {
                        applyLowPriorityPicture()
                    }
                }
            }
        }

        private fun ImageRequestBuilder.applyRoundedPicture() {
            placeholder(PlaceholderRes.placeholder)
            fitCenter()
            dontAnimate()
            transform(CornerRounding(NUMBER_THIRTY_FIVE, 1))
        }

        private fun ImageRequestBuilder.applyRoundedLowPriorityPicture() {
            priority(LoadPriority.LOW)
            fitCenter()
            dontAnimate()
            transform(CornerRounding(NUMBER_THIRTY_FIVE, 1))
        }

        private fun ImageRequestBuilder.applyPlainPicture() {
            placeholder(PlaceholderRes.placeholder)
            fitCenter()
            dontAnimate()

        }

        private fun ImageRequestBuilder.applyLowPriorityPicture() {
            priority(LoadPriority.LOW)
            fitCenter()
            dontAnimate()

        }

        /**
         * Обновляет обводку карточки в зависимости от промо
         */
        private fun updatePromoStroke(item: OfferRepo, binding: CardListItemBinding) {
            // The label state is built from three flags: the context flag, a non-blank gift and a
            // discount price above zero. Only a ContextState result gives the promo stroke; every
            // other state gets the default stroke.
            val promoStateAno = LanmenixPromoLabelView.PromoState.toState(
                LanmenixPromoLabelView.ShortOffer(
                    isContext = item.isContextOffer,
                    isGift = item.gift.isBlank().not(),
                    hasDiscount = item.discount.discountPrice > 0
                )
            )
            if (promoStateAno is LanmenixPromoLabelView.PromoState.ContextState) {
                binding.card.setStrokeColor(
                    ContextCompat.getColor(itemView.context, ColorRes.stroke_promo)
                )
            } else {
                binding.card.setStrokeColor(
                    ContextCompat.getColor(itemView.context, ColorRes.stroke_default)
                )
            }

        }

        /**
         * Обновляет кликалки кнопки, карточки
         */
        private fun setClickListeners(item: OfferRepo, binding: CardListItemBinding) {
            itemView.setOnClickListener { onItemClick(item, it) }
            binding.actionButton.setOnClickListener { onButtonClick(item, it) }
        }

        /**
         * Обработчик нажатия на карточку предложения
         */
        private fun onItemClick(offer: OfferRepo, v: View?) {
            // bindingAdapterPosition is read when the click happens, not when the card is bound,
            // so it reflects any moves made after binding.
            listener?.onOfferSelected(bindingAdapterPosition, offer)
        }

        /**
         * Обработчик нажатия на кнопку карточки
         */
        private fun onButtonClick(offer: OfferRepo, v: View?) {
            buttonListener?.onOfferRemoved(offer)
        }

        fun bind(
            resultCount: Int,
            offer: OfferRepo?
        ) {
            // The binding is rebuilt from itemView on every bind instead of being cached in the
            // holder.
            val binding = CardListItemBinding.bind(itemView)
            /**
             * Поле с количеством акций показывается только для верхнего заголовка
             */
            binding.resultCountTv.isGone = resultCount <= 0
            if (resultCount > 0) {
                binding.resultCountTv.text = itemView.context
                    ?.resources
                    ?.getQuantityString(PluralsRes.offers_found, resultCount, resultCount)
            }

            // A null offer only clears the subtitle; the picture, stroke and click listeners keep
            // whatever the recycled view was last bound with.
            binding.subtitleText.text = offer?.name
            if (offer != null) {
                loadOfferPicture(offer, false, binding)
            }
            if (offer != null) {
                updatePromoStroke(offer, binding)
            }

            if (offer != null) {
                setClickListeners(offer, binding)
            }
        }
    }

    /**
     * биндит карточку с учётом тайтла и раскраски акции
     */
    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        // The tag is false only for the first card when more than one context offer is active. For
        // example, with two active context offers, position 0 gets false and every other position
        // gets true.
        holder.itemView.tag = position >= 1 || !hasMultipleActive
        holder.bind(if (position == 0) resultCount else -1, state.offers[position])
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.itemView.tag = position >= 1
                || !hasMultipleActive

        // A bare CartItem payload reaches bindWithPayload with the default flag false, which is
        // non-null, so that card is skipped. A Pair payload skips the card only when both of its
        // parts are non-null.
        if (payloads.isNotEmpty() && payloads.first() is CartItem) {
            bindWithPayload(holder, position, payloads, payloads.first() as CartItem)

        } else if (payloads.isNotEmpty() && payloads.first() is Pair<*, *>) {
            // Пейлоад имеет тип Pair<CartItem, Boolean?>
            bindWithPayload(
                holder,
                position,
                payloads,
                (payloads.first() as Pair<*, *>).first as CartItem?,
                (payloads.first() as Pair<*, *>).second as Boolean?
            )
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun bindWithPayload(
        holder: OfferViewHolder,
        position: Int,
        payloads: MutableList<Any>,
        cartItem: CartItem?,
        bonusSettings: Boolean? = false
    ) {
        // Returning here keeps the current view contents with no rebind; every other case goes
        // through the full bind.
        if (cartItem != null && bonusSettings != null) {
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int = state.offers.size

    override fun getItemId(position: Int) = state.offers[position].id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        return OfferViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.item_card_list, parent, false),
            listener, buttonClickListener, imageLoader
        )
    }

    /**
     * Числовое значение для отображения внутри длинного тайтла
     */
    fun setResultCount(count: Int) {
        resultCount = count
    }

    private companion object {
        /**
         * Passed as the first argument of CornerRounding for the rounded picture variants.
         */
        private const val NUMBER_THIRTY_FIVE = 35
    }

    fun updateState(state: OffersState) {
        val offerDiffUtil =
            OfferDiffCallback(this.state, state)
        // Passing true lets the diff detect moved items as well as inserts, removals and changes.
        val diryResult = DiffUtil.calculateDiff(
            offerDiffUtil, true
        )
        // The state must be assigned before dispatching, because the dispatched notifications can
        // trigger binds and getItemCount, which must already see the new list.
        this.state = state
        diryResult.dispatchUpdatesTo(this)
    }
}
