/*
 * Registers Koin singleton definitions for the mappers that convert promo, personal promo code,
 * installment and bonus earn/withdraw data between repo models, network API DTOs and database
 * models. The module is built once per PromoMapperModule instance when its val is initialised, and
 * is exposed through the MapperModule contract. Every definition is bound as the erased type
 * ModelMapper<*, *>, so the named qualifier built from a class pair is the only thing that tells
 * one mapper from another.
 */
package app.mapper

import app.promo2.BonusEarnWithdraw
import app.promo2.Cart
import app.promo2.InstallmentRepo
import app.promo2.PersonalPromoCode
import app.promo2.Promo
import app.promo2.PromoLegalInfo
import promotion.PromotionRepo
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import repo.mapper.BonusEarnWithdrawDbRepoMapper
import repo.mapper.BonusEarnWithdrawNetworkDbMapper
import repo.mapper.BonusEarnWithdrawNetworkRepoMapper
import repo.mapper.InstallmentNetworkRepoMapper
import repo.mapper.InstallmentPaymentNetworkRepoMapper
import repo.mapper.PersonalPromoCodeNetworkRepoMapper
import repo.mapper.PersonalPromoCodeRepoDbMapper
import repo.mapper.PromoDbRepoMapper
import repo.mapper.PromoLegalNetworkRepoMapper
import repo.mapper.PromoNetworkDbMapper
import repo.mapper.PromoNetworkRepoMapper
import repo.mapper.PromoNetworkRepoMapperV2
import repo.mapper.PromotionNetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
import ru.sylalio.lanmenix.core.db.order.models.BonusEarnWithdrawDbModel
import ru.sylalio.lanmenix.core.db.promocode.models.PersonalPromoCodeDbModel
import ru.sylalio.lanmenix.core.db.promocode.models.PromoDbModel
import ru.sylalio.lanmenix.core.network.branonex.dto.promocode.PersonalPromoCodeApi
import ru.sylalio.lanmenix.core.network.cart.dto.BonusEarnWithdrawApi
import ru.sylalio.lanmenix.core.network.installment.dto.InstallmentApi
import ru.sylalio.lanmenix.core.network.installment.dto.InstallmentPaymentApi
import ru.sylalio.lanmenix.core.network.promo.dto.PromoApi
import ru.sylalio.lanmenix.core.network.promo.dto.PromoLegalApi
import ru.sylalio.lanmenix.core.network.promo.dto.v4.PromotionApi

class PromoMapperModule : MapperModule {
    // Each mapper is a singleton qualified by the concatenated pair of model classes it converts between
    override val module: Module = module {
        // With no type to tell them apart, a repo-to-network key here lists the repo model first
        // and the API DTO second, and the other definitions keep that same repo-first order.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(PromoLegalInfo::class, PromoLegalApi::class))) {
            PromoLegalNetworkRepoMapper()
        }
        // Pairs the Promo repo model with the PromoApi network DTO.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(Promo::class, PromoApi::class))) {
            PromoNetworkRepoMapper()
        }
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(Promo::class, PromoApi::class))) {
            PromoNetworkRepoMapperV2()
        }
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(PersonalPromoCode::class, PersonalPromoCodeApi::class))) {
            PersonalPromoCodeNetworkRepoMapper()
        }
        // Repo-to-database key, with the repo model first and the DB model second.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(PersonalPromoCode::class, PersonalPromoCodeDbModel::class))) {
            PersonalPromoCodeRepoDbMapper()
        }
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(InstallmentRepo::class, InstallmentApi::class))) {
            InstallmentNetworkRepoMapper()
        }
        // The repo side of this key is Cart, not an installment type, so the installment payment
        // DTO is paired with Cart.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(Cart::class, InstallmentPaymentApi::class))) {
            InstallmentPaymentNetworkRepoMapper()
        }
        // This key has no repo model: the API DTO is paired straight with the DB model, network
        // class first.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(BonusEarnWithdrawApi::class, BonusEarnWithdrawDbModel::class))) {
            BonusEarnWithdrawNetworkDbMapper()
        }
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(BonusEarnWithdraw::class, BonusEarnWithdrawApi::class))) {
            BonusEarnWithdrawNetworkRepoMapper()
        }
        // Together with the two definitions above, this gives bonus earn/withdraw a mapper for
        // each pairing of API, repo and DB models.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(BonusEarnWithdraw::class, BonusEarnWithdrawDbModel::class))) {
            BonusEarnWithdrawDbRepoMapper()
        }

        // Promo follows the same three-way pattern: network to DB here, repo to DB next, and repo
        // to network earlier.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(PromoApi::class, PromoDbModel::class))) {
            PromoNetworkDbMapper()
        }
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(Promo::class, PromoDbModel::class))) {
            PromoDbRepoMapper()
        }

        // Pairs PromotionRepo from the promotion package with the v4 PromotionApi DTO, apart from
        // the app.promo2 models above.
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(PromotionRepo::class, PromotionApi::class))) {
            PromotionNetworkRepoMapper()
        }
    }
}
