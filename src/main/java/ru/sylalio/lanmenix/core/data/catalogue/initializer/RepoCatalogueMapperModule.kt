/*
 * Registers, in one Koin module, the mappers that convert catalogue data between network DTOs (Api
 * types), database models (DbModel types) and repository models (Repo types). Each registration
 * goes through the mapper helper with a pair of model types plus the mapper class. Composite
 * mappers such as OfferMapper, OfferNetworkDbMapper, OfferDbRepoMapper and FullOfferDbRepoMapper
 * receive their part mappers through constructors. Those parts are therefore built first as local
 * values, and the same instances go both to their own registrations and to every composite that
 * needs them. Kotlin requires each local value to be declared before use, which fixes the order of
 * the offer sections. Only the SpecialOffersMapper registration obtains a dependency through
 * getMapper instead of a local value.
 */
package ru.sylalio.lanmenix.core.data.catalogue.initializer

import app.offer.installment.OfferInstallmentDbModel
import app.db.delivery.RenrinoDbModel
import app.db.delivery.BundleDbModel
import app.db.delivery.DeliveryOfferIntervalDbModel
import app.db.delivery.DiscountDbModel
import app.db.delivery.FullOfferDbModel
import app.db.delivery.GroupingPropertyDbModel
import app.db.delivery.InstructionDdModel as InstructionDbModel
import app.db.delivery.LoyaltyProgramDbModel
import app.db.delivery.WowSalesInfoDbModel
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.data.catalogue.mapper.AidKitDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.AidKitNetworkDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.AidKitNetworkMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.CategoriesDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.CategoriesMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.CategoriesRepoMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.CategoryInfoDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.CategoryInfoNetworkRepoMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.FilterMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.HandbookMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.LoyaltyCardOfferMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.MetaCategoryMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.MetaCategoryNetworkRepoMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.MetaCategoryRepoDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferGroupingNetworkDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferInstallmentDbRepoMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferInstallmentNetworkDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferNetworkDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OffersIntervalNetworkRepoMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.TallavoSuggestsMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.PopularSuggestsMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.RecommendationNetworkMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.RecommendationUserMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.RecommendationUserTypeMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.RequestRecommendationMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.ReviewDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.ReviewLikeMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.ReviewNetworkMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.SessionMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.SpecialOffersMapper
import ru.sylalio.lanmenix.core.data.mapper.network.SuggestCategoryMapper
import ru.sylalio.lanmenix.core.data.mapper.network.SuggestOfferMapper
import ru.sylalio.lanmenix.core.data.mapper.network.SuggestOffersMapper
import ru.sylalio.lanmenix.core.data.mapper.network.WowSalesMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.AddToOrderNetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.network.offer.DeliveryOfferIntervalMapper
import ru.sylalio.lanmenix.core.data.mapper.network.offer.OfferRenrinoFiltersMapper
import ru.sylalio.lanmenix.core.data.mapper.network.offer.OfferRenrinoMapper
import ru.sylalio.lanmenix.core.data.mapper.network.offer.OfferBundleMapper
import ru.sylalio.lanmenix.core.data.mapper.network.offer.OfferBundleOfferMapper
import ru.sylalio.lanmenix.core.data.mapper.network.offer.OfferDiscountMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.OfferGroupingMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.OfferIngredientMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.OfferInstallmentMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.OfferInstructionMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.OfferLoyaltyProgramMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.OfferMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.OfferPromotedMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.OfferReductionMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.OfferShelfLifeMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.OfferSpecialMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.OfferStepsMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.OfferWowSalesInfoMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo.FullOfferDbRepoMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo.OfferDbRepoAnalogsMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo.OfferDbRepoBundleMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo.OfferDbRepoBundleOffersMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo.OfferDbRepoDiscountMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo.OfferDbRepoGroupingMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo.OfferDbRepoIngredientMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo.OfferDbRepoInstructionMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo.OfferDbRepoLoyaltyProgramMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo.OfferDbRepoMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo.OfferDbRepoShelfLifeMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo.OfferDbRepoSpecialsMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo.OfferDbWowSalesInfoMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.AidKitRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RenrinoFilterRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RenrinoRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.BundleOfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.BundleRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryInfoRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.DiscountRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.data.catalogue.model.GroupingPropertyRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.HandbookRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.IngredientRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.InstructionRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.LoyaltyCardOffer
import ru.sylalio.lanmenix.core.data.catalogue.model.LoyaltyProgramRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.MetaCategoryRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.PopularSuggestsRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.PromotedRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RecommendationRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RecommendationUserRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RecommendationUserTypeRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.ReductionRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RequestRecommendationRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.ReviewLikeRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.ReviewRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SessionRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.ShelfLifeRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SpecialOffersRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SpecialsRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.StepRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestCategoryRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestOfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestOffersRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestsRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.WowSalesInfoRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.WowSalesRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.add_to_order.AddToOrderRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.installment.OfferInstallmentRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.interval.DeliveryOfferIntervalRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.interval.OffersDeliveryIntervalsRepo
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.getMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapper
import ru.sylalio.lanmenix.core.db.aidkit.models.AidKitDbModel
import ru.sylalio.lanmenix.core.db.category.models.CategoryDbModel
import ru.sylalio.lanmenix.core.db.category.models.CategoryInfoDbModel
import ru.sylalio.lanmenix.core.db.meta.models.MetaCategoryDbModel
import ru.sylalio.lanmenix.core.db.offer.models.BundleOfferDbModel
import ru.sylalio.lanmenix.core.db.offer.models.IngredientDbModel
import ru.sylalio.lanmenix.core.db.offer.models.OfferDbModel
import ru.sylalio.lanmenix.core.db.offer.models.ShelfLifeDbModel
import ru.sylalio.lanmenix.core.db.offer.models.SpecialsDbModel
import ru.sylalio.lanmenix.core.db.review.models.ReviewDbModel
import ru.sylalio.lanmenix.core.db.review.models.ReviewLikeDbModel
import ru.sylalio.lanmenix.core.network.cart.dto.interval.OffersDeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.catalog.dto.AidKitApi
import ru.sylalio.lanmenix.core.network.catalog.dto.CategoryApi
import ru.sylalio.lanmenix.core.network.catalog.dto.CategoryInfoApi
import ru.sylalio.lanmenix.core.network.catalog.dto.FilterApi
import ru.sylalio.lanmenix.core.network.catalog.dto.MetaCategoryApi
import ru.sylalio.lanmenix.core.network.catalog.dto.SpecialOffersApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.add_to_order.AddToOrderApi
import ru.sylalio.lanmenix.core.network.offer.dto.AnalogueFiltersApi
import ru.sylalio.lanmenix.core.network.offer.dto.RenrinoApi
import ru.sylalio.lanmenix.core.network.offer.dto.DiscountApi
import ru.sylalio.lanmenix.core.network.offer.dto.GroupingPropertyApi
import ru.sylalio.lanmenix.core.network.offer.dto.IngredientApi
import ru.sylalio.lanmenix.core.network.offer.dto.InstructionApi
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.PopularSuggestsApi
import ru.sylalio.lanmenix.core.network.offer.dto.PromotedApi
import ru.sylalio.lanmenix.core.network.offer.dto.ReductionApi
import ru.sylalio.lanmenix.core.network.offer.dto.ShelfLifeApi
import ru.sylalio.lanmenix.core.network.offer.dto.SpecialsApi
import ru.sylalio.lanmenix.core.network.offer.dto.StepApi
import ru.sylalio.lanmenix.core.network.offer.dto.SuggestCategoryApi
import ru.sylalio.lanmenix.core.network.offer.dto.SuggestOfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.SuggestOffersApi
import ru.sylalio.lanmenix.core.network.offer.dto.WowSalesApi
import ru.sylalio.lanmenix.core.network.offer.dto.WowSalesInfoApi
import ru.sylalio.lanmenix.core.network.offer.dto.bundle.BundleApi
import ru.sylalio.lanmenix.core.network.dto.offer.BundleOfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.handbook.HandbookApi
import ru.sylalio.lanmenix.core.network.offer.dto.installment.OfferInstallmentApi
import ru.sylalio.lanmenix.core.network.offer.dto.loyalty.LoyaltyCardOfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.loyalty.LoyaltyProgramApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.RecommendationApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.RecommendationUserApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.RecommendationUserTypeApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.RequestRecommendationApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.SessionApi
import ru.sylalio.lanmenix.core.network.review.dto.ReviewApi

