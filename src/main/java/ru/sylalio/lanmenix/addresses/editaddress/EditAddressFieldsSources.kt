package ru.sylalio.lanmenix.addresses.editaddress

import androidx.lifecycle.LifecycleOwner
import feature.address.AddressFieldsSources
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The edit sheet's form sources in the fields view's form: street, building and loading are the
 * sheet's own (the fields view shows none of them); a locked form is a private home.
 */
@Suppress("UNUSED_PARAMETER")
fun AddressFieldsSources(
    lifecycleOwner: LifecycleOwner,
    street: MutableStateFlow<String>,
    loading: MutableStateFlow<Boolean>,
    entrance: MutableStateFlow<String>,
    building: MutableStateFlow<String>,
    apartment: MutableStateFlow<String>,
    floor: MutableStateFlow<String>,
    locked: MutableStateFlow<Boolean>,
) = AddressFieldsSources(
    lifecycleOwner = lifecycleOwner,
    apartment = apartment,
    apartmentError = MutableStateFlow(""),
    floor = floor,
    entrance = entrance,
    entranceCode = MutableStateFlow(""),
    comment = null,
    privateHome = locked,
)
