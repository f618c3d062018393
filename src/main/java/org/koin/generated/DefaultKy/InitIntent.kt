package org.koin.generated.DefaultKy

/**
 * Starts the ViewModel's tracking; repeated sends do nothing.
 */
object InitIntent : UiEvent
