/*
 * Reports one view event for each aid kit in a batch of displayed items, and ignores entries of
 * any other type.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import kotlin.jvm.functions.Function1

import ru.sylalio.lanmenix.core.data.model.catalogue.AidKitRepo

import trackingtypes.TrackingAction
import trackingtypes.TrackingEntity
import trackingtypes.TrackingPlace

internal class AidKitViewEventLogger(
    private val fragment: MainFragment,
) : Function1<List<Any>, Unit> {
    override fun invoke(items: List<Any>) {
        // filterIsInstance keeps only AidKitRepo entries. A list with two kits and one unrelated
        // item yields two events, and an empty list yields none.
        for (data in items.filterIsInstance<AidKitRepo>()) {
            // The kit id goes out as its string form.
            fragment.analyticsTracker.trackEvent(
                TrackingEntity.ALIAS.key(),
                TrackingAction.VIEW.key(),
                data.id.toString(),
                TrackingPlace.FIRST_AID_KITS.key(),
            )
        }
    }
}
