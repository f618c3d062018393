// Stand-in for the map SDK's view helper (its UI module is not in the tree): density-independent pixels as the
// widgets size their decorations.
package ru.alneria.sdk.ui

import android.content.Context

internal fun Context.dp(value: Int): Int = dp(this, value)