/**
 * Koin's module builder runs its block when the module property is initialised. Every part mapper
 * held in a local value below is therefore constructed as soon as this class is instantiated, not
 * when first requested. Each instance of this class builds its own separate set.
 */
class RepoCatalogueMapperModule : MapperModule {

    // Mappers used by other mappers are created once here and shared between their registrations.
    @Suppress("LongMethod")
    override val module = module {
        /*network api -> database*/
        val offerInstallmentNetworkDbMapper = OfferInstallmentNetworkDbMapper()
        // Unlike the installment part, this grouping mapper gets no registration of its own. It is
        // reachable only as a constructor argument of OfferNetworkDbMapper below.
        val offerGroupingNetworkDbMapper = OfferGroupingNetworkDbMapper()
        // Returns the already built instance rather than constructing one. The object resolved for
        // this type pair is the very one OfferNetworkDbMapper uses for installments, so a change
        // to its behaviour affects both paths.
        mapper<OfferInstallmentApi, OfferInstallmentDbModel, OfferInstallmentNetworkDbMapper> {
            offerInstallmentNetworkDbMapper
        }

        // The only registration in the api-to-database group with sub-mappers: turning an OfferApi
        // into a FullOfferDbModel delegates the installment and grouping parts to the two
        // instances above. OfferNetworkDbMapper itself is constructed inside the lambda, so each
        // invocation of the lambda yields a new wrapper while its parts stay shared.
        mapper<OfferApi, FullOfferDbModel, OfferNetworkDbMapper> {
            OfferNetworkDbMapper(
                offerInstallmentNetworkDbMapper,
                offerGroupingNetworkDbMapper
            )
        }

        // Categories, and the aid kit entries further down, follow one shape. Three standalone
        // mappers cover Api to DbModel, Repo to Api and Repo to DbModel, with no constructor
        // dependencies between them, so each can be changed without touching the other two.
        mapper<CategoryApi, CategoryDbModel, CategoriesMapper> {
            CategoriesMapper()
        }
        mapper<CategoryRepo, CategoryApi, CategoriesRepoMapper> {
            CategoriesRepoMapper()
        }
        mapper<CategoryRepo, CategoryDbModel, CategoriesDbMapper> {
            CategoriesDbMapper()
        }
        // LoyaltyCardOffer is paired with its Api type directly, not through a Repo-suffixed
        // model. The mapper takes none of the offer part mappers, so it is separate from
        // OfferLoyaltyProgramMapper inside OfferMapper.
        mapper<LoyaltyCardOffer, LoyaltyCardOfferApi, LoyaltyCardOfferMapper> {
            LoyaltyCardOfferMapper()
        }
        mapper<AidKitRepo, AidKitDbModel, AidKitDbMapper> {
            AidKitDbMapper()
        }
        mapper<AidKitRepo, AidKitApi, AidKitNetworkMapper> {
            AidKitNetworkMapper()
        }
        mapper<AidKitApi, AidKitDbModel, AidKitNetworkDbMapper> {
            AidKitNetworkDbMapper()
        }

        /*Offer network section*/
        val offerShelfLifeMapper = OfferShelfLifeMapper()
        // Start of the Repo-to-Api offer parts. Each part is kept in a local value because
        // OfferMapper, and in several cases other composites, are built from these exact instances
        // further down.
        mapper<ShelfLifeRepo, ShelfLifeApi, OfferShelfLifeMapper> {
            offerShelfLifeMapper
        }

        // Besides its own registration, this instance is passed to OfferMapper,
        // AddToOrderNetworkRepoMapper and RecommendationNetworkMapper. All four paths convert
        // discounts through one object.
        val offerDiscountMapper = OfferDiscountMapper()
        mapper<DiscountRepo, DiscountApi, OfferDiscountMapper> {
            offerDiscountMapper
        }

        // Reductions are not handed to OfferMapper directly. They reach it only through the steps
        // mapper, which in turn reaches it through the specials mapper.
        val offerReductionMapper = OfferReductionMapper()
        mapper<ReductionRepo, ReductionApi, OfferReductionMapper> {
            offerReductionMapper
        }

        // Nesting chain: reductions feed steps, steps feed specials, and specials feed
        // OfferMapper. Since these are local values, the compiler rejects any reordering that
        // would use one before its declaration.
        val offerStepsMapper = OfferStepsMapper(offerReductionMapper)
        mapper<StepRepo, StepApi, OfferStepsMapper> {
            offerStepsMapper
        }

        // The specials instance is also reused by RecommendationNetworkMapper, so steps and
        // reductions inside recommended offers pass through this same chain.
        val offerSpecialMapper = OfferSpecialMapper(offerStepsMapper)
        mapper<SpecialsRepo, SpecialsApi, OfferSpecialMapper> {
            offerSpecialMapper
        }

        val offerInstructionMapper = OfferInstructionMapper()
        mapper<InstructionRepo, InstructionApi, OfferInstructionMapper> {
            offerInstructionMapper
        }

        // Shared by OfferMapper and RecommendationNetworkMapper as well as registered here.
        val offerIngredientMapper = OfferIngredientMapper()
        mapper<IngredientRepo, IngredientApi, OfferIngredientMapper> {
            offerIngredientMapper
        }

        val offerLoyaltyProgramMapper = OfferLoyaltyProgramMapper()
        mapper<LoyaltyProgramRepo, LoyaltyProgramApi, OfferLoyaltyProgramMapper> {
            offerLoyaltyProgramMapper
        }

        val offerRenrinoFiltersMapper = OfferRenrinoFiltersMapper()
        mapper<RenrinoFilterRepo, AnalogueFiltersApi, OfferRenrinoFiltersMapper> {
            offerRenrinoFiltersMapper
        }

        // Promoted entries are not passed to OfferMapper directly; they reach it only through
        // OfferRenrinoMapper.
        val offerPromotedMapper = OfferPromotedMapper()
        mapper<PromotedRepo, PromotedApi, OfferPromotedMapper> {
            offerPromotedMapper
        }

        // Renrino depend on both the filters and promoted mappers, so those two are declared
        // first.
        val offerRenrinoMapper = OfferRenrinoMapper(offerRenrinoFiltersMapper, offerPromotedMapper)
        // OfferMapper and RecommendationNetworkMapper both receive this instance, so filters and
        // promoted data inside it are mapped by one object chain in both.
        mapper<RenrinoRepo, RenrinoApi, OfferRenrinoMapper> {
            offerRenrinoMapper
        }

        // Bundle offers reach OfferMapper only through the bundle mapper built next, in the same
        // nesting pattern as the reduction chain above.
        val offerBundleOfferMapper = OfferBundleOfferMapper()
        mapper<BundleOfferRepo, BundleOfferApi, OfferBundleOfferMapper> {
            offerBundleOfferMapper
        }

        val offerBundleMapper = OfferBundleMapper(offerBundleOfferMapper)
        mapper<BundleRepo, BundleApi, OfferBundleMapper> {
            offerBundleMapper
        }

        val deliveryOfferIntervalMapper = DeliveryOfferIntervalMapper()
        // Registered with Repo and DbModel types although it sits among the network parts.
        // OfferMapper does not receive it; its instance is consumed by FullOfferDbRepoMapper in
        // the database section.
        mapper<DeliveryOfferIntervalRepo, DeliveryOfferIntervalDbModel, DeliveryOfferIntervalMapper> {
            deliveryOfferIntervalMapper
        }

        // This Repo-to-Api installment mapper is separate from OfferInstallmentNetworkDbMapper at
        // the top and from OfferInstallmentDbRepoMapper in the database section. Each of the three
        // handles a different type pair.
        val offerInstallmentMapper = OfferInstallmentMapper()
        mapper<OfferInstallmentRepo, OfferInstallmentApi, OfferInstallmentMapper> {
            offerInstallmentMapper
        }

        // The local is named groupingPropertyMapper while its class is OfferGroupingMapper;
        // OfferMapper receives it under that local name.
        val groupingPropertyMapper = OfferGroupingMapper()
        mapper<GroupingPropertyRepo, GroupingPropertyApi, OfferGroupingMapper> {
            groupingPropertyMapper
        }

        val offerWowSalesInfoMapper = OfferWowSalesInfoMapper()
        mapper<WowSalesInfoRepo, WowSalesInfoApi, OfferWowSalesInfoMapper> {
            offerWowSalesInfoMapper
        }

        // OfferMapper receives eleven parts. Reductions, steps, renrino filters, promoted entries
        // and bundle offers are absent because they arrive nested inside the specials, renrino and
        // bundle mappers, and the delivery interval mapper is not given to it. Arguments are
        // positional, so a new offer part must be built above and inserted here where the
        // constructor expects it.
        val offerMapper = OfferMapper(
            offerShelfLifeMapper,
            offerDiscountMapper,
            offerSpecialMapper,
            offerInstructionMapper,
            offerIngredientMapper,
            offerLoyaltyProgramMapper,
            offerRenrinoMapper,
            offerBundleMapper,
            offerInstallmentMapper,
            groupingPropertyMapper,
            offerWowSalesInfoMapper
        )
        // WowSalesMapper and HandbookMapper below take this exact instance. SpecialOffersMapper
        // requests a mapper with this same type triple through getMapper.
        mapper<OfferRepo, OfferApi, OfferMapper> {
            offerMapper
        }

        /*Offer repo db section*/
        val offerDbRepoShelfLifeMapper = OfferDbRepoShelfLifeMapper()
        // Start of the Repo-to-DbModel offer parts. None of these database part mappers takes
        // another mapper, so their order among themselves is free, but each must precede
        // OfferDbRepoMapper and FullOfferDbRepoMapper. Shelf life is given only to
        // FullOfferDbRepoMapper.
        mapper<ShelfLifeRepo, ShelfLifeDbModel, OfferDbRepoShelfLifeMapper> {
            offerDbRepoShelfLifeMapper
        }

        val offerDbRepoInstructionMapper = OfferDbRepoInstructionMapper()
        // InstructionDbModel is the import alias for InstructionDdModel, so that class is the
        // second type of this registration.
        mapper<InstructionRepo, InstructionDbModel, OfferDbRepoInstructionMapper> {
            offerDbRepoInstructionMapper
        }

        val offerDbRepoIngredientMapper = OfferDbRepoIngredientMapper()
        mapper<IngredientRepo, IngredientDbModel, OfferDbRepoIngredientMapper> {
            offerDbRepoIngredientMapper
        }

        val offerDbRepoLoyaltyProgramMapper = OfferDbRepoLoyaltyProgramMapper()
        mapper<LoyaltyProgramRepo, LoyaltyProgramDbModel, OfferDbRepoLoyaltyProgramMapper> {
            offerDbRepoLoyaltyProgramMapper
        }

        val offerDbRepoDiscountMapper = OfferDbRepoDiscountMapper()
        mapper<DiscountRepo, DiscountDbModel, OfferDbRepoDiscountMapper> {
            offerDbRepoDiscountMapper
        }

        val offerDbRepoSpecialsMapper = OfferDbRepoSpecialsMapper()
        // Unlike the network side, database specials are mapped by a single mapper with no step or
        // reduction parts passed in.
        mapper<SpecialsRepo, SpecialsDbModel, OfferDbRepoSpecialsMapper> {
            offerDbRepoSpecialsMapper
        }

        val offerDbRepoAnalogsMapper = OfferDbRepoAnalogsMapper()
        // RenrinoRepo pairs with RenrinoDbModel through a mapper named for analogs. No separate
        // database mapper for renrino filters or promoted entries is registered here.
        mapper<RenrinoRepo, RenrinoDbModel, OfferDbRepoAnalogsMapper> {
            offerDbRepoAnalogsMapper
        }

        val offerDbRepoBundleMapper = OfferDbRepoBundleMapper()
        // Database bundles get no bundle-offer mapper. Bundle offers are handed to
        // FullOfferDbRepoMapper separately as offerDbRepoBundleOffersMapper.
        mapper<BundleRepo, BundleDbModel, OfferDbRepoBundleMapper> {
            offerDbRepoBundleMapper
        }

        val offerInstallmentDbRepoMapper = OfferInstallmentDbRepoMapper()
        mapper<OfferInstallmentRepo, OfferInstallmentDbModel, OfferInstallmentDbRepoMapper> {
            offerInstallmentDbRepoMapper
        }

        val offerDbRepoGroupingMapper = OfferDbRepoGroupingMapper()
        mapper<GroupingPropertyRepo, GroupingPropertyDbModel, OfferDbRepoGroupingMapper> {
            offerDbRepoGroupingMapper
        }

        // Sits among the database mappers but converts AddToOrderRepo and AddToOrderApi. It reuses
        // the network-side offerDiscountMapper, not offerDbRepoDiscountMapper.
        val addToOrderNetworkRepoMapper = AddToOrderNetworkRepoMapper(offerDiscountMapper)
        mapper<AddToOrderRepo, AddToOrderApi, AddToOrderNetworkRepoMapper> {
            addToOrderNetworkRepoMapper
        }

        val offerDbRepoBundleOffersMapper = OfferDbRepoBundleOffersMapper()
        mapper<BundleOfferRepo, BundleOfferDbModel, OfferDbRepoBundleOffersMapper> {
            offerDbRepoBundleOffersMapper
        }

        val offerDbWowSalesInfoMapper = OfferDbWowSalesInfoMapper()
        mapper<WowSalesInfoRepo, WowSalesInfoDbModel, OfferDbWowSalesInfoMapper> {
            offerDbWowSalesInfoMapper
        }

        // Takes nine parts. Shelf life, ingredients, bundle offers and the delivery interval
        // mapper are left out here and reach only FullOfferDbRepoMapper.
        val offerDbRepoMapper = OfferDbRepoMapper(
            offerDbRepoInstructionMapper,
            offerDbRepoLoyaltyProgramMapper,
            offerDbRepoDiscountMapper,
            offerDbRepoAnalogsMapper,
            offerDbRepoBundleMapper,
            offerDbRepoGroupingMapper,
            offerInstallmentDbRepoMapper,
            offerDbWowSalesInfoMapper,
            offerDbRepoSpecialsMapper
        )
        // OfferRepo is registered three times, paired with OfferApi, OfferDbModel and
        // FullOfferDbModel, each with its own mapper class.
        mapper<OfferRepo, OfferDbModel, OfferDbRepoMapper> {
            offerDbRepoMapper
        }

        // Receives the whole OfferDbRepoMapper and also all nine part instances that mapper
        // already holds, so both paths convert shared parts identically. It must therefore be
        // declared after offerDbRepoMapper. It is the only composite that receives
        // deliveryOfferIntervalMapper.
        val fullOfferDbRepoMapper = FullOfferDbRepoMapper(
            offerDbRepoShelfLifeMapper,
            offerDbRepoInstructionMapper,
            offerDbRepoIngredientMapper,
            offerDbRepoLoyaltyProgramMapper,
            offerDbRepoDiscountMapper,
            offerDbRepoSpecialsMapper,
            offerDbRepoAnalogsMapper,
            offerDbRepoBundleMapper,
            offerDbRepoBundleOffersMapper,
            deliveryOfferIntervalMapper,
            offerInstallmentDbRepoMapper,
            offerDbRepoGroupingMapper,
            offerDbWowSalesInfoMapper,
            offerDbRepoMapper
        )
        mapper<OfferRepo, FullOfferDbModel, FullOfferDbRepoMapper> {
            fullOfferDbRepoMapper
        }

        // Wraps the shared offerMapper, so sale items reuse every offer part mapper. A new
        // WowSalesMapper is constructed on each invocation of this lambda, while the wrapped
        // OfferMapper stays one object.
        mapper<WowSalesRepo, WowSalesApi, WowSalesMapper> {
            WowSalesMapper(offerMapper)
        }

        // Built from the same discount, special, ingredient and renrino instances as
        // OfferMapper, so recommended offers share their conversion of these parts.
        mapper<RecommendationRepo, RecommendationApi, RecommendationNetworkMapper> {
            RecommendationNetworkMapper(
                offerDiscountMapper,
                offerSpecialMapper,
                offerIngredientMapper,
                offerRenrinoMapper
            )
        }
        // Takes no part mappers and does not reuse deliveryOfferIntervalMapper.
        mapper<OffersDeliveryIntervalsRepo, OffersDeliveryIntervalsApi, OffersIntervalNetworkRepoMapper> {
            OffersIntervalNetworkRepoMapper()
        }

        // Handbook conversion also delegates to the shared offerMapper, so any change to
        // OfferMapper's parts reaches handbook entries too.
        mapper<HandbookRepo, HandbookApi, HandbookMapper> {
            HandbookMapper(offerMapper)
        }

        // Reviews have two paths into ReviewDbModel: from ReviewRepo here and from ReviewApi next.
        // The two mappers share no instance.
        mapper<ReviewRepo, ReviewDbModel, ReviewDbMapper> {
            ReviewDbMapper()
        }

        mapper<ReviewApi, ReviewDbModel, ReviewNetworkMapper> {
            ReviewNetworkMapper()
        }

        mapper<ReviewLikeRepo, ReviewLikeDbModel, ReviewLikeMapper> {
            ReviewLikeMapper()
        }

        // Popular suggestions need no part mappers, unlike the composed suggestion types below.
        mapper<PopularSuggestsRepo, PopularSuggestsApi, PopularSuggestsMapper> {
            PopularSuggestsMapper()
        }

        // Suggested offers and categories are kept as locals because SuggestOffersMapper is built
        // from both.
        val suggestOfferMapper = SuggestOfferMapper()
        mapper<SuggestOfferRepo, SuggestOfferApi, SuggestOfferMapper> {
            suggestOfferMapper
        }

        val suggestCategoryMapper = SuggestCategoryMapper()
        mapper<SuggestCategoryRepo, SuggestCategoryApi, SuggestCategoryMapper> {
            suggestCategoryMapper
        }

        mapper<SuggestOffersRepo, SuggestOffersApi, SuggestOffersMapper> {
            SuggestOffersMapper(suggestOfferMapper, suggestCategoryMapper)
        }
        // Shares SuggestOffersApi with the previous registration but pairs it with SuggestsRepo
        // and a different mapper class. It is built from none of the suggestion part mappers
        // above.
        mapper<SuggestsRepo, SuggestOffersApi, TallavoSuggestsMapper> {
            TallavoSuggestsMapper()
        }

        // Category info is registered for Repo-to-Api and Repo-to-DbModel only. No Api-to-DbModel
        // mapper for it is registered in this module.
        mapper<CategoryInfoRepo, CategoryInfoApi, CategoryInfoNetworkRepoMapper> {
            CategoryInfoNetworkRepoMapper()
        }

        mapper<CategoryInfoRepo, CategoryInfoDbModel, CategoryInfoDbMapper> {
            CategoryInfoDbMapper()
        }

        // Meta categories get all three pairs, Api to DbModel, Repo to DbModel and Repo to Api,
        // each handled by an independent mapper.
        mapper<MetaCategoryApi, MetaCategoryDbModel, MetaCategoryMapper> {
            MetaCategoryMapper()
        }

        mapper<MetaCategoryRepo, MetaCategoryDbModel, MetaCategoryRepoDbMapper> {
            MetaCategoryRepoDbMapper()
        }

        mapper<MetaCategoryRepo, MetaCategoryApi, MetaCategoryNetworkRepoMapper> {
            MetaCategoryNetworkRepoMapper()
        }

        // Filter is paired with FilterApi directly. FilterMapper takes no arguments and is
        // separate from the renrino filters mapper in the offer section.
        mapper<Filter, FilterApi, FilterMapper> {
            FilterMapper()
        }

        // The user mapper nests this type mapper, and the request mapper below nests both the user
        // mapper and the session mapper, so the three are declared in that order.
        val recommendationUserTypeMapper = RecommendationUserTypeMapper()
        mapper<RecommendationUserTypeRepo, RecommendationUserTypeApi, RecommendationUserTypeMapper> {
            recommendationUserTypeMapper
        }

        val recommendationUserMapper = RecommendationUserMapper(recommendationUserTypeMapper)
        mapper<RecommendationUserRepo, RecommendationUserApi, RecommendationUserMapper> {
            recommendationUserMapper
        }

        val sessionMapper = SessionMapper()
        mapper<SessionRepo, SessionApi, SessionMapper> {
            sessionMapper
        }

        // Built from the shared user and session instances, so a request converts its user and
        // session with the same objects registered for those types.
        mapper<RequestRecommendationRepo, RequestRecommendationApi, RequestRecommendationMapper> {
            RequestRecommendationMapper(recommendationUserMapper, sessionMapper)
        }

        mapper<SpecialOffersRepo, SpecialOffersApi, SpecialOffersMapper> {
            // Unlike the other composites, this one does not capture the local offerMapper. It
            // asks getMapper for the OfferRepo, OfferApi, OfferMapper triple, so those type
            // arguments must match the OfferMapper registration above.
            SpecialOffersMapper(getMapper<OfferRepo, OfferApi, OfferMapper>())
        }
    }
}
