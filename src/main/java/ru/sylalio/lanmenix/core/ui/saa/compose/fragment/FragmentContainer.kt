/*
 * Acts as the AndroidView factory that builds a FragmentContainerView and keeps it, so fragment
 * transactions can target it by id. Reading container throws until the factory has run.
 */
package ru.sylalio.lanmenix.core.ui.saa.compose.fragment

import android.content.Context
import androidx.fragment.app.FragmentContainerView

internal class FragmentContainer(
    private val containerId: String
) : (Context) -> FragmentContainerView {
    private var _container: FragmentContainerView? = null
    val container: FragmentContainerView
        get() = _container ?: error("AndroidView has not created a container for $containerId yet")

    override fun invoke(context: Context): FragmentContainerView =
        FragmentContainerView(context).apply {
            // Derived from the key, so the same key gives the same id each time the factory runs.
            id = containerId.hashCode()
            _container = this
        }
}
