package org.koin.generated.DefaultKy

/** The UI storage the offers tracker reads (built by OffersTrackerResolver). */
class OffersTrackerHolder(val diRam: UiRamStorage) : UiStorage
