/*
 * Builds one Koin module that registers mapper singletons, each bound as ModelMapper<*, *> and
 * qualified by a name that MapperStrategy.getClassesConcat builds from a domain class and its
 * network, database or request class. Consumers look a mapper up by building the same qualifier
 * from the same class pair, then cast it to the concrete mapper type. Every factory ignores its
 * ParametersHolder. All but two construct their mapper with no arguments: the Sber bonuses mapper
 * wraps a fresh SberEarnInfoMapper, and the user mapper pulls the BranoNex mapper from the Koin
 * scope. Because each entry is a single, each mapper is built at most once per container, when it
 * is first requested.
 */
package app.mapper3

import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import app.user.model.BranoNexReferralQuestionAnswerModel
import app.user.model.BranoNexReferralTransactionModel
import app.user.model.BranoNexTransactionModel
import app.user.model.ErResult
import app.user.model.FeedbackModel
import app.user.model.NotificationItem
import ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionInfo
import app.user.model.ReferralInfo
import app.user.model.RemovingAccountReason
import app.user.model.SavedAddress
import app.user.model.SavedCardRepo
import app.user.model.PelsaRa
import app.user.model.NorvoVo
import app.user.model.UserLoyalty
import app.user.model.User
import app.user.model.MessageRepo
import ru.sylalio.lanmenix.core.data.model.user.SberBonusesInfoRepo
import garlavik.GarlaVikInfoRepo
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.data.catalogue.mapper.GarlaVikNetworkMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.db.message.models.MessageDbModel
import ru.sylalio.lanmenix.core.db.region.model.AddressDbModel
import ru.sylalio.lanmenix.core.network.branonex.dto.BranoNexApi
import ru.sylalio.lanmenix.core.network.branonex.dto.BranoNexTransactionApi
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralInfoResponse
import ru.sylalio.lanmenix.core.network.dto.branonex.referral.BranoNexReferralQuestionAnswerItemResponse
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralTransactionResponse
import ru.sylalio.lanmenix.core.network.cart.dto.er.ErApi
import ru.sylalio.lanmenix.core.network.delivery.dto.address.AddressApi
import ru.sylalio.lanmenix.core.network.delivery.dto.savedcard.SavedCardApi
import ru.sylalio.lanmenix.core.network.dto.notificationssubscription.NotificationSubscriptionInfoApi
import ru.sylalio.lanmenix.core.network.notification.dto.request.NotificationSubscriptionItemRequest
import ru.sylalio.lanmenix.core.network.sber.dto.SberBonusesInfoApi
import ru.sylalio.lanmenix.core.network.sber.dto.PelsaRaApi
import ru.sylalio.lanmenix.core.network.sber.dto.NorvoVoApi
import ru.sylalio.lanmenix.core.network.dto.bonus.sber.UserLoyaltyResponse
import ru.sylalio.lanmenix.core.network.sber.dto.garlavik.GarlaVikInfoApi
import ru.sylalio.lanmenix.core.network.user.dto.feedback.FeedbackApi
import ru.sylalio.lanmenix.core.network.dto.user.removing.RemovingAccountReasonApi
import ru.sylalio.lanmenix.core.network.user.dto.response.UserApi

/**
 * The module property is initialised when this class is constructed, so the Koin definitions exist
 * before any of them is resolved.
 */
class NetworkMapperModule : MapperModule {

    // Each mapper is a singleton ModelMapper, qualified by its repo/network class pair.
    override val module: Module = module {
        // Every entry shares the type ModelMapper<*, *>, so the qualifier is the only thing
        // telling entries apart and each class pair must be unique. The SberEarnInfoMapper inside
        // this mapper is created directly rather than resolved, so it is not shared with anything
        // else.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(SberBonusesInfoRepo::class, SberBonusesInfoApi::class))) { params ->
            createSberBonusesMapper(params)
        }

