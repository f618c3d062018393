package ru.sylalio.lanmenix.core.db.offer.models

import app.db.delivery.BundleDbModel
import app.db.delivery.DiscountDbModel
import app.db.delivery.GroupingPropertyDbModel
import app.db.delivery.InstructionDdModel
import app.db.delivery.LoyaltyProgramDbModel
import app.db.delivery.RenrinoDbModel
import app.db.delivery.WowSalesInfoDbModel
import app.offer.installment.OfferInstallmentDbModel
import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

/**
 * One row of the `offer` table (78 columns; key id + tabId). The embedded groups spread over
 * prefixed columns: discount_, loyalty_program_, renrino_, bundle_, offer_installment_; wowSales
 * holds the unprefixed stock and limit columns.
 */
data class OfferDbModel(
    val id: Int = 0,
    val ean: String = "",
    val name: String = "",
    val vendor: String = "",
    val pictures: List<String> = emptyList(),
    val price: Double = 0.0,
    val oldPrice: Double = 0.0,
    val rate: Int = 0,
    val sort: Int = 0,
    val bonus: Double = 0.0,
    val minBuyAmount: Int = 1,
    val storeCount: Long = 0,
    val availableCount: Int = 0,
    val active: Boolean = false,
    val recipeOnly: Boolean = false,
    val adultsOnly: Boolean = false,
    val hasAlcohol: Boolean = false,
    val discount: DiscountDbModel? = null,
    val gift: String = "",
    val country: String = "",
    val temperature: String = "",
    val weight: Int = 0,
    val govRegistryDrugsUrl: String? = "",
    val deliveryFreeFrom: Double = 0.0,
    val pickupDate: Date = Date(0),
    val pickupOnly: Boolean = false,
    val isPku: Boolean = false,
    val reviewsCount: Int = 0,
    val instruction: List<InstructionDdModel> = emptyList(),
    val specials: List<SpecialsDbModel> = emptyList(),
    val strategy: String = "",
    val loyalty: LoyaltyProgramDbModel? = null,
    val parentId: Int = -1,
    val metaParentId: Int = -1,
    val tabId: String = "",
    val timestamp: Date = Date(),
    val searchQuery: String = "",
    val isContextOffer: Boolean = false,
    val formIds: List<Int> = emptyList(),
    val renrino: RenrinoDbModel? = null,
    val bundle: BundleDbModel? = null,
    val isShelfLifeExpired: Boolean = false,
    val type: String = "",
    val isRecipe: Boolean = false,
    val fastDelivery: Boolean = false,
    val isVMT: Boolean = false,
    val isSTM: Boolean = false,
    val wowSaleStock: Int = -1,
    val wowSaleLimit: Int = -1,
    val isRecipeDeliveryAllowed: Boolean = false,
    val offerInstallment: OfferInstallmentDbModel? = null,
    val preorder: Boolean = false,
    val isNMT: Boolean = false,
    val shortName: String = "",
    val minPrice: Double = 0.0,
    val groupings: List<GroupingPropertyDbModel> = emptyList(),
    val wowSales: WowSalesInfoDbModel = WowSalesInfoDbModel(),
    val totalBonusSpasibo: Int = 0,
    val isGiftHighlighted: Boolean = false,
    val isFavourite: Boolean = false,
) : DbModel
