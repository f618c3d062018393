package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import sid.sdk.ui.models.root.ELKCustomElement

/**
 * Holds the element, modifier and child content so CustomElement can be rendered later with the
 * same arguments.
 */
internal class CustomElementLambda(
    private val element: ELKCustomElement,
    private val modifier: Modifier,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        CustomElement(
            element = element,
            modifier = modifier,
            content = content
        )
    }
}
