package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import d2.o_2

/**
 * Composable wrapper that forwards the modifier and content to ItemTextInfo; owner is never read
 * here.
 */
public class ContentRecomposeLambda(
    private val owner: ElkTextInfo,
    private val modifier: o_2,
    private val content: (o_2) -> Unit
) {
    @Composable
    operator fun invoke() {
        org.koin.generated.DefaultKy.ItemTextInfo(modifier, content)
    }
}
