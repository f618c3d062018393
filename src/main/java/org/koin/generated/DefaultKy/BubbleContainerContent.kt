/*
 * Adapts a content lambda to the (ColumnScope, Composer, Int) shape. It skips the group when
 * nothing changed and the composer is skipping; otherwise it calls content between optional trace
 * events.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Тело содержимого ElevatedCard в BubbleContainer: пробрасывает
 * ColumnScope и флаги изменений во вложенный content.
 */
class BubbleContainerContent(
    val content: (ColumnScope, Composer, Int) -> Unit,
    val changedFlags: Int,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        var dirty = changed
        if ((dirty and 0xe) == 0) {
            // Empty 0xe bits become 4 if the composer reports scope as changed, else 2; for
            // example, changed=0 with an unchanged scope gives dirty=2.
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1541169401,
                    dirty,
                    -1,
                    "sid.sdk.ui.base_components.container.BubbleContainer.<anonymous> (BubbleContainer.kt:77)"
                )
            }
            // Forwards dirty's 0xe bits and moves bits 25–27 of changedFlags into 0x70; for
            // example, changedFlags=0x2000000 adds 0x10.
            content(scope, composer, (dirty and 0xe) or ((changedFlags shr 21) and 0x70))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
