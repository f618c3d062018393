package app.config

import java.util.Comparator

internal class PriorityComparator : Comparator<config.source.FeatureToggleProvider> {
    /**
     * Ascending by getPriority(); equal priorities keep their registration order because the sort
     * is stable.
     */
    override fun compare(a: config.source.FeatureToggleProvider, b: config.source.FeatureToggleProvider): Int =
        compareValues(a.getPriority(), b.getPriority())
}
