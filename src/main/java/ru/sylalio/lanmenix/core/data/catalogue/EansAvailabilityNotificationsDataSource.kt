package ru.sylalio.lanmenix.core.data.catalogue

import ru.sylalio.lanmenix.core.network.offer.dto.OfferEansApi
import ru.sylalio.lanmenix.datasource.source.b_2
import vc0.f_2

internal abstract class EansAvailabilityNotificationsDataSource(
    config: f_2
) : b_2<OfferEansApi, List<String>>(config) {

    /**
     * With lazyLoad false, the stored list is read synchronously while this property is
     * constructed, so the first read never waits.
     */
    override var data: List<String>? by EansAvailabilityNotificationsDataSourceDelegate(
        lazyLoad = false,
        config = config
    )
}
