/*
 * Compose restart lambda that calls ElkButtonRenderer.render again with the captured arguments and
 * the composer it is given.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ComposeContentWrapper(
    private val scope: ElkButtonData,
    private val sessionId: Long,
    private val content: (Composer, Int) -> Unit,
    private val modifier: Modifier,
    private val onClick: (ElkButtonData) -> Unit,
    private val changed: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The lowest bit is set on the captured changed flags before updateChangedFlags; the
        // incoming p2 is ignored.
        ElkButtonRenderer.render(scope,sessionId,content,modifier,onClick,p1,updateChangedFlags(changed or 1),defaultFlags)
    }
}
