/*
 * Converts offers in both directions between the repository model OfferRepo and the Realm database
 * object OfferRealm. map reads a stored OfferRealm into an OfferRepo, copying Realm lists into
 * plain lists with toList and handing each nested object or list element to its injected part
 * mapper. mapDb does the reverse: it builds a fresh OfferRealm and rebuilds every list as a
 * RealmList. The two directions are not exact mirrors. map fills defaults for missing values and
 * always sets strategy to an empty string, which mapDb never writes, so that field is not carried
 * through the database.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer.dbrepo

import io.realm.RealmList

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.mapper.repo.OfferInstallmentDbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.toRealmList
import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo
import ru.sylalio.lanmenix.core.db.model.offer.RenrinoRealm
import ru.sylalio.lanmenix.core.db.model.offer.BundleRealm
import ru.sylalio.lanmenix.core.db.model.offer.DiscountRealm
import ru.sylalio.lanmenix.core.db.model.offer.LoyaltyProgramRealm
import ru.sylalio.lanmenix.core.db.model.offer.OfferRealm
import ru.sylalio.lanmenix.core.db.model.offer.installment.OfferInstallmentRealm

/**
 * Each of the ten injected mappers covers one nested part of an offer and is called in both map
 * and mapDb. Changing the shape of a nested model means updating the matching mapper, not this
 * class.
 */
