/*
 * Converts an offer received from the network into the Realm objects stored in the database. mapDb
 * is the entry point: it copies plain fields straight across and hands each nested block to a
 * private helper. Each helper builds a new Realm object or a RealmList through apply blocks and
 * toRealmList. The only state is the injected installment mapper, so calls share nothing else and
 * may come in any order. Mapped lists keep the order of the DTO.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import io.realm.RealmList
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapperFacade
import ru.sylalio.lanmenix.core.data.mapper.network.installment.OfferInstallmentNetworkDbMapper
import ru.sylalio.lanmenix.core.data.mapper.toRealmList
import ru.sylalio.lanmenix.core.db.model.offer.RenrinoFiltersRealm
import ru.sylalio.lanmenix.core.db.model.offer.RenrinoRealm
import ru.sylalio.lanmenix.core.db.model.offer.BundleOfferRealm
import ru.sylalio.lanmenix.core.db.model.offer.BundleRealm
import ru.sylalio.lanmenix.core.db.model.offer.DiscountRealm
import ru.sylalio.lanmenix.core.db.model.offer.IngredientRealm
import ru.sylalio.lanmenix.core.db.model.offer.InstructionRealm
import ru.sylalio.lanmenix.core.db.model.offer.LoyaltyProgramRealm
import ru.sylalio.lanmenix.core.db.model.offer.MapRealm
import ru.sylalio.lanmenix.core.db.model.offer.OfferRealm
import ru.sylalio.lanmenix.core.db.model.offer.PromotedRealm
import ru.sylalio.lanmenix.core.db.model.offer.ReductionRealm
import ru.sylalio.lanmenix.core.db.model.offer.ShelfLifeRealm
import ru.sylalio.lanmenix.core.db.model.offer.SpecialsRealm
import ru.sylalio.lanmenix.core.db.model.offer.StepRealm
import ru.sylalio.lanmenix.core.network.offer.dto.RenrinoApi
import ru.sylalio.lanmenix.core.network.dto.offer.BundleApi
import ru.sylalio.lanmenix.core.network.dto.offer.DiscountApi
import ru.sylalio.lanmenix.core.network.dto.offer.IngredientApi
import ru.sylalio.lanmenix.core.network.dto.offer.InstructionApi
import ru.sylalio.lanmenix.core.network.dto.offer.LoyaltyProgramApi
import ru.sylalio.lanmenix.core.network.dto.offer.OfferApi
import ru.sylalio.lanmenix.core.network.dto.offer.ShelfLifeApi
import ru.sylalio.lanmenix.core.network.dto.offer.SpecialsApi

/**
 * Holds no state besides the injected installment mapper, which mapDb calls once per offer.
 */
