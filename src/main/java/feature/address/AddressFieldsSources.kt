/*
 * Groups a lifecycle owner with the mutable flows that hold each address field's value, so they
 * pass as one object; only comment may be null.
 */
package feature.address

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow

data class AddressFieldsSources(
   val lifecycleOwner: LifecycleOwner,
   val apartment: MutableStateFlow<String>,
   val apartmentError: MutableStateFlow<String>,
   val floor: MutableStateFlow<String>,
   val entrance: MutableStateFlow<String>,
   val entranceCode: MutableStateFlow<String>,
   val comment: MutableStateFlow<String>?,
   val privateHome: MutableStateFlow<Boolean>,
)
