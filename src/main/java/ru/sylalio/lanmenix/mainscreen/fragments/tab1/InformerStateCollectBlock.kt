/*
 * Feeds every informer event from the flow into a new InformerStateCollector and suspends until
 * the flow completes or collection is cancelled.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import event.Event
import informer.InformerState.InformerStateView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.InformerStateCollectBlock(
	flow: Flow<Event<InformerStateView?>?>,
	fragment: MainFragment,
) = flow.collect(InformerStateCollector(fragment))
