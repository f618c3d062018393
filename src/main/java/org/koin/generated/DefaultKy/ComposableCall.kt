/*
 * Forwards its seven arguments unchanged and in the same order to Loader, adding no layout, state
 * or logic of its own.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ComposableCall(
    modifier: Modifier,
    color: Long,
    text: String,
    style: o2.c_2,
    count: Int,
    layoutOptions: y.e0_2,
    layoutScope: y.g1_2
) {
    Loader(
        modifier,
        color,
        text,
        style,
        count,
        layoutOptions,
        layoutScope
    )
}
