/*
 * Adds one cart item through the owner and first tries to attach offer details. It looks up the
 * full offer by id and, if one exists, converts it into an OfferRepo with a mapper resolved from
 * Koin. The item, the converted offer or null, the shared reference's current value and the
 * remaining arguments then go unchanged to addItemToCart. save is a suspend function, so it runs
 * only from a coroutine.
 */
package app.cart

import app.db.delivery.FullOfferDbModel
import kotlin.jvm.internal.Ref
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource

class CartItemSaver(
        private val owner: CartRepository2,
        private val item: CartItemDbModel,
        private val offerId: Int,
        private val offerRef: Ref.ObjectRef<*>,
        private val buttonType: ButtonType,
        private val eventSource: EventSource?,
        private val source: Source,
        private val isBasket: Boolean,
        private val dropItems: Boolean,
        private val forceAdd: Boolean
) {
    suspend fun save() {
        var offerRepo: OfferRepo? = null

        // A missing offer is not an error: offerRepo stays null and the item is still added
        // without offer details.
        val args = owner.offerRepository.getFullOffer(offerId)
        if (args != null) {
            val koinComponent = owner.host.context
            // The qualifier is built from both classes, so it selects the mapper registered for
            // turning FullOfferDbModel into OfferRepo.
            val qualifier = named(
                    MapperStrategy.getClassesConcat(
                            OfferRepo::class, FullOfferDbModel::class
                    )
            )
            // Scoped components resolve from their own scope, others from the root scope
            val scope = when (koinComponent) {
                is KoinScopeComponent -> koinComponent.scope
                else -> koinComponent.getKoin().scopeRegistry.rootScope
            }
            val mapper = scope.get<ModelMapper>(
                    clazz = ModelMapper::class, qualifier = qualifier, parameters = null
            ) as DbRepoMapper

            // Both casts are unchecked at compile time, so the mapper under this qualifier must be
            // a DbRepoMapper returning OfferRepo.
            offerRepo = mapper.map(args) as OfferRepo
        }

        // The shared reference is read only now, after the offer lookup
        owner.addItemToCart(
                item,
                offerRepo,
                offerRef.element,
                buttonType,
                eventSource,
                source,
                isBasket,
                dropItems,
                forceAdd
        )
    }
}
