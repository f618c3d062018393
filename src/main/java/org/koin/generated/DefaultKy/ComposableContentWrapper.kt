/*
 * Composable entry point that forwards every argument unchanged to FeatureFlags.Content and adds
 * no layout or logic of its own.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ComposableContentWrapper(state: ELKHotKey, modifier: Modifier, animationMaxDuration: Long, maxWidth: k2.t1_2, content: @Composable () -> Unit) {
    return FeatureFlags.Content(state,modifier,animationMaxDuration,maxWidth,content)
}
