package rl

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/** Koin's string qualifier, under the shrunk name the legacy hosts call. */
object b_2 {
    fun b(name: String): Qualifier = named(name)
}
