/*
 * Describes one stored offer as a Realm object: an integer primary key, prices and counts,
 * restriction flags, nested Realm objects and lists of related records. Every field has a default,
 * so an instance built with no arguments is complete. Nested objects start as new empty instances
 * rather than null.
 */
package ru.sylalio.lanmenix.core.db.model.offer

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.Date
import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.db.model.offer.installment.OfferInstallmentRealm

/**
 * Open because Realm subclasses model classes at runtime.
 */
open class OfferRealm: RealmObject(), DbModel {

    /**
     * No two stored offers can share an id.
     */
    @PrimaryKey
    var id: Int = 0
    var active: Boolean = false
    var adultsOnly: Boolean = false
    var renrino: RenrinoRealm? = RenrinoRealm()
    var availableCount: Int = 0
    var bonus: Double = 0.0
    var bundle: BundleRealm? = BundleRealm()
    var country: String = ""
    var discount: DiscountRealm? = DiscountRealm()
    var ean: String = ""
    var fastDelivery: Boolean = false
    /**
     * Realm rejects null elements in this list.
     */
    @Required
    var formIds: RealmList<Int> = RealmList()
    var gift: String = ""
    var hasAlcohol: Boolean = false
    var isRecipe: Boolean = false
    var isRecipeDeliveryAllowed: Boolean = false
    var loyaltyProgram: LoyaltyProgramRealm? = LoyaltyProgramRealm()
    var minBuyAmount: Int = 1
    var name: String = ""
    var oldPrice: Double = 0.0
    var parentId: Int = -1
    var pickupOnly: Boolean = false
    var pictures: RealmList<String> = RealmList()
    var price: Double = 0.0
    var rate: Int = 0
    var recipeOnly: Boolean = false
    var reviewsCount: Int = 0
    var shelflife: RealmList<ShelfLifeRealm> = RealmList()
    var sort: Int = 0
    var storeCount: Long = 0
    var type: String = ""
    var vendor: String = ""
    var weight: Int = 0

    var searchQuery: String = ""

    var wowSaleLimit: Int = -1
    var wowSaleStock: Int = -1
    var isSTM: Boolean = false
    var isPku: Boolean = false
    var isShelfLifeExpired: Boolean = false
    /**
     * Defaults to the epoch. By contrast, timestamp defaults to the moment the object is
     * constructed.
     */
    var pickupDate: Date = Date(0)

    var metaParentId: Int = -1

    var isContextOffer: Boolean = false

    var deliveryFreeFrom: Double = 0.0

    var ingredients: RealmList<IngredientRealm> = RealmList()

    var instruction: RealmList<InstructionRealm> = RealmList()

    /**
     * Nullable, unlike the other lists here.
     */
    var specials: RealmList<SpecialsRealm>? = RealmList()

    var installment: OfferInstallmentRealm? = OfferInstallmentRealm()

    var isVMT: Boolean = false

    var govRegistryDrugsUrl: String? = ""

    var timestamp: Date = Date()

    /**
     * Not persisted, so an offer read back from Realm holds a fresh default here rather than any
     * saved value.
     */
    @Ignore
    var deliveryInterval: DeliveryOfferIntervalRealm = DeliveryOfferIntervalRealm()

    var temperature: String = ""
}
