/*
 * Shows an ELKRoot configuration as a Compose bottom sheet. onCreate reads a JSON string from the
 * arguments under the key NativeDialogFragmentTag and decodes it with Kotlin serialization,
 * falling back to Gson. If neither yields a config, the sheet is dismissed. onCreateView hosts
 * NativeDialogContent in a ComposeView, and onViewCreated opens the dialog fully expanded. A
 * listener set through setOnDetachListener runs each time the fragment detaches.
 */
package org.koin.generated.DefaultKy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import kotlinx.serialization.decodeFromString
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import sid.sdk.auth.R

class NativeDialogFragment : BottomSheetDialogFragment() {

    //<editor-fold desc="Variables">
    var config: ELKRoot? = null

    //<editor-fold desc="Private">
    private var onDetachListener: () -> Unit = {}
    //</editor-fold">
    //</editor-fold">

    //<editor-fold desc="Public">
    //<editor-fold desc="Configurator">
    fun setOnDetachListener(onDetach: () -> Unit) {
        onDetachListener = onDetach
    }

    override fun getTheme(): Int = R.style.SIDBottomSheetDialogTheme
    //</editor-fold">

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or blank string skips parsing entirely, so config keeps whatever value it
        // already had; only a null value there leads to the dismissal below.
        arguments?.getString("NativeDialogFragmentTag")?.takeIf { it.isNotBlank() }?.let { configString ->
            // Kotlin serialization first, Gson as a fallback when it fails or yields null
            val kotlinResult = runCatching {
                JsonConfig.getClient().decodeFromString<ELKRoot?>(configString)
            }
            // A thrown exception and a successful decode that returns null are both logged,
            // because either one sends control to the Gson fallback.
            if (kotlinResult.isFailure || kotlinResult.getOrNull() == null) {
                DiLogger2.log(
                    tag = "PARSER",
                    message = "Kotlin serializer couldn't deserialize ${ELKRoot::class.java} - $configString \nCause: ${kotlinResult.exceptionOrNull()}",
                )
            }
            // The Kotlin result wins when non-null; otherwise Gson's result is used, and if Gson
            // also fails or returns null, config is set to null, replacing any value assigned
            // before onCreate.
            config = kotlinResult.getOrNull()
                ?: JsonConfig.getGson().runCatching { fromJson(configString, ELKRoot::class.java) }
                    .let { gsonResult ->
                        if (gsonResult.isFailure || gsonResult.getOrNull() == null) {
                            DiLogger2.log(
                                tag = "PARSER",
                                message = "Gson couldn't deserialize ${ELKRoot::class.java} - $configString \nCause: ${gsonResult.exceptionOrNull()}",
                            )
                        }
                        gsonResult.getOrNull()
                    }
        }

        // Without a config there is nothing to show, so the sheet closes; the state-loss variant
        // lets the dismissal go through even if the fragment's state has already been saved.
        if (config == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
            // ends with the fragment's view rather than when the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // NativeDialogContent is built with this fragment and invoked directly as a composable
            // with the current composer.
            setContent { NativeDialogContent(this@NativeDialogFragment).invoke(currentComposer, 0) }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Runs after super.onDetach; until setOnDetachListener replaces it, the listener is an
        // empty lambda.
        onDetachListener.invoke()
        onDestroy()
    }

    //<editor-fold desc="Event listeners">
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Open the sheet fully expanded and skip the collapsed state
        (dialog as? BottomSheetDialog)?.let {
            it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With this set, dragging the sheet down hides it instead of stopping at a collapsed
            // height.
            it.behavior.skipCollapsed = true
        }
    }
    //</editor-fold">

    //</editor-fold">

    companion object {
        /** A sheet for [config], handed over as JSON in the arguments that onCreate reads. */
        fun newInstance(config: ELKRoot): NativeDialogFragment = DialogFragmentFactory.createDialog(config)
    }
}
