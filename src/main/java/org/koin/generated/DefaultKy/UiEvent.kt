package org.koin.generated.DefaultKy

/**
 * An event the ELK screens send to their ViewModel.
 */
interface UiEvent
