package org.koin.generated.DefaultKy

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import sid.sdk.global.models.LinkInformation
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * The SDK's in-memory UI storage ([UiRamStorage], "UIRamStorageImpl"): the partner's properties,
 * the ELK data of each container ([registry], written under [mutex] by [RootLinkEmitter]), each
 * root's error mark ([rootUIError], under [mutexMap]), which containers are hidden, the SSO link
 * events, the ELK links registered on screen and the partner's custom elements (by type).
 */
class ElkCustomElementRegistry(val coroutineScopes: CoroutineScopes2) : UiRamStorage {
    private val mutablePartnerProperty = MutableStateFlow(PartnerProperty2())
    override val partnerPropertyFlow: StateFlow<PartnerProperty2> = mutablePartnerProperty.asStateFlow()

    val mutex = Mutex()
    val registry = MutableStateFlow<Map<String, ELKData>>(emptyMap())
    override val elkDataMap: StateFlow<Map<String, ELKData>> = registry.asStateFlow()

    val mutexMap = Mutex()
    val rootUIError = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    val linkMutex = Mutex()
    val linkEvents = MutableSharedFlow<LinkInformation>(replay = 1)

    /** A new value asks the ELK screens to draw again. */
    val collector = MutableSharedFlow<Int>()

    private val mutableHidden = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    val hiddenMap: StateFlow<Map<String, Boolean>> = mutableHidden.asStateFlow()

    private val mutableLinks = MutableStateFlow<Set<String>>(emptySet())
    val links: StateFlow<Set<String>> = mutableLinks.asStateFlow()

    private val customElements = MutableStateFlow<Map<String, ELKCustomElement<*>>>(emptyMap())

    override fun modify(transform: PartnerProperty2.() -> PartnerProperty2) {
        mutablePartnerProperty.update { it.transform() }
    }

    override fun saveWidgets(key: String, data: ELKData): Job =
        coroutineScopes.ioScope.launch { RootLinkEmitter(this@ElkCustomElementRegistry, key, data).emit() }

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
        registry.update { it - link }
    }

    /** Registers a partner's custom element under its type, the name ELK data asks for it by. */
    fun add(element: ELKCustomElement<*>) {
        customElements.update { it + (element.type to element) }
    }

    fun get(elementName: String): ELKCustomElement<*>? = customElements.value[elementName]
}

/** A mutable copy of [map], so that emitting it is seen as a new value. */
fun <K, V> copyHashMap(map: Map<K, V>): HashMap<K, V> = HashMap(map)
