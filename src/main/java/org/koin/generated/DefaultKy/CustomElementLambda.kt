package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * Holds the element, modifier and click handler so CustomElement can be rendered later with the
 * same arguments.
 */
internal class CustomElementLambda(
    private val element: ELKCustomElement<*>,
    private val modifier: Modifier,
    private val content: ((ELKData, CardItem?) -> Unit)?
) {
    @Composable
    operator fun invoke() {
        CustomElement(
            data = element,
            modifier = modifier,
            onClick = content
        )
    }
}
