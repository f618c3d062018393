package y00

/** The legacy screens' page-event tracker, under the name their Koin lambdas import (the built legacy product card's
 * model takes it as `neon.AnalyticsTracker` in the same place). */
typealias AnalyticsTracker = neon.AnalyticsTracker