class OfferRealmMapper(private val offerInstallmentNetworkDbMapper: OfferInstallmentNetworkDbMapper) :
    NetworkDbMapperFacade<OfferApi, OfferRealm> {
    /**
     * Builds the renrino block field by field; count and minPrice are copied as is, while filters
     * and promoted are nested lists rebuilt as Realm objects.
     */
    private fun mapRenrino(renrino: RenrinoApi): RenrinoRealm {
        return RenrinoRealm().apply {
            // A null filters object leaves filters null; otherwise each key/value entry of
            // filters.data becomes one MapRealm, so two entries give a two-element list in the
            // same order.
            filters = renrino.filters?.let { filters ->
                RenrinoFiltersRealm().apply {
                    list = filters.data.map { map ->
                        MapRealm().apply {
                            key = map.key
                            value = map.value
                        }
                    }.toRealmList()
                }
            }
            count = renrino.count
            minPrice = renrino.minPrice
            // Each promoted entry keeps only its offer id and title.
            promoted = renrino.promoted?.map { promoted ->
                PromotedRealm().apply {
                    offerId = promoted.offerId
                    title = promoted.title
                }
            }.toRealmList()
        }
    }

    private fun mapBundle(bundle: BundleApi?): BundleRealm {
        // A missing bundle yields an empty BundleRealm instead of null, so every offer built by
        // mapDb carries a bundle object.
        if (bundle == null) return BundleRealm()
        return BundleRealm().apply {
            name = bundle.name
            price = bundle.price
            oldPrice = bundle.oldPrice
            // bundle.offers is mapped without a null check, so the DTO must supply a list; each
            // item copies id, price and old price.
            offers = bundle.offers.map {
                BundleOfferRealm().apply {
                    id = it.id
                    price = it.price
                    oldPrice = it.oldPrice
                }
            }.toRealmList()
        }
    }

    /**
     * Copies the three discount fields one-to-one; mapDb calls it only when the DTO has a
     * discount.
     */
    private fun mapDiscount(discount: DiscountApi) =
        DiscountRealm().apply {
            from = discount.from
            discountPrice = discount.discountPrice
            percent = discount.percent
        }

    private fun mapIngredients(list: List<IngredientApi>) = list.map {
        IngredientRealm().apply {
            id = it.id
            name = it.name
        }
    }.toRealmList()

    private fun mapInstruction(list: List<InstructionApi>) = list.map {
        InstructionRealm().apply {
            title = it.title
            text = it.text
        }
    }.toRealmList()

    private fun mapLoyaltyProgram(loyaltyProgram: LoyaltyProgramApi) =
        LoyaltyProgramRealm().apply {
            program = loyaltyProgram.program
            code = loyaltyProgram.code
            title = loyaltyProgram.title
            limit = loyaltyProgram.limit
            price = loyaltyProgram.price
        }

    /**
     * Shelf life entries keep id, date and price; as with ingredients and instruction, each DTO
     * item becomes one Realm object in the same order.
     */
    private fun mapShelfLife(list: List<ShelfLifeApi>) = list.map {
        ShelfLifeRealm().apply {
            id = it.id
            date = it.date
            price = it.price
        }
    }.toRealmList()

    /**
     * A null specials list gives an empty RealmList, not null; each special copies its scalar
     * fields and rebuilds its steps.
     */
    private fun mapSpecials(specials: List<SpecialsApi>?): RealmList<SpecialsRealm> =
        specials?.map {
            SpecialsRealm().apply {
                id = it.id
                title = it.title
                type = it.type
                countLimit = it.countLimit
                // Every step keeps its count; it.steps is mapped without a null check, so each
                // special must carry a steps list.
                steps = it.steps.map { stepApi ->
                    StepRealm().apply {
                        count = stepApi.count
                        // A step without a reduction stores null; otherwise all five reduction
                        // fields are copied.
                        reduction = stepApi.reduction?.let { reductionApi ->
                            ReductionRealm().apply {
                                offerId = reductionApi.offerId
                                quantity = reductionApi.quantity
                                price = reductionApi.price
                                value = reductionApi.value
                                units = reductionApi.units
                            }
                        }
                    }
                }.toRealmList()
                bonus = it.bonus
            }
        }?.toRealmList() ?: RealmList<SpecialsRealm>()

    /**
     * Optional nested blocks (discount, specials, loyalty program, renrino) are converted only
     * when present, via ?.let, and stay null otherwise. Shelf life, instruction and ingredients
     * use plain let, so those lists must be non-null in the DTO.
     */
    override fun mapDb(data: OfferApi) = OfferRealm().apply {
        id = data.id
        ean = data.ean
        name = data.name
        vendor = data.vendor
        // Pictures are copied into a fresh RealmList with addAll, preserving order; data.pictures
        // must not be null.
        pictures = RealmList<String>().apply { addAll(data.pictures) }
        price = data.price
        oldPrice = data.oldPrice
        rate = data.rate
        sort = data.sort
        bonus = data.bonus
        minBuyAmount = data.minBuyAmount
        storeCount = data.storeCount
        availableCount = data.availableCount
        active = data.active
        recipeOnly = data.recipeOnly
        adultsOnly = data.adultsOnly
        hasAlcohol = data.hasAlcohol
        // The qualified this@OfferRealmMapper is needed because inside apply the bare this is the
        // OfferRealm being filled, which has no mapDiscount.
        discount = data.discount?.let(this@OfferRealmMapper::mapDiscount)
        specials = data.specials?.let(this@OfferRealmMapper::mapSpecials)
        gift = data.gift
        country = data.country
        temperature = data.temperature
        weight = data.weight
        govRegistryDrugsUrl = data.govRegistryDrugsUrl
        deliveryFreeFrom = data.deliveryFreeFrom
        pickupDate = data.pickupDate
        pickupOnly = data.pickupOnly
        isPku = data.isPku
        reviewsCount = data.reviewsCount
        shelflife = data.shelflife.let(this@OfferRealmMapper::mapShelfLife)
        instruction = data.instruction.let(this@OfferRealmMapper::mapInstruction)
        ingredients = data.ingredients.let(this@OfferRealmMapper::mapIngredients)
        loyaltyProgram = data.loyaltyProgram?.let(this@OfferRealmMapper::mapLoyaltyProgram)
        parentId = data.parentId
        metaParentId = data.metaParentId
        timestamp = data.timestamp
        searchQuery = data.searchQuery
        isContextOffer = data.isContextOffer
        // formIds is copied the same way as pictures.
        formIds = RealmList<Int>().apply { addAll(data.formIds) }
        renrino = data.renrino?.let(this@OfferRealmMapper::mapRenrino)
        // Bundle goes through mapBundle directly rather than ?.let, so a missing bundle becomes an
        // empty object instead of null.
        bundle = mapBundle(data.bundle)
        isShelfLifeExpired = data.isShelfLifeExpired
        type = data.type
        isRecipe = data.isRecipe
        fastDelivery = data.fastDelivery
        isSTM = data.isSTM
        isVMT = data.isVMT
        wowSaleStock = data.wowSaleStock
        wowSaleLimit = data.wowSaleLimit
        isRecipeDeliveryAllowed = data.isRecipeDeliveryAllowed
        // The installment block is handed, as is, to the injected mapper.
        installment = offerInstallmentNetworkDbMapper.mapDb(data.installment)
    }

    override fun mapNetwork(data: OfferRealm) = OfferApi()

}
