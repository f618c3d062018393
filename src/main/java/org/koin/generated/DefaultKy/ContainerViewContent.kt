/*
 * Composable content lambda that draws an ELKContainerView by passing the view and its container
 * name, version and visibility to ELKContainerView.containerWrapper.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import sid.sdk.elk.presentation.container.ELKContainerView

class ContainerViewContent(@JvmField val view: ELKContainerView) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // When the changed flags masked with 0xb equal 2 and the composer is skipping, the body is
        // skipped and containerWrapper is not called on that pass.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -696058822, changed, -1,
                    "sid.sdk.elk.presentation.container.ELKContainerView.replaceCurrentView.<anonymous>.<anonymous> (ELKContainerView.kt:191)"
                )
            }
            val view = this.view
            // The view's values are read on every call, so a recomposition passes the current
            // name, version and visibility.
            ELKContainerView.containerWrapper(view, view.containerName, view.containerVersion, view.visible, composer, 4096)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
