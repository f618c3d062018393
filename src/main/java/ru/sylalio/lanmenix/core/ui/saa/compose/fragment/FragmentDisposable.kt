/*
 * Runs when the hosting effect leaves composition. If the fragment is still the one in its
 * container, this writes the fragment's saved state into the shared FragmentState and caps its
 * lifecycle at CREATED instead of removing it.
 */
package ru.sylalio.lanmenix.core.ui.saa.compose.fragment

import androidx.compose.runtime.DisposableEffectResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import app.fragment.FragmentState
import kotlin.jvm.internal.Ref

internal class FragmentDisposable(
    private val fragment: Fragment,
    private val manager: androidx.fragment.app.FragmentManager,
    private val androidLocalContainer: FragmentContainer,
    private val state: FragmentState,
    private val commitNow: Ref.BooleanRef,
) : DisposableEffectResult {
    override fun dispose() {
        if (fragment.isAdded && manager.findFragmentById(androidLocalContainer.container.id) == fragment) {
            state.state.value = manager.saveFragmentInstanceState(fragment)

            // A set flag means the fragment was added after the manager saved its state and has
            // not started, so this commit allows state loss. Otherwise the cap is skipped once
            // state is saved, since a plain commitNow throws then.
            if (commitNow.element) {
                manager.commitNow(allowStateLoss = true) {
                    setMaxLifecycle(fragment, Lifecycle.State.CREATED)
                }
            } else if (!manager.isStateSaved) {
                manager.commitNow {
                    setMaxLifecycle(fragment, Lifecycle.State.CREATED)
                }
            }
        }
    }
}
