package y00

/** The legacy screens' page-event data, under the name their Koin lambdas import (`neon.EventDataHolder`). */
typealias EventDataHolder = neon.EventDataHolder
