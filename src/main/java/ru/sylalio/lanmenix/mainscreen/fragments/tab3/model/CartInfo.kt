/*
 * Holds a cart summary (promo codes, savings, totals, delivery state, item selection, bonus and
 * installment data) and converts it to and from an Android Parcel. writeToParcel writes the fields
 * in one fixed sequence, and CartInfoCreator.createFromParcel reads them back in the same
 * sequence, so any change to one must be made to the other at the same position. Booleans travel
 * as ints, the nullable amount travels as a presence flag plus a value, and the map travels as a
 * count followed by key/value pairs. CartBonusInfo, CartInstallmentInfo and CartDeliveryTabsInfo
 * are written inline by their own writeToParcel and read back through their CREATOR.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab3.model

import android.os.Parcel
import android.os.Parcelable
import ru.sylalio.lanmenix.core.model.dto.CartBonusViewData

data class CartInfo(
    val promoCodesMap: Map<String, String>,
    val discountEconomy: Double,
    val loyaltyEconomy: Double,
    val cartBonusInfo: CartBonusViewData,
    val isDeliveryFree: Boolean,
    val count: Int,
    val totalSum: Double,
    val oldTotalPrice: Double,
    val weight: Int,
    val shouldShowWithDelivery: Boolean,
    val isDeliveryAvailable: Boolean,
    val leftForFreeDelivery: Double?,
    val allItemsUnavailable: Boolean,
    val allSelectedItemsAvailable: Boolean,
    val bonusInfo: CartBonusInfo,
    val showErAgreement: Boolean,
    val showOutOfStockOffersItem: Boolean,
    val outOfStockItemsCount: Int,
    val showErPricesInformer: Boolean,
    val installmentInfo: CartInstallmentInfo,
    val selectedItemsCount: Int,
    val allItemsSelected: Boolean,
    val allAvailableItemsSelected: Boolean,
    val multiselectEnabled: Boolean,
    val cartDeliveryTabsInfo: CartDeliveryTabsInfo
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The pair count goes first so the reader knows how many key/value reads follow; an empty
        // map writes only 0.
        parcel.writeInt(promoCodesMap.size)
        for ((key, value) in promoCodesMap) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeDouble(discountEconomy)
        parcel.writeDouble(loyaltyEconomy)
        // writeParcelable also records the object's class, so the read side needs a class loader
        // to rebuild it, unlike the inline nested objects below.
        parcel.writeParcelable(cartBonusInfo, flags)
        // Each Boolean is written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isDeliveryFree) 1 else 0)
        parcel.writeInt(count)
        parcel.writeDouble(totalSum)
        parcel.writeDouble(oldTotalPrice)
        parcel.writeInt(weight)
        parcel.writeInt(if (shouldShowWithDelivery) 1 else 0)
        parcel.writeInt(if (isDeliveryAvailable) 1 else 0)
        // A presence flag comes before the value: null writes only 0, while 150.0 writes 1 and
        // then 150.0.
        leftForFreeDelivery.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(it)
            }
        }
        parcel.writeInt(if (allItemsUnavailable) 1 else 0)
        parcel.writeInt(if (allSelectedItemsAvailable) 1 else 0)
        // Written inline with no class information, so the reader must call CartBonusInfo.CREATOR
        // at exactly this point in the sequence.
        bonusInfo.writeToParcel(parcel, flags)
        parcel.writeInt(if (showErAgreement) 1 else 0)
        parcel.writeInt(if (showOutOfStockOffersItem) 1 else 0)
        parcel.writeInt(outOfStockItemsCount)
        parcel.writeInt(if (showErPricesInformer) 1 else 0)
        installmentInfo.writeToParcel(parcel, flags)
        parcel.writeInt(selectedItemsCount)
        parcel.writeInt(if (allItemsSelected) 1 else 0)
        parcel.writeInt(if (allAvailableItemsSelected) 1 else 0)
        parcel.writeInt(if (multiselectEnabled) 1 else 0)
        cartDeliveryTabsInfo.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class CartInfoCreator : Parcelable.Creator<CartInfo> {
        override fun createFromParcel(parcel: Parcel): CartInfo {
            val promoCount = parcel.readInt()
            // A LinkedHashMap keeps entries in the order they were read, which is the order
            // writeToParcel iterated them.
            val promoCodesMap = LinkedHashMap<String?, String?>(promoCount)
            for (i in 0 until promoCount) {
                promoCodesMap[parcel.readString()] = parcel.readString()
            }

            // Named arguments are evaluated in the order written here, and that order matches the
            // write order; moving an argument would shift every read after it.
            @Suppress("UNCHECKED_CAST")
            return CartInfo(
                promoCodesMap = promoCodesMap as Map<String, String>,
                discountEconomy = parcel.readDouble(),
                loyaltyEconomy = parcel.readDouble(),
                cartBonusInfo = parcel.readParcelable(CartInfo::class.java.classLoader)!!,
                isDeliveryFree = parcel.readInt() != 0,
                count = parcel.readInt(),
                totalSum = parcel.readDouble(),
                oldTotalPrice = parcel.readDouble(),
                weight = parcel.readInt(),
                shouldShowWithDelivery = parcel.readInt() != 0,
                isDeliveryAvailable = parcel.readInt() != 0,
                leftForFreeDelivery = if (parcel.readInt() == 0) null else parcel.readDouble(),
                allItemsUnavailable = parcel.readInt() != 0,
                allSelectedItemsAvailable = parcel.readInt() != 0,
                bonusInfo = CartBonusInfo.CREATOR.createFromParcel(parcel),
                showErAgreement = parcel.readInt() != 0,
                showOutOfStockOffersItem = parcel.readInt() != 0,
                outOfStockItemsCount = parcel.readInt(),
                showErPricesInformer = parcel.readInt() != 0,
                installmentInfo = CartInstallmentInfo.CREATOR.createFromParcel(parcel),
                selectedItemsCount = parcel.readInt(),
                allItemsSelected = parcel.readInt() != 0,
                allAvailableItemsSelected = parcel.readInt() != 0,
                multiselectEnabled = parcel.readInt() != 0,
                cartDeliveryTabsInfo = CartDeliveryTabsInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CartInfo?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CartInfo> = CartInfoCreator()
    }
}
