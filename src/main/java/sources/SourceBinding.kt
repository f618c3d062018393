package sources

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** The courier block's sources line: where the offers come from, their sorting and times. */
data class SourceBinding(
    val owner: LifecycleOwner,
    val pickupSource: LiveData<String>,
    val courierSource: LiveData<String>,
    val sortTypeEvent: LiveData<String>,
    val timeSource: LiveData<String>,
    val hasMultipleOffers: LiveData<Boolean>,
)
