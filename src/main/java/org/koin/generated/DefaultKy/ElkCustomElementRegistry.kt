package org.koin.generated.DefaultKy

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * The SDK's in-memory UI storage ([UiRamStorage]): the partner's properties, the ELK data of each
 * container, which containers are hidden, the ELK links registered on screen and the partner's
 * custom elements (by type).
 */
class ElkCustomElementRegistry(val coroutineScopes: CoroutineScopes2) : UiRamStorage {
    private val mutablePartnerProperty = MutableStateFlow(PartnerProperty2())
    override val partnerPropertyFlow: StateFlow<PartnerProperty2> = mutablePartnerProperty.asStateFlow()

    private val mutableElkDataMap = MutableStateFlow<Map<String, ELKData>>(emptyMap())
    override val elkDataMap: StateFlow<Map<String, ELKData>> = mutableElkDataMap.asStateFlow()

    private val mutableHidden = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    val hiddenMap: StateFlow<Map<String, Boolean>> = mutableHidden.asStateFlow()

    private val mutableLinks = MutableStateFlow<Set<String>>(emptySet())
    val links: StateFlow<Set<String>> = mutableLinks.asStateFlow()

    private val customElements = MutableStateFlow<Map<String, ELKCustomElement<*>>>(emptyMap())

    override fun modify(transform: PartnerProperty2.() -> PartnerProperty2) {
        mutablePartnerProperty.update { it.transform() }
    }

    override fun saveWidgets(key: String, data: ELKData): Job =
        coroutineScopes.ioScope.launch { mutableElkDataMap.update { it + (key to data) } }

    override fun updateVisibility(key: String, hidden: Boolean) {
        mutableHidden.update { it + (key to hidden) }
    }

    fun replaceLinkSuspend(links: Set<String>) {
        mutableLinks.value = links
    }

    fun registerLink(link: String) {
        mutableLinks.update { it + link }
    }

    fun deleteElement(link: String) {
        mutableElkDataMap.update { it - link }
    }

    /** Registers a partner's custom element under its type, the name ELK data asks for it by. */
    fun add(element: ELKCustomElement<*>) {
        customElements.update { it + (element.type to element) }
    }

    fun get(elementName: String): ELKCustomElement<*>? = customElements.value[elementName]
}
