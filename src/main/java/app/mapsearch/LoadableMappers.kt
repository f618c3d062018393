/*
 * Wraps a pickup points response together with its paging numbers.
 */
package app.mapsearch

import app.pharmacy.model.PickupPointsRepo

fun PickupPointsRepo.toLoadable(): PickupPointsLoadable =
    PickupPointsLoadable(
        offset = offset,
        limit = limit,
        count = count,
        repoData = this
    )
