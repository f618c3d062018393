package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable wrapper that forwards the text info, modifier and click handler to ItemTextInfo.
 */
public class ContentRecomposeLambda(
    private val owner: ELKTextInfo,
    private val modifier: Modifier,
    private val content: ((ELKTextInfo, CardItem?) -> Unit)?
) {
    @Composable
    operator fun invoke() {
        ItemTextInfo(owner, modifier, content)
    }
}
