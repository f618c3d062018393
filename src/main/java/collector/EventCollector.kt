package collector

import kotlinx.coroutines.flow.FlowCollector

/** A collector of a screen's events. */
interface EventCollector<T> : FlowCollector<T>
