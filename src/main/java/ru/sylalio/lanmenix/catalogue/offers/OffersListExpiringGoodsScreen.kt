/*
 * Shows the expiring-goods offer list: it always reports Source.MAIN_EXPIRING_GOODS and backs the
 * list with an OfferListExpiringGoodsUseCase built from the query and neonEventName in screenArgs
 * plus the injected RepoCatalogue. Parceling stores only screenArgs, and CREATOR rebuilds the
 * screen from them.
 */
package ru.sylalio.lanmenix.catalogue.offers

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import offer.list.OfferListExpiringGoodsUseCase
import offer.list.OfferListUseCase

import org.koin.compose.koinInject

import ru.sylalio.lanmenix.catalogue.offers.models.OfferListScreenArgs
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.model.enums.Source

class OffersListExpiringGoodsScreen(
    private val screenArgs: OfferListScreenArgs,
) : BaseOffersListScreen(screenArgs) {

    @Composable
    override fun getSource(): Source {
        return Source.MAIN_EXPIRING_GOODS
    }

    @Composable
    override fun getUseCase(): OfferListUseCase {

        val repoCatalogue: RepoCatalogue = koinInject()

        // Keyed on screenArgs, so recompositions reuse one use case; only different args build a
        // new one.
        return remember(screenArgs) {
            OfferListExpiringGoodsUseCase(screenArgs.query, screenArgs.neonEventName, repoCatalogue)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the args go into the parcel, so createFromParcel must read exactly the
        // OfferListScreenArgs layout.
        screenArgs.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OffersListExpiringGoodsScreen> {
            override fun createFromParcel(parcel: Parcel): OffersListExpiringGoodsScreen =
                OffersListExpiringGoodsScreen(OfferListScreenArgs.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<OffersListExpiringGoodsScreen?> = arrayOfNulls(size)
        }
    }
}
