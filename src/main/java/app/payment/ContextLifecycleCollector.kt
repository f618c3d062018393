/*
 * Collects a LocalizedFlow through a ContextCollectBlock that wraps the collector and context,
 * only while viewOwner is at least in minState.
 */
package app.payment

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Хэлпер для сбора flow с учётом лайфсайкла
 */
internal suspend fun ContextLifecycleCollector(
    viewOwner: ViewOwner,
    minState: Lifecycle.State,
    flow: LocalizedFlow,
    collector: ContextCollector,
    context: Context
) = viewOwner.repeatOnLifecycle(minState) {
    // A fresh collection starts each time the lifecycle reaches minState and is cancelled when it
    // drops below.
    flow.collect(collector = ContextCollectBlock(collector, context))
}
