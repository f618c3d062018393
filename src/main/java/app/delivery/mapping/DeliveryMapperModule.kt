/*
 * Registers delivery, pickup, address and interval mappers as Koin singletons. All are bound as
 * ModelMapper<*, *> and told apart only by a qualifier that MapperStrategy.getClassesConcat builds
 * from the two model classes each mapper converts between. Mappers that depend on other mappers
 * fetch them with get under the matching qualifier and cast them to the concrete mapper interface.
 * Definitions are lazy, so instances are created on first request, not in declaration order.
 */
package app.delivery.mapping

import app.network.mapper.AddressDbMapper
import app.network.mapper.DeliveryHistoryIntervalMapper
import app.network.mapper.DeliveryHistoryMapper
import app.network.mapper.DeliveryIntervalMapper
import app.network.mapper.DeliveryIntervalsMapper
import app.network.mapper.DeliveryOrderPaymentsRequestMapper
import app.network.mapper.FastDeliveryStateMapper
import app.network.mapper.OffersDeliveryIntervalsMapper
import app.network.mapper.PickupInfoMapper
import app.network.mapper.PickupPaymentsRequestMapper
import app.network.mapper.PickupPointApiMapper
import app.network.mapper.PickupPointNetworkMapper
import app.network.mapper.PickupPointRepoMapper

import delivery.model.DeliveryIntervals
import delivery.model.DeliveryPaymentsRequestRepo
import delivery.model.FastDeliveryState
import delivery.model.Interval
import delivery.model.PickupInfo
import delivery.model.PickupPaymentsRequestRepo as PickupPaymentsRequest
import delivery.model.PickupPoint

import org.koin.dsl.module

import app.cart.model.CartItemWithOffer

import app.user.model.SavedAddress

import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.db.offer.models.interval.OffersDeliveryIntervalsDbModel
import ru.sylalio.lanmenix.core.db.order.models.pickup.PickupPointDbModel
import ru.sylalio.lanmenix.core.db.region.model.AddressDbModel
import ru.sylalio.lanmenix.core.network.cart.dto.interval.OffersDeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryHistoryApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryHistoryIntervalApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryIntervalApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryOrderPaymentsRequestApi
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalCartItemApi
import ru.sylalio.lanmenix.core.network.delivery.dto.address.AddressApi
import ru.sylalio.lanmenix.core.network.fastdelivery.dto.FastDeliveryStateApi
import ru.sylalio.lanmenix.core.network.order.dto.PickupInfoApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPaymentsRequestApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPointApi

import org.koin.core.module.Module

import order.db.model.DeliveryIntervalDbModel
import order.db.model.DeliveryOrderDbModel

import org.koin.core.qualifier.named

class DeliveryMapperModule : MapperModule {

	/**
	 * The module lambda runs as soon as this property is initialised, so the three plain vals
	 * further down are constructed then, before any singleton is requested.
	 */
	override val module: Module = module {
		/**Mappers*/

		single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(PickupPaymentsRequest::class, PickupPaymentsRequestApi::class))) {
			// Resolved when this singleton is first requested, from whichever loaded module
			// declares the cart-item qualifier. Generic arguments are erased, so the cast checks
			// only the class; a mapper with other type parameters would fail later, at use.
			val intervalMapper = get<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(CartItemWithOffer::class, IntervalCartItemApi::class))) as RepoNetworkMapper<CartItemWithOffer, IntervalCartItemApi>
			PickupPaymentsRequestMapper(intervalMapper)
		}

		single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(DeliveryPaymentsRequestRepo::class, DeliveryOrderPaymentsRequestApi::class))) {
			// The cart-item mapper fetched next is the same instance the pickup request mapper
			// receives, since both come from one singleton definition.
			val addressMapper = get<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(SavedAddress::class, AddressApi::class))) as RepoNetworkMapperFacade<SavedAddress, AddressApi>
			val intervalCartItemMapper = get<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(CartItemWithOffer::class, IntervalCartItemApi::class))) as RepoNetworkMapper<CartItemWithOffer, IntervalCartItemApi>
			DeliveryOrderPaymentsRequestMapper(addressMapper, intervalCartItemMapper)
		}

		// PickupPoint has three mappers, each under a different pair: API to database here, and
		// repository model to database and to API below. A lookup must name the exact pair.
		single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(PickupPointApi::class, PickupPointDbModel::class))) {
			PickupPointApiMapper()
		}

		single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(PickupInfo::class, PickupInfoApi::class))) {
			PickupInfoMapper()
		}

		single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(PickupPoint::class, PickupPointDbModel::class))) {
			PickupPointRepoMapper()
		}

		single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(PickupPoint::class, PickupPointApi::class))) {
			PickupPointNetworkMapper()
		}

		single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(FastDeliveryState::class, FastDeliveryStateApi::class))) {
			// This resolves to the shared deliveryIntervalMapper registered further down. The
			// later declaration still works because resolution waits until first use.
			val deliveryIntervalMapper = get<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(Interval::class, DeliveryIntervalApi::class))) as NetworkRepoMapper<Interval, DeliveryIntervalApi>
			FastDeliveryStateMapper(deliveryIntervalMapper)
		}

		single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(OffersDeliveryIntervalsApi::class, OffersDeliveryIntervalsDbModel::class))) {
			OffersDeliveryIntervalsMapper()
		}

		// Shared instances, created once while the module is declared
		val deliveryIntervalMapper = DeliveryIntervalMapper()
		val deliveryHistoryIntervalMapper = DeliveryHistoryIntervalMapper()
		// The history mapper holds the same interval instance that is registered for
		// DeliveryHistoryIntervalApi to DeliveryIntervalDbModel.
		val deliveryHistoryMapper = DeliveryHistoryMapper(deliveryHistoryIntervalMapper)

		// It receives the shared interval mapper directly, not via get, so it is the very object
		// FastDeliveryStateMapper gets through the Interval qualifier.
		single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(DeliveryIntervals::class, DeliveryIntervalsApi::class))) {
			DeliveryIntervalsMapper(deliveryIntervalMapper)
		}

		// Returns the prebuilt instance instead of constructing one, so this definition only
		// exposes it under the qualifier.
		single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(Interval::class, DeliveryIntervalApi::class))) {
			deliveryIntervalMapper
		}

		single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(DeliveryHistoryIntervalApi::class, DeliveryIntervalDbModel::class))) {
			deliveryHistoryIntervalMapper
		}

		single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(DeliveryHistoryApi::class, DeliveryOrderDbModel::class))) {
			deliveryHistoryMapper
		}

		// Unlike the shared instances, this mapper is constructed only on first request, like the
		// other plain mappers.
		single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(AddressApi::class, AddressDbModel::class))) {
			AddressDbMapper()
		}
	}
}
