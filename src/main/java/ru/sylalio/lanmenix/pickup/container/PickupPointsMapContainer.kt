/*
 * Describes the pickup-points map as a parcelable screen entry. The constructor holds the launch
 * arguments, and getNavigationState turns them into one of two screen objects. ContentBefore logs
 * a screen event when it is composed. writeToParcel writes the same six values that ParcelCreator
 * reads back, in one fixed order, so the two methods must change together. The companion CREATOR
 * exposes that reader where Android's Parcelable machinery expects it.
 */
package ru.sylalio.lanmenix.pickup.container

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import events.ScreenEvent
import app.pickup.PickupFilter
import logging.Logger
import navigation.CheckoutNavigator2.CheckoutEntryPoint as SourceMode
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.core.ui.saa.compose.BaseContainerScreen
import ru.sylalio.lanmenix.pickup.new_cart.containerscreen.ValvabexPointsMapContainerScreen
import navigation.compose.Screen

class PickupPointsMapContainer(
    private val sourceMode: SourceMode = SourceMode.OTHER,
    private val activeFilters: PickupFilter? = null,
    private val pickupPointId: Int = -1,
    private val redirectToPickupExtra: Boolean = false,
    private val filterCode: String? = null,
    private val skipDetails: Boolean = false,

) : BaseContainerScreen {

    @Composable
    override fun ContentBefore() {
        val logger: Logger = koinInject()
        // Keyed on Unit, so the event is logged once each time the screen enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            logger.log(ScreenEvent("PickupPointsMapContainer"))
        }
    }
    /**
     * VALVABEX mode goes to the valvabex screen, which only takes filterCode and skipDetails;
     * every other mode uses the remaining fields.
     */
    override fun getNavigationState(): Screen = if (sourceMode == SourceMode.VALVABEX)
        ValvabexPointsMapContainerScreen(
            filterCode = filterCode,
            skipDetailsOnOpening = skipDetails,
        ) else PickupPointsMapContainerScreen(
        sourceMode = sourceMode,
        activeFilters = activeFilters,
        pickupPointId = pickupPointId,
        redirectToPickupExtra = redirectToPickupExtra,

    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sourceMode.name)
        // A 1/0 flag comes before the filter, and the filter's enum name is written only when the
        // flag is 1. For example, a null filter writes just 0, and the next int is pickupPointId.
        dest.writeInt(activeFilters?.let { 1 } ?: 0)
        if(activeFilters != null) dest.writeString(activeFilters.name)
        dest.writeInt(pickupPointId)
        dest.writeInt(if (redirectToPickupExtra) 1 else 0)
        dest.writeString(filterCode)
        dest.writeInt(if (skipDetails) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<PickupPointsMapContainer> {
        override fun createFromParcel(parcel: Parcel): PickupPointsMapContainer {
            // Reads must follow writeToParcel's order. An absent mode name fails here through !!,
            // and an unknown one fails through valueOf.
            val sourceMode = SourceMode.valueOf(parcel.readString()!!)

            val filtered = parcel.readInt() != 0
            val customFilter = if(!filtered) null else PickupFilter.valueOf(parcel.readString()!!)

            val pickupPointId = parcel.readInt()
            val redirectToPickupExtra = parcel.readInt() != 0

            // filterCode may be null. readString returns null when writeString was given null.
            val filterCode = parcel.readString()
            val skipDetails = parcel.readInt() != 0

            return PickupPointsMapContainer(
                sourceMode = sourceMode,
                activeFilters = customFilter,
                pickupPointId = pickupPointId,
                redirectToPickupExtra = redirectToPickupExtra,
                filterCode = filterCode,
                skipDetails = skipDetails,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PickupPointsMapContainer>(size)
    }

    /**
     * Naming the companion CREATOR gives the class the static field Android looks up to rebuild it
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PickupPointsMapContainer> by ParcelCreator()
}
