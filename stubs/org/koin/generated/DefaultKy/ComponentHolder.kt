// Stand-in for the sign-in SDK's missing core: the holder of its main component (app-token checks, widget theme and refresh, picture cache), written nowhere in the tree. No token is checked or renewed, and the picture cache is always empty.
package org.koin.generated.DefaultKy

import android.graphics.Bitmap
import sid.sdk.global.models.CustomFonts
import sid.sdk.global.models.OIDCParams
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.UIColorMode

object ComponentHolder {
    private val component = Component()

    fun getComponent(): Component = component

    /** Custom widgets are taken and never shown: the stand-in loads no profile widgets. */
    fun addCustomElement(elementName: String, element: ELKCustomElement<*>) = Unit

    class Component {
        val initializer = Initializer()

        fun checkAppTokenForValid() = Unit

        fun updateAppToken(oidcParams: OIDCParams) = Unit

        fun setCustomFonts(customFonts: CustomFonts) = Unit

        fun changeUITheme(uiColorMode: UIColorMode) = Unit

        fun updateWidgets() = Unit

        /** The cache is empty, so [result] is never called. */
        fun getPictureFromCache(url: String, result: (Bitmap) -> Unit) = Unit

        suspend fun getPictureFromCache(url: String): Bitmap? = null
    }

    class Initializer {
        fun start() = Unit
    }
}