        // This entry resolves the BranoNex/BranoNexApi mapper while it is being created.
        // Koin resolves lazily, so the order of the single blocks does not matter, but that
        // registration must stay in this module or another loaded one.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(User::class, UserApi::class))) { params ->
            createBranoNexRepoMapper(params)
        }

        // The second class here is a response DTO rather than an Api type. The key scheme accepts
        // any two classes.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(UserLoyalty::class, UserLoyaltyResponse::class))) { params ->
            createUserLoyaltyMapper(params)
        }

        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(NorvoVo::class, NorvoVoApi::class))) { params ->
            createNorvoVoMapper(params)
        }

        // The source side of this pair is a database model. This shows the same registry also
        // serves mappers between stored records and domain models.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(MessageRepo::class, MessageDbModel::class))) { params ->
            createMessageDbMapper(params)
        }

        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(FeedbackModel::class, FeedbackApi::class))) { params ->
            createFeedbackMapper(params)
        }

        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(SavedCardRepo::class, SavedCardApi::class))) { params ->
            createSavedCardMapper(params)
        }

        // This resolves to an ErNetworkRepoMapper, whose map casts its argument to ErApi. Anything
        // fetched under this key must therefore only be given ErApi instances.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(ErResult::class, ErApi::class))) { params ->
            createErMapper(params)
        }

        // This entry and the next share SavedAddress but differ in the second class. Their
        // qualifiers therefore differ, and the API and database address mappers coexist.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(SavedAddress::class, AddressApi::class))) { params ->
            createAddressMapper(params)
        }

        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(SavedAddress::class, AddressDbModel::class))) { params ->
            createAddressDbMapper(params)
        }

        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(PelsaRa::class, PelsaRaApi::class))) { params ->
            createPelsaRaMapper(params)
        }

        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(GarlaVikInfoRepo::class, GarlaVikInfoApi::class))) { params ->
            createGarlaVikMapper(params)
        }

        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(RemovingAccountReason::class, RemovingAccountReasonApi::class))) { params ->
            createRemovingAccountReasonMapper(params)
        }

        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(NotificationSubscriptionInfo::class, NotificationSubscriptionInfoApi::class))) { params ->
            createNotificationSubscriptionInfoMapper(params)
        }

        // Here the second class is an outgoing request type. The qualifier does not encode which
        // direction the mapping runs.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(NotificationItem::class, NotificationSubscriptionItemRequest::class))) { params ->
            createNotificationSubscriptionItemMapper(params)
        }

        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(BranoNexTransactionModel::class, BranoNexTransactionApi::class))) { params ->
            createBranoNexTransactionMapper(params)
        }

        // The user mapper fetches this entry with exactly this class pair. If either class changes
        // here, the lookup in createBranoNexRepoMapper must change with it, or resolution fails
        // when the user mapper is created.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(BranoNex::class, BranoNexApi::class))) { params ->
            createBranoNexMapper(params)
        }

        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(ReferralInfo::class, BranoNexReferralInfoResponse::class))) { params ->
            createBranoNexReferralInfoMapper(params)
        }

        // The qualifier is built the same way as in the other entries. It is only split over
        // several lines because the class names are long.
        single<ModelMapper<*, *>>(
            named(
                MapperStrategy.getClassesConcat(
                    BranoNexReferralQuestionAnswerModel::class,
                    BranoNexReferralQuestionAnswerItemResponse::class
                )
            )
        ) { params ->
            createBranoNexReferralQuestionAnswerItemMapper(params)
        }

        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(BranoNexReferralTransactionModel::class, BranoNexReferralTransactionResponse::class))) { params ->
            createBranoNexReferralTransactionMapper(params)
        }
    }

    /**
     * The params argument is not read. The mapper is built with no dependencies.
     */
    private fun createMessageDbMapper(params: ParametersHolder): MessageDbMapper = MessageDbMapper()

    private fun createFeedbackMapper(params: ParametersHolder): FeedbackNetworkMapper = FeedbackNetworkMapper()
    /**
     * ErNetworkRepoMapper holds no fields, so one shared instance can serve every caller.
     */
    private fun createErMapper(params: ParametersHolder): ErNetworkRepoMapper = ErNetworkRepoMapper()
    private fun createPelsaRaMapper(params: ParametersHolder): PelsaRaMapper = PelsaRaMapper()
    /**
     * GarlaVikNetworkMapper comes from the catalogue mapper package but is registered here like
     * the local mappers.
     */
    private fun createGarlaVikMapper(params: ParametersHolder): GarlaVikNetworkMapper = GarlaVikNetworkMapper()
    private fun createBranoNexTransactionMapper(params: ParametersHolder): BranoNexTransactionNetworkMapper =
        BranoNexTransactionNetworkMapper()

    /**
     * This instance is the one UserMapper receives through the BranoNex/BranoNexApi lookup. Both
     * therefore share the same singleton.
     */
    private fun createBranoNexMapper(params: ParametersHolder): BranoNexNetworkMapper =
        BranoNexNetworkMapper()

    private fun createBranoNexReferralInfoMapper(params: ParametersHolder): BranoNexReferralInfoNetworkMapper =
        BranoNexReferralInfoNetworkMapper()

    private fun createBranoNexReferralQuestionAnswerItemMapper(params: ParametersHolder): BranoNexReferralQuestionAnswerNetworkMapper =
        BranoNexReferralQuestionAnswerNetworkMapper()

    private fun createBranoNexReferralTransactionMapper(params: ParametersHolder): BranoNexReferralTransactionNetworkMapper =
        BranoNexReferralTransactionNetworkMapper()

    private fun createSavedCardMapper(params: ParametersHolder): SavedCardMapper = SavedCardMapper()
    /**
     * The two Sber mappers are wired by hand rather than through Koin. Replacing the earn-info
     * mapper means editing this line.
     */
    private fun createSberBonusesMapper(params: ParametersHolder): SberBonusesInfoMapper =
        SberBonusesInfoMapper(SberEarnInfoMapper())

    // The user mapper reuses the registered bonus program mapper.
    private fun Scope.createBranoNexRepoMapper(params: ParametersHolder): UserMapper =
        UserMapper(
            get<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(BranoNex::class, BranoNexApi::class))) as NetworkRepoMapper<BranoNex, BranoNexApi>
        )

    /**
     * The params argument is not read, like in the other factories.
     */
    private fun createUserLoyaltyMapper(params: ParametersHolder): UserLoyaltyMapper = UserLoyaltyMapper()

    private fun createNorvoVoMapper(params: ParametersHolder): NorvoVoMapper = NorvoVoMapper()

    /**
     * The network and database address mappers are separate classes, although both are registered
     * against SavedAddress.
     */
    private fun createAddressMapper(params: ParametersHolder): AddressNetworkMapper = AddressNetworkMapper()
    private fun createAddressDbMapper(params: ParametersHolder): AddressDbMapper = AddressDbMapper()

    private fun createRemovingAccountReasonMapper(params: ParametersHolder): RemovingAccountReasonMapper =
        RemovingAccountReasonMapper()

    /**
     * The subscription info mapper and the subscription request mapper below are distinct classes
     * under different keys, so changing one does not affect the other.
     */
    private fun createNotificationSubscriptionInfoMapper(params: ParametersHolder): NotificationSubscriptionInfoMapper =
        NotificationSubscriptionInfoMapper()

    /**
     * The params argument is not read. A new request mapper is built once, when its key is first
     * resolved.
     */
    private fun createNotificationSubscriptionItemMapper(params: ParametersHolder): NotificationSubscriptionRequestMapper =
        NotificationSubscriptionRequestMapper()

}
