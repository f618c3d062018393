package diqualifier

import org.koin.core.qualifier.Qualifier

/** Koin's named qualifier, under the name these callers import. */
fun named(name: String): Qualifier = org.koin.core.qualifier.named(name)
