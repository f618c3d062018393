/*
 * Embeds a fragment of the given class in a composable. An AndroidView creates a
 * FragmentContainerView. A DisposableEffect then takes the fragment already in that container or
 * instantiates one, restores it from FragmentState and adds it synchronously. Leaving composition
 * runs FragmentDisposable, which saves state and caps the fragment at CREATED, so a later effect
 * finds it and resumes it. ScreenDisposable is registered through ScreenDisposableEffect, and its
 * dispose removes the fragment. The effect reads container, so it relies on the AndroidView
 * factory having run first.
 */
package ru.sylalio.lanmenix.core.ui.saa.compose.fragment

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commitNow
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.fragment.FragmentState
import app.fragment.rememberFragmentState
import kotlin.jvm.internal.Ref
import navigation.compose.ScreenDisposableEffect

@Composable
fun ScreenAndroidFragment(
    clazz: Class<out Fragment>,
    key: String,
    modifier: Modifier = Modifier,
    state: FragmentState = rememberFragmentState(),
    arguments: Bundle = Bundle.EMPTY,
    callback: (Fragment) -> Unit = {},
) {
    // Keeps the latest callback without restarting the effect when the lambda instance changes.
    val updatedCallback = rememberUpdatedState(callback)
    val container = LocalView.current
    // Fails when no FragmentManager can be found from the host view.
    val manager = remember(container) { FragmentManager.findFragmentManager(container) }!!
    val context = LocalContext.current
    val scope = LocalLifecycleOwner.current.lifecycleScope

    // Remembered so the container, and therefore its id, persist across recompositions.
    val androidLocalContainer = remember { FragmentContainer(key) }

    AndroidView(
        factory = androidLocalContainer,
        modifier = modifier,
    )

    DisposableEffect(manager, androidLocalContainer, clazz, state) {
        with(manager) {
            // Set while the fragment was added after the state was saved and has not started yet
            val commitNow = Ref.BooleanRef()
            val fragment = findFragmentById(androidLocalContainer.container.id)

            // An existing fragment, for example one capped at CREATED by FragmentDisposable, is
            // resumed rather than a second one being added.
            val f = if (fragment != null) {
                manager.commitNow {
                    setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                }
                fragment
            } else {
                fragmentFactory.instantiate(context.classLoader, clazz.name)
                    .apply {
                        // Restores state that an earlier dispose saved for this FragmentState, if
                        // there is any. This must happen before the fragment is added.
                        setInitialSavedState(state.state.value as Fragment.SavedState?)
                        this.arguments = arguments
                        val transaction = beginTransaction()
                            .setReorderingAllowed(true)
                            .add(
                                androidLocalContainer.container,
                                this,
                                key
                            )

                        // Once state is saved, commitNow would throw, so the add allows state
                        // loss. The flag stays set until the fragment reaches STARTED, and then
                        // the observer removes itself.
                        if (manager.isStateSaved) {
                            commitNow.element = true
                            lifecycle.addObserver(object : DefaultLifecycleObserver {
                                override fun onStart(owner: LifecycleOwner) {
                                    commitNow.element = false
                                    lifecycle.removeObserver(this)
                                }
                            })
                            transaction.commitNowAllowingStateLoss()
                        } else {
                            transaction.commitNow()
                        }
                    }
            }

            onContainerAvailable(androidLocalContainer.container)
            // Runs on every effect start, so a resumed fragment passes the same instance to the
            // callback again.
            updatedCallback.value(f)

            // Gets the same flag object, so at dispose time it sees whether the fragment has
            // started since.
            FragmentDisposable(f, manager, androidLocalContainer, state, commitNow)
        }
    }

    ScreenDisposableEffect(Unit, false) {
        ScreenDisposable(manager, androidLocalContainer, scope)
    }
}
