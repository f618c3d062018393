package qualifiers

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/** The Koin qualifier of a definition bound under [name]. */
fun qualifierOf(name: String): Qualifier = named(name)
