/*
 * Registers the order feature's converters between repository, network DTO and database models in
 * one dependency-injection module built with Koin's module DSL. Each mapper<A, B, M> block keys a
 * converter by the pair of model types it joins and gives a lambda that constructs M. Composite
 * converters get their building blocks through getMapper<A, B, _>(), which names a pair and lets
 * the third type argument be inferred from the constructor parameter. A converter for a nested
 * field is therefore shared by every parent that names the same pair. Renaming or retyping a pair
 * has to be done both at its registration and at every getMapper call that asks for it.
 */
package app.order.mapper

import app.mapper4.DeliveryHistoryIntervalMapper
import app.mapper4.DeliveryHistoryMapper
import app.mapper4.DeliveryOrderRepoModel
import app.mapper4.OrderBaseNetworkMapper
import app.mapper4.OrderHistoryDbMapper
import app.mapper4.OrderHistoryNetworkMapper
import app.mapper4.OrderResponseMapper
import app.mapper4.OrderResponseRepoMapper
import app.mapper4.OrderStatusMapper
import app.mapper4.OrdersHistoryInfoMapper
import app.mapper4.PaymentResponseNetworkMapper
import app.mapper4.PaymentUrlNetworkMapper
import app.mapper4.PickupOrderDbMapper
import app.mapper4.PickupOrderNetworkMapper
import app.mapper4.PickupRepoMapper
import app.mapper4.PostCheckoutFeedbackContentNetworkMapper
import app.mapper4.PostCheckoutFeedbackReasonsNetworkMapper
import app.mapper4.PostCheckoutFeedbackRequestNetworkMapper
import app.mapper4.PostCheckoutFeedbackResponseNetworkMapper
import app.mapper4.PostCheckoutNetworkMapper
import app.mapper4.PostCheckoutPaymentNetworkMapper
import app.mapper4.RecipientDbMapper
import app.mapper4.RecipientMapper
import ru.sylalio.lanmenix.core.data.mapper.network.feedback.FeedbackReasonsMapper
import app.mapper4.CheckoutFeedbackMapper
import app.mapper4.BanksInfoMapper
import app.user.model.SavedAddress
import app.order.repo.CheckoutFeedback
import app.order.repo.OrderBaseSource
import app.order.repo.OrderDeliveryRepo
import app.order.repo.OrdersHistoryInfoModel
import app.order.repo.PaymentResponse
import app.order.repo.PaymentUrlForOrder
import app.order.repo.PickupOrder
import app.order.repo.ProceedOrderRepo
import app.order.repo.RecipientModel
import app.order.repo.TaldaVelAuthDataRepo as TaldaVelAuthData
import app.promo2.BonusEarnWithdraw
import app.flow2.LinkRepo
import app.flow2.SummarySeparatorRepo as SummarySeparatorRepoModel
import app.orders.history.DeliveryPreference
import app.orders.history.OrderHistoryRecord
import app.orders.history.OrderStatusInfo
import delivery.model.Interval
import delivery.model.PickupPoint
import order.db.model.DeliveryOrderDbModel
import order.db.model.FullOrderHistoryDbModel
import order.db.model.PickupOrderDbModel
import order.db.model.RecipientDbModel
import order.db.model.StatusExtendedDbModel
import api.models.LinkApi
import api.models.SummarySeparatorApi
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReasons as FeedbackReasonsSource
import app.order.banks.BanksInfoSource
import app.order.postcheckout.PostCheckoutPayment
import app.order.postcheckout.PostCheckoutSource
import app.order.postcheckout.feedback.FeedbackRequest
import app.order.postcheckout.feedback.FeedbackResponse
import app.order.postcheckout.feedback.PostCheckoutFeedbackContentSource
import app.order.postcheckout.feedback.PostCheckoutFeedbackReasonsSource
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.getMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapper
import ru.sylalio.lanmenix.core.db.order.models.BonusEarnWithdrawDbModel
import ru.sylalio.lanmenix.core.db.order.models.pickup.PickupPointDbModel
import ru.sylalio.lanmenix.core.network.cart.dto.BonusEarnWithdrawApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryHistoryApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryHistoryIntervalApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryOrderApi
import ru.sylalio.lanmenix.core.network.delivery.dto.address.AddressApi
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentResponseApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderHistoryApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderResponseApi
import ru.sylalio.lanmenix.core.network.order.dto.OrdersHistoryInfoApi
import ru.sylalio.lanmenix.core.network.order.dto.RecipientApi
import ru.sylalio.lanmenix.core.network.order.dto.banks.BanksInfoApi
import ru.sylalio.lanmenix.core.network.dto.order.evaluate.FeedbackReasonsApi
import ru.sylalio.lanmenix.core.network.order.dto.feedback.CheckoutFeedbackApi
import ru.sylalio.lanmenix.core.network.order.dto.parent.OrderBaseApi
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentUrlResponse
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupOrderApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.PostCheckoutApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.PostCheckoutPaymentApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackContentApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackReasonsApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackRequestApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackResponseApi

