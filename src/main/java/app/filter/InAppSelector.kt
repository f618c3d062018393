/*
 * Narrows in-app candidates in three ways: by id membership in an A/B pool, by customer and by
 * targeting.
 */
package app.filter

import cloud.galvenor.mobile_sdk.inapp.domain.models.InApp
import cloud.galvenor.mobile_sdk.models.c_2
import contract.InAppEventSelector
import repository.InAppRepository

internal class InAppSelector(
    private val inAppRepository: InAppRepository
) : InAppEventSelector {
    /**
     * Membership uses equals on Any, so an id only matches a pool element of the same type and
     * value.
     */
    override fun filterByIds(
        inApps: List<InApp>,
        abtestsInAppsPool: Collection<Any>
    ): List<InApp> {
        return inApps.filter { inApp ->
            abtestsInAppsPool.contains(inApp.id)
        }
    }

    override fun filterByCustomer(
        inApps: List<InApp>,
        event: c_2
    ): List<InApp> {
        // For the a_2 event the input is returned as is; otherwise the input list is ignored and
        // the repository supplies unshown in-apps for the event name.
        return if (event == c_2.a_2) {
            inApps
        } else {
            inAppRepository.getUnShownOperationalInAppsByOperation(event.name)
        }
    }

    override fun filterByTargeting(
        inApps: List<InApp>,
        event: c_2
    ): List<InApp> {
        // Same split as filterByCustomer, but the repository result here isn't limited to unshown
        // in-apps.
        return if (event is c_2.a_2) {
            inApps
        } else {
            inAppRepository.getOperationalInAppsByOperation(event.name)
        }
    }
}
