package org.koin.generated.DefaultKy

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import sid.sdk.ui.models.root.ELKData

/**
 * The SDK's in-memory UI state: the partner's name, logo and preferences, and the ELK widgets
 * loaded per container.
 */
interface UiRamStorage {
    val partnerPropertyFlow: StateFlow<PartnerProperty2>
    val elkDataMap: StateFlow<Map<String, ELKData>>
    fun modify(transform: PartnerProperty2.() -> PartnerProperty2)

    /** Stores [data] as the ELK data of the container [key]; the job ends once it is stored. */
    fun saveWidgets(key: String, data: ELKData): Job

    /** Marks the container [key] hidden or shown. */
    fun updateVisibility(key: String, hidden: Boolean)
}
