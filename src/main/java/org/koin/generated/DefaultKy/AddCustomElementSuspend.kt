/*
 * Suspend block that, when launched, passes a FirstShowEvent for the captured element to the view
 * model's onIntent; the scope goes unused.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope
import sid.sdk.ui.models.root.ELKCustomElement

public class AddCustomElementSuspend(
    public val viewModel: ElkViewModel,
    public val element: ELKCustomElement<*>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onIntent(FirstShowEvent(element))
    }
}
