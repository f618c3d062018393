package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

/**
 * Composable body that shows the hidden side or the front side of the offer, depending on the
 * current BubbleVisibility.
 */
class OfferMediumContentLambda(
    private val flags: Int,
    private val stateHolder: MutableState<BubbleVisibility>,
    private val contentState: Modifier,
    private val onDismiss: () -> Unit,
    private val onStateChange: (Any) -> Unit,
    private val onRetry: (Composer, Int) -> Unit,
    private val modifier: ELKOfferMedium,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The body is skipped only when the changed bits masked with 11 equal 2 and the composer
        // allows skipping; otherwise it runs.
        if ((p2 and 11) != 2 || !p1.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-529259991,p2,-1,"sid.sdk.ui.base_components.elements.ShowContent.<anonymous> (OfferMedium.kt:199)")
            }
            val it = stateHolder.value
            when (it) {
                BubbleVisibility.HIDE -> {
                    p1.startReplaceableGroup(1064814295)
                    // Repacks the caller's flags for showHideSide: it keeps bits 0x7e, then adds
                    // flags shifted right 3 masked to 896, and flags shifted right 12 masked to
                    // 7168.
                    showHideSide(modifier,contentState,onRetry,onDismiss,p1,0x7e and flags or (flags shr 3 and 896) or (flags shr 12 and 7168))
                    p1.endReplaceableGroup()
                }
                else -> {
                    p1.startReplaceableGroup(1064814423)
                    // The state-change action is remembered until the state or the callback changes
                    val invalid = p1.changed(stateHolder) or p1.changed(onStateChange)
                    var changeState = p1.rememberedValue()
                    // Composer.Empty means nothing is remembered yet, as on first composition, so
                    // an action is created then too.
                    if (invalid || changeState == Composer.Empty) {
                        changeState = OnStateChangeLambda(onStateChange, stateHolder)
                        p1.updateRememberedValue(changeState)
                    }
                    // The front side gets only the first two repacked groups, without the shift-12
                    // group, and passes 0 as its last argument.
                    showFrontSide(modifier,contentState,onRetry,changeState as () -> Unit,p1,0x7e and flags or (flags shr 3 and 896),0)
                    p1.endReplaceableGroup()
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