/**
 * Implements MapperModule by exposing a single Koin Module and holds no other state.
 */
class OrderMapperModule: MapperModule {
    /**
     * Built once per OrderMapperModule instance when the property initializer runs. The lambdas in
     * the blocks below are what construct the mappers. Type pairs match by actual class: the
     * import aliases TaldaVelAuthData, SummarySeparatorRepoModel and FeedbackReasonsSource are
     * only renames, so they key on TaldaVelAuthDataRepo, SummarySeparatorRepo and FeedbackReasons.
     */
    override val module: Module = module {
        // --- OrderDeliveryRepo <-> DeliveryOrderApi Network Mapper
        mapper<OrderDeliveryRepo, DeliveryOrderApi, DeliveryOrderRepoModel> {
            // The address converter requested here is keyed by SavedAddress and AddressApi, a pair
            // this module does not register. Building DeliveryOrderRepoModel therefore depends on
            // another module supplying it.
            DeliveryOrderRepoModel(getMapper<SavedAddress, AddressApi, _>())
        }

        // --- TaldaVelAuthData <-> OrderResponseApi Network Mapper
        mapper<TaldaVelAuthData, OrderResponseApi, OrderResponseMapper> {
            // OrderResponseMapper takes no collaborators. The ProceedOrderRepo block below
            // resolves this same registration by the TaldaVelAuthData and OrderResponseApi pair.
            OrderResponseMapper()
        }

        // --- ProceedOrderRepo <-> OrderResponseApi Network Mapper
        mapper<ProceedOrderRepo, OrderResponseApi, OrderResponseRepoMapper> {
            // Reuses the TaldaVelAuthData mapper registered above for the same OrderResponseApi, so
            // both mappers read the same response type and changes to that pair affect both.
            OrderResponseRepoMapper(getMapper<TaldaVelAuthData, OrderResponseApi, _>())
        }

        // --- OrderBaseSource <-> OrderBaseApi Network Mapper
        mapper<OrderBaseSource, OrderBaseApi, OrderBaseNetworkMapper> {
            // Depends on the OrderDeliveryRepo converter from the first block, so
            // OrderBaseNetworkMapper also needs the SavedAddress and AddressApi converter, one
            // level down.
            OrderBaseNetworkMapper(getMapper<OrderDeliveryRepo, DeliveryOrderApi, _>())
        }

        // --- PickupOrder <-> PickupOrderApi Network Mapper
        mapper<PickupOrder, PickupOrderApi, PickupOrderNetworkMapper> {
            // The network-side pickup converter is a different key from the PickupOrder and
            // PickupOrderDbModel pair registered further down, so both registrations coexist.
            PickupOrderNetworkMapper()
        }

        // --- OrderHistoryRecord <-> OrderHistoryApi Network Mapper
        mapper<OrderHistoryRecord, OrderHistoryApi, OrderHistoryNetworkMapper> {
            // Four nested converters are passed in the constructor's positional order. The
            // DeliveryPreference one needs the Interval converter in turn, and the RecipientModel
            // one is registered below. BonusEarnWithdraw with BonusEarnWithdrawApi, and
            // PickupPoint with PickupPointDbModel, are not registered in this module.
            OrderHistoryNetworkMapper(
                getMapper<BonusEarnWithdraw, BonusEarnWithdrawApi, _>(),
                getMapper<DeliveryPreference, DeliveryHistoryApi, _>(),
                getMapper<RecipientModel, RecipientApi, _>(),
                getMapper<PickupPoint, PickupPointDbModel, _>()
            )
        }

        // --- OrderHistoryApi <-> FullOrderHistoryDbModel Db Mapper
        mapper<OrderHistoryApi, FullOrderHistoryDbModel, OrderHistoryDbMapper> {
            // Converts the network history record into its database form through three field
            // converters. Of these, only the RecipientApi and RecipientDbModel pair is registered
            // here; the bonus and delivery pairs are not.
            OrderHistoryDbMapper(
                getMapper<BonusEarnWithdrawApi, BonusEarnWithdrawDbModel, _>(),
                getMapper<DeliveryHistoryApi, DeliveryOrderDbModel, _>(),
                getMapper<RecipientApi, RecipientDbModel, _>()
            )
        }

        // --- OrderStatusInfo <-> StatusExtendedDbModel Db Mapper
        mapper<OrderStatusInfo, StatusExtendedDbModel, OrderStatusMapper> {
            // Leaf converter with no dependencies; PickupRepoMapper below relies on it for status
            // data.
            OrderStatusMapper()
        }

        // --- OrderHistoryRecord <-> FullOrderHistoryDbModel Db Mapper
        mapper<OrderHistoryRecord, FullOrderHistoryDbModel, PickupRepoMapper> {
            // The key OrderHistoryRecord with FullOrderHistoryDbModel differs from the
            // OrderHistoryRecord with OrderHistoryApi key above, so each lookup yields its own
            // mapper class. This one combines the pickup-point converter with the pickup order
            // database converter and the status converter, both registered in this module.
            PickupRepoMapper(
                getMapper<PickupPoint, PickupPointDbModel, _>(),
                getMapper<PickupOrder, PickupOrderDbModel, _>(),
                getMapper<OrderStatusInfo, StatusExtendedDbModel, _>()
            )
        }

        // --- OrdersHistoryInfoModel <-> OrdersHistoryInfoApi Network Mapper
        mapper<OrdersHistoryInfoModel, OrdersHistoryInfoApi, OrdersHistoryInfoMapper> {
            // Leaf converter with no nested mappers, and no other block here requests it.
            OrdersHistoryInfoMapper()
        }

        // --- Interval <-> DeliveryHistoryIntervalApi Network Mapper
        mapper<Interval, DeliveryHistoryIntervalApi, DeliveryHistoryIntervalMapper> {
            // Needed by DeliveryHistoryMapper and, through it, by OrderHistoryNetworkMapper, so
            // changing this pair affects both.
            DeliveryHistoryIntervalMapper()
        }

        // --- DeliveryPreference <-> DeliveryHistoryApi Network Mapper
        mapper<DeliveryPreference, DeliveryHistoryApi, DeliveryHistoryMapper> {
            // Delegates interval fields to the Interval converter registered just above.
            DeliveryHistoryMapper(getMapper<Interval, DeliveryHistoryIntervalApi, _>())
        }

        // --- PickupOrder <-> PickupOrderDbModel Db Mapper
        mapper<PickupOrder, PickupOrderDbModel, PickupOrderDbMapper> {
            // Supplies the PickupOrder database converter that PickupRepoMapper receives.
            PickupOrderDbMapper()
        }

        // --- RecipientModel <-> RecipientApi Network Mapper
        mapper<RecipientModel, RecipientApi, RecipientMapper> {
            // Handed to OrderHistoryNetworkMapper for the recipient part of a history record.
            RecipientMapper()
        }

        // --- RecipientApi <-> RecipientDbModel Db Mapper
        mapper<RecipientApi, RecipientDbModel, RecipientDbMapper> {
            // Used by OrderHistoryDbMapper for the recipient part of a stored history record.
            RecipientDbMapper()
        }

        // --- FeedbackReasonsSource <-> FeedbackReasonsApi Network Mapper
        mapper<FeedbackReasonsSource, FeedbackReasonsApi, FeedbackReasonsMapper> {
            // The key uses the FeedbackReasons class through its FeedbackReasonsSource alias, and
            // FeedbackReasonsMapper comes from a different package than the mapper4 converters.
            FeedbackReasonsMapper()
        }

        // --- CheckoutFeedback <-> CheckoutFeedbackApi Network Mapper
        mapper<CheckoutFeedback, CheckoutFeedbackApi, CheckoutFeedbackMapper> {
            // Leaf converter; no block in this module requests the CheckoutFeedback pair through
            // getMapper.
            CheckoutFeedbackMapper()
        }

        // --- PaymentResponse <-> PaymentResponseApi Network Mapper
        mapper<PaymentResponse, PaymentResponseApi, PaymentResponseNetworkMapper> {
            // The payment response and payment URL converters are leaves, and neither pair is
            // requested by any other block here.
            PaymentResponseNetworkMapper()
        }

        // --- PaymentUrlForOrder <-> PaymentUrlResponse Network Mapper
        mapper<PaymentUrlForOrder, PaymentUrlResponse, PaymentUrlNetworkMapper> {
            PaymentUrlNetworkMapper()
        }

        // --- BanksInfoSource <-> BanksInfoApi Network Mapper
        mapper<BanksInfoSource, BanksInfoApi, BanksInfoMapper> {
            // No other block depends on the banks converter, so changes to it reach only its
            // direct callers.
            BanksInfoMapper()
        }

        // --- PostCheckoutSource <-> PostCheckoutApi Network Mapper
        mapper<PostCheckoutSource, PostCheckoutApi, PostCheckoutNetworkMapper> {
            // Neither nested pair, SummarySeparatorRepoModel with SummarySeparatorApi nor LinkRepo
            // with LinkApi, is registered in this module. This converter resolves only when
            // another module registers both.
            PostCheckoutNetworkMapper(
                getMapper<SummarySeparatorRepoModel, SummarySeparatorApi, _>(),
                getMapper<LinkRepo, LinkApi, _>()
            )
        }

        // --- PostCheckoutPayment <-> PostCheckoutPaymentApi Network Mapper
        mapper<PostCheckoutPayment, PostCheckoutPaymentApi, PostCheckoutPaymentNetworkMapper> {
            // The payment part of post-checkout has its own key and is not passed into
            // PostCheckoutNetworkMapper above, which receives only the separator and link
            // converters.
            PostCheckoutPaymentNetworkMapper()
        }

        // --- PostCheckoutFeedbackContentSource <-> PostCheckoutFeedbackContentApi Network Mapper
        mapper<PostCheckoutFeedbackContentSource, PostCheckoutFeedbackContentApi, PostCheckoutFeedbackContentNetworkMapper> {
            // The four post-checkout feedback converters for content, request, reasons and
            // response are independent leaves. None is injected into another mapper here.
            PostCheckoutFeedbackContentNetworkMapper()
        }

        // --- FeedbackRequest <-> PostCheckoutFeedbackRequestApi Network Mapper
        mapper<FeedbackRequest, PostCheckoutFeedbackRequestApi, PostCheckoutFeedbackRequestNetworkMapper> {
            // The request converter is keyed by FeedbackRequest, not by a Source model like its
            // neighbours, so lookups must name FeedbackRequest with
            // PostCheckoutFeedbackRequestApi.
            PostCheckoutFeedbackRequestNetworkMapper()
        }

        // --- PostCheckoutFeedbackReasonsSource <-> PostCheckoutFeedbackReasonsApi Network Mapper
        mapper<PostCheckoutFeedbackReasonsSource, PostCheckoutFeedbackReasonsApi, PostCheckoutFeedbackReasonsNetworkMapper> {
            // Keyed by PostCheckoutFeedbackReasonsSource, a separate pair from the
            // FeedbackReasonsSource and FeedbackReasonsApi registration above.
            PostCheckoutFeedbackReasonsNetworkMapper()
        }

        // --- FeedbackResponse <-> PostCheckoutFeedbackResponseApi Network Mapper
        mapper<FeedbackResponse, PostCheckoutFeedbackResponseApi, PostCheckoutFeedbackResponseNetworkMapper> {
            // Last definition. A new converter needs another mapper block here and, if a composite
            // converter should use it, a matching getMapper pair in that converter's block.
            PostCheckoutFeedbackResponseNetworkMapper()
        }

    }
}
