/*
 * A ViewModel that only receives a UiRamStorage and declares no members.
 */
package org.koin.generated.DefaultKy

import androidx.lifecycle.ViewModel

class OfferChipViewModel(private val uiRamStorage: UiRamStorage) : ViewModel()
