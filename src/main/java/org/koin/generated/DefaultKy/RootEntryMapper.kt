/*
 * Yields the entry's value if it is an ELKRoot, else null.
 */
package org.koin.generated.DefaultKy

object RootEntryMapper : (Map.Entry<*, *>) -> ELKRoot? {
    override fun invoke(data: Map.Entry<*, *>): ELKRoot? {
        val rawData = data.value
        return rawData as? ELKRoot
    }
}
