// Stand-in for the sign-in SDK's missing core: the holder of its main component (app-token checks, widget colour mode, custom widgets), written nowhere in the tree. App-token checks and renewals go to the SDK's own actions (SIDAppTokenCheckAppTokenForValid, SIDAppTokenUpdateAppToken); the colour mode is not applied; custom widgets go to the SDK's own UI storage.
package org.koin.generated.DefaultKy

import sid.sdk.global.models.OIDCParams
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.UIColorMode

object ComponentHolder {
    private val component = Component()

    fun getComponent(): Component = component

    /** Elements registered before the SDK's container is up; [Initializer.start] hands them on. */
    private val pendingElements = mutableListOf<ELKCustomElement<*>>()

    /** A custom widget goes to the SDK's UI storage, where ElkDataMapper looks it up by type. */
    fun addCustomElement(elementName: String, element: ELKCustomElement<*>) {
        if (sid.sdk.init.SID.isInitialized) register(element) else pendingElements.add(element)
    }

    private fun register(element: ELKCustomElement<*>) = (get<UiRamStorage>() as ElkCustomElementRegistry).add(element)

    class Component {
        val initializer = Initializer()

        fun checkAppTokenForValid() = sid.sdk.init.SIDAppTokenCheckAppTokenForValid()

        fun updateAppToken(oidcParams: OIDCParams) = sid.sdk.init.SIDAppTokenUpdateAppToken(oidcParams)()

        fun changeUITheme(uiColorMode: UIColorMode) = Unit
    }

    class Initializer {
        fun start() {
            pendingElements.forEach(::register)
            pendingElements.clear()
        }
    }
}
