/*
 * Builds the Koin module from which cart-related model mappers are resolved by the pair of classes
 * they convert. Three takeaway-availability mappers cover each pair of layers: repository and
 * network, repository and database, and network and database. The three cart-item mappers for
 * those same layer pairs each receive the matching takeaway mapper by resolving it under its
 * class-pair name. The remaining mappers take no dependencies, and because Koin builds each
 * singleton on first request, declaration order inside the block does not matter.
 */
package app.mapper2

import takeaway.TakeAwayDbEntity
import app.cart.model.AnalogueAnalyticsModel
import app.cart.model.CartItem
import app.cart.model.CartItemWithOffer
import ru.sylalio.lanmenix.core.data.model.CheckoutLegalLinkRepo as CheckoutLegalLink
import app.cart.model.LoyaltyStatus
import app.cart.model.TakeAwayAvailability
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapperFacade
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.db.analogueanalytics.models.AnalogueAnalyticsDbModel
import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel
import ru.sylalio.lanmenix.core.network.cart.dto.CartV3ItemApi
import ru.sylalio.lanmenix.core.network.cart.dto.CheckoutLegalLinkApi
import ru.sylalio.lanmenix.core.network.cart.dto.LoyaltyStatusApi
import ru.sylalio.lanmenix.core.network.cart.dto.TakeAwayApi
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalCartItemApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.item.CartItemApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.UpdatedCartItemApi

class CartMapperModule : MapperModule {

    // Every mapper is a singleton ModelMapper, qualified by the concatenated names of the two classes it converts
    override val module: Module = module {
        // This is the repository-to-network takeaway mapper, and CartV3ItemMapper below resolves
        // it by this same class pair.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(TakeAwayAvailability::class, TakeAwayApi::class))) {
            TakeAwayRepoMapper()
        }
        // This is the repository-to-database variant, which CartItemRepoMapper resolves.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(TakeAwayAvailability::class, TakeAwayDbEntity::class))) {
            RepoDbTakeAwayMapper()
        }
        // This is the network-to-database variant, which CartItemDbMapper resolves.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(TakeAwayApi::class, TakeAwayDbEntity::class))) {
            TakeAwayDbMapper()
        }

        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(CartItem::class, CartV3ItemApi::class))) {
            // get returns ModelMapper<*, *>, so the cast narrows it to the facade the constructor
            // takes. Generics are erased, so only the facade interface itself is checked, and a
            // registration that does not implement it throws ClassCastException when this
            // singleton is first built.
            CartV3ItemMapper(
                get<ModelMapper<*, *>>(
                    named(MapperStrategy.getClassesConcat(TakeAwayAvailability::class, TakeAwayApi::class))
                ) as RepoNetworkMapperFacade<RepoModel, NetworkModel>
            )
        }
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(CartItem::class, CartItemDbModel::class))) {
            // This uses the same lookup-and-cast pattern as above, with the repository-to-database
            // takeaway mapper under its class-pair name.
            CartItemRepoMapper(
                get<ModelMapper<*, *>>(
                    named(MapperStrategy.getClassesConcat(TakeAwayAvailability::class, TakeAwayDbEntity::class))
                ) as RepoDbMapperFacade<RepoModel, DbModel>
            )
        }

        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(CartV3ItemApi::class, CartItemDbModel::class))) {
            // This follows the same pattern with the network-to-database takeaway mapper, so both
            // sides of this pair are network and database types.
            CartItemDbMapper(
                get<ModelMapper<*, *>>(
                    named(MapperStrategy.getClassesConcat(TakeAwayApi::class, TakeAwayDbEntity::class))
                ) as NetworkDbMapperFacade<NetworkModel, DbModel>
            )
        }

        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(CartItemWithOffer::class, IntervalCartItemApi::class))) {
            IntervalCartItemMapper()
        }
        // CheckoutLegalLink is an import alias, so this qualifier is built from the
        // CheckoutLegalLinkRepo class.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(CheckoutLegalLink::class, CheckoutLegalLinkApi::class))) {
            CheckoutLegalLinkMapper()
        }

        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(AnalogueAnalyticsModel::class, AnalogueAnalyticsDbModel::class))) {
            AnalogueAnalyticsMapper()
        }

        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(LoyaltyStatus::class, LoyaltyStatusApi::class))) {
            LoyaltyStatusMapper()
        }

        // CartItem is paired with three network DTOs in this module (CartV3ItemApi, CartItemApi
        // and UpdatedCartItemApi), and each pairing has its own qualifier.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(CartItem::class, CartItemApi::class))) {
            CartItemApiMapper()
        }

        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(CartItem::class, UpdatedCartItemApi::class))) {
            UpdatedCartItemMapper()
        }
    }
}
