/*
 * Carries a snapshot of cart state (totals, savings, delivery, selection, bonus, installment and
 * subscription flags) and lets it pass through an Android Parcel. writeToParcel writes every field
 * in declaration order, and CREATOR.createFromParcel reads them back in exactly that order, so the
 * two must always change together. Booleans travel as 1 or 0 Ints, the promo map as a count
 * followed by key/value pairs, and the nested CartBonusInfo, CartInstallmentInfo,
 * TalviRioCartItemInfo and CartDeliveryTabsInfo as inline fields written by their own
 * writeToParcel and read by their own CREATOR.
 */
package ru.sylalio.lanmenix.cart.model

import android.os.Parcel
import android.os.Parcelable

import ru.sylalio.lanmenix.core.model.dto.CartBonusViewData

/**
 * Parameter order matters: createFromParcel passes every argument after promoCodesMap by position,
 * so inserting or reordering a parameter shifts each value read after it unless the reader is
 * changed to match.
 */
internal data class CartInfo(
    val promoCodesMap: Map<String,String>,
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
    val talviRioInfo: TalviRioCartItemInfo,
    val selectedItemsCount: Int,
    val allItemsSelected: Boolean,
    val allAvailableItemsSelected: Boolean,
    val cartDeliveryTabsInfo: CartDeliveryTabsInfo,
    val personalPriceAvailable: Boolean,
    val userUnderBanTime: Int,
    val isPromoCodeNeedAuthorization: Boolean
): Parcelable
{

    // No field holds a file descriptor, so no special content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The entry count goes first so the reader knows how many pairs follow; a map of two
        // entries is written as 2, key1, value1, key2, value2.
        dest.writeInt(promoCodesMap.size)
        for (entry in promoCodesMap.entries) {
            dest.writeString(entry.key)
            dest.writeString(entry.value)
        }
        dest.writeDouble(discountEconomy)
        dest.writeDouble(loyaltyEconomy)
        // writeParcelable also records the class name, which is why the reader uses readParcelable
        // with a class loader here, unlike the inline nested types below.
        dest.writeParcelable(cartBonusInfo, flags)
        dest.writeInt(if (isDeliveryFree) 1 else 0)
        dest.writeInt(count)
        dest.writeDouble(totalSum)
        dest.writeDouble(oldTotalPrice)
        dest.writeInt(weight)
        dest.writeInt(if (shouldShowWithDelivery) 1 else 0)
        dest.writeInt(if (isDeliveryAvailable) 1 else 0)
        // a leading 1 marks a present value, 0 marks null
        if (leftForFreeDelivery != null) {
            dest.writeInt(1)
            dest.writeDouble(leftForFreeDelivery)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (allItemsUnavailable) 1 else 0)
        dest.writeInt(if (allSelectedItemsAvailable) 1 else 0)
        // Written inline with no type marker, so the reader must call CartBonusInfo.CREATOR
        // directly at this exact position.
        bonusInfo.writeToParcel(dest, flags)
        dest.writeInt(if (showErAgreement) 1 else 0)
        dest.writeInt(if (showOutOfStockOffersItem) 1 else 0)
        dest.writeInt(outOfStockItemsCount)
        dest.writeInt(if (showErPricesInformer) 1 else 0)
        installmentInfo.writeToParcel(dest, flags)
        talviRioInfo.writeToParcel(dest, flags)
        dest.writeInt(selectedItemsCount)
        dest.writeInt(if (allItemsSelected) 1 else 0)
        dest.writeInt(if (allAvailableItemsSelected) 1 else 0)
        cartDeliveryTabsInfo.writeToParcel(dest, flags)
        dest.writeInt(if (personalPriceAvailable) 1 else 0)
        dest.writeInt(userUnderBanTime)
        // This is the last value written, and it must stay the last value read in
        // createFromParcel.
        dest.writeInt(if (isPromoCodeNeedAuthorization) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartInfo> = object : Parcelable.Creator<CartInfo> {
            override fun createFromParcel(parcel: Parcel): CartInfo {
                // Each read below consumes the next value in write order; a single missed or extra
                // read shifts every later field and can turn Ints into Doubles or misplace nested
                // objects.
                return CartInfo(
                    promoCodesMap = parcel.readInt().let { size ->
                        LinkedHashMap<String, String>(size).apply {
                            repeat(size) {
                                // The `!!` holds because writeToParcel only ever writes non-null
                                // keys and values from the map.
                                put(parcel.readString()!!, parcel.readString()!!)
                            }
                        }
                    },
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readParcelable(CartInfo::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    CartBonusInfo.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    CartInstallmentInfo.CREATOR.createFromParcel(parcel),
                    TalviRioCartItemInfo.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    CartDeliveryTabsInfo.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0
                )
            }

            // Backs Parcel array support; the slots start as null.
            override fun newArray(size: Int) = arrayOfNulls<CartInfo>(size)
        }
    }
}