class OfferDbRepoMapper(
        private val offerDbRepoShelfLifeMapper: OfferDbRepoShelfLifeMapper,
        private val offerDbRepoInstructionMapper: OfferDbRepoInstructionMapper,
        private val offerDbRepoIngredientMapper: OfferDbRepoIngredientMapper,
        private val offerDbRepoLoyaltyProgramMapper: OfferDbRepoLoyaltyProgramMapper,
        private val offerDbRepoDiscountMapper: OfferDbRepoDiscountMapper,
        private val offerDbRepoSpecialsMapper: OfferDbRepoSpecialsMapper,
        private val offerDbRepoAnalogsMapper: OfferDbRepoAnalogsMapper,
        private val offerDbRepoBundleMapper: OfferDbRepoBundleMapper,
        private val offerDbRepoDeliveryIntervals: OfferDbRepoDeliveryIntervals,
        private val offerInstallmentMapper: OfferInstallmentDbRepoMapper
) : RepoDbMapperFacade<OfferRepo, OfferRealm> {

    /**
     * Null nested Realm objects are replaced with freshly built empty instances before mapping, so
     * the repository model never holds null for discount, loyaltyProgram, renrino, bundle or
     * installment.
     */
    override fun map(entity: OfferRealm): OfferRepo =
        OfferRepo(id = entity.id,
                ean = entity.ean,
                name = entity.name,
                vendor = entity.vendor,
                pictures = entity.pictures.toList(),
                price = entity.price,
                oldPrice = entity.oldPrice,
                rate = entity.rate,
                sort = entity.sort,
                bonus = entity.bonus,
                minBuyAmount = entity.minBuyAmount,
                storeCount = entity.storeCount,
                availableCount = entity.availableCount,
                active = entity.active,
                recipeOnly = entity.recipeOnly,
                adultsOnly = entity.adultsOnly,
                hasAlcohol = entity.hasAlcohol,
                discount = offerDbRepoDiscountMapper.map(entity.discount ?: DiscountRealm()),
                specials = entity.specials?.let { list ->
                    list.map { offerDbRepoSpecialsMapper.map(it) }
                } ?: emptyList(),
                gift = entity.gift,
                country = entity.country,
                temperature = entity.temperature,
                weight = entity.weight,
                govRegistryDrugsUrl = entity.govRegistryDrugsUrl ?: "",
                deliveryFreeFrom = entity.deliveryFreeFrom,
                pickupDate = entity.pickupDate,
                pickupOnly = entity.pickupOnly,
                isPku = entity.isPku,
                reviewsCount = entity.reviewsCount,
                shelfLife = entity.shelflife.map { offerDbRepoShelfLifeMapper.map(it) },
                instruction = entity.instruction.map { offerDbRepoInstructionMapper.map(it) },
                ingredients = entity.ingredients.map { offerDbRepoIngredientMapper.map(it) },
                loyaltyProgram = offerDbRepoLoyaltyProgramMapper.map(entity.loyaltyProgram ?: LoyaltyProgramRealm()),
                parentId = entity.parentId,
                metaParentId = entity.metaParentId,
                timestamp = entity.timestamp,
                isRecipe = entity.isRecipe,
                searchQuery = entity.searchQuery,
                isContextOffer = entity.isContextOffer,
                formIds = entity.formIds.toList(),
                renrino = offerDbRepoAnalogsMapper.map(entity.renrino ?: RenrinoRealm()),
                bundle = offerDbRepoBundleMapper.map(entity.bundle ?: BundleRealm()),
                isShelfLifeExpired = entity.isShelfLifeExpired,
                type = entity.type,
                fastDelivery = entity.fastDelivery,
                isSTM = entity.isSTM,
                isVMT = entity.isVMT,
                deliveryInterval = offerDbRepoDeliveryIntervals.map(entity.deliveryInterval),
                wowSaleLimit = entity.wowSaleLimit,
                wowSaleStock = entity.wowSaleStock,
                isRecipeDeliveryAllowed = entity.isRecipeDeliveryAllowed,
                installment = offerInstallmentMapper.map(entity.installment ?: OfferInstallmentRealm()),
                strategy = ""
        )

    /**
     * Builds the Realm object with its constructor and apply, so the result is unmanaged and is
     * not stored until a caller copies it into a Realm. The fields are set one by one and do not
     * depend on each other's order.
     */
    override fun mapDb(data: OfferRepo): OfferRealm =
        OfferRealm().apply {
            id = data.id
            ean = data.ean
            name = data.name
            vendor = data.vendor
            // Realm list fields need a RealmList, so the plain List of picture strings is copied
            // into a new one with addAll; an empty list gives an empty RealmList.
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
            // Passed straight to its mapper. map never leaves discount null, since it builds it
            // from an empty DiscountRealm when the stored one is missing.
            discount = offerDbRepoDiscountMapper.mapDb(data.discount)
            // The mapped elements go through toRealmList. Because map turns a null specials list
            // into an empty one, a stored offer that is read and written back gets an empty list
            // here rather than null.
            specials = data.specials.map { offerDbRepoSpecialsMapper.mapDb(it) }.toRealmList()
            gift = data.gift
            country = data.country
            temperature = data.temperature
            weight = data.weight
            // After a round trip a null URL comes back as an empty string, since map replaces null
            // with "".
            govRegistryDrugsUrl = data.govRegistryDrugsUrl
            deliveryFreeFrom = data.deliveryFreeFrom
            pickupDate = data.pickupDate
            pickupOnly = data.pickupOnly
            isPku = data.isPku
            reviewsCount = data.reviewsCount
            shelflife = data.shelfLife.map { offerDbRepoShelfLifeMapper.mapDb(it) }.toRealmList()
            instruction = data.instruction.map { offerDbRepoInstructionMapper.mapDb(it) }.toRealmList()
            ingredients = data.ingredients.map { offerDbRepoIngredientMapper.mapDb(it) }.toRealmList()
            loyaltyProgram = offerDbRepoLoyaltyProgramMapper.mapDb(data.loyaltyProgram)
            parentId = data.parentId
            metaParentId = data.metaParentId
            timestamp = data.timestamp
            searchQuery = data.searchQuery
            isContextOffer = data.isContextOffer
            formIds = RealmList<Int>().apply { addAll(data.formIds) }
            renrino = offerDbRepoAnalogsMapper.mapDb(data.renrino)
            bundle = offerDbRepoBundleMapper.mapDb(data.bundle)
            isShelfLifeExpired = data.isShelfLifeExpired
            type = data.type
            isRecipe = data.isRecipe
            fastDelivery = data.fastDelivery
            // Unlike discount, loyaltyProgram, renrino, bundle and installment, deliveryInterval
            // gets no empty-object fallback in map and is passed as it is here too, so any null
            // handling belongs to offerDbRepoDeliveryIntervals.
            deliveryInterval = offerDbRepoDeliveryIntervals.mapDb(data.deliveryInterval)
            isSTM = data.isSTM
            isVMT = data.isVMT
            wowSaleLimit = data.wowSaleLimit
            wowSaleStock = data.wowSaleStock
            isRecipeDeliveryAllowed = data.isRecipeDeliveryAllowed
            // strategy is not set on the Realm object, and map always fills it with an empty
            // string, so whatever the repository model held there does not survive a write and
            // read.
            installment = offerInstallmentMapper.mapDb(data.installment)
        }
}
