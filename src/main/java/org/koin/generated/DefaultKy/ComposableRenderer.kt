package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import d2.o_2

@Composable
private fun ComposableRenderer(
    modifier: o_2,
    id: Long,
    text: String,
) {
    // Argument order differs from this function's signature: text, modifier, id.
    TextCollection.phoneBlockPhoneText(text, modifier, id)
}
