/*
 * Collects a Flow of Localized values through a FlowCollectBlock, only while lifecycleOwner is at
 * least in minState.
 */
package app.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Хэлпер для сбора flow с учётом лайфсайкла
 */
internal suspend fun LifecycleFlowCollector(
    lifecycleOwner: LifecycleOwner,
    minState: Lifecycle.State,
    flow: Flow<Localized>,
    collector: ScreenCollector,
    viewLifecycleOwner: LifecycleOwner
) = lifecycleOwner.repeatOnLifecycle(minState) {
    // lifecycleOwner decides when collection runs. viewLifecycleOwner is only handed to the
    // collect block together with the collector.
    flow.collect(collector = FlowCollectBlock(collector, viewLifecycleOwner))
}
