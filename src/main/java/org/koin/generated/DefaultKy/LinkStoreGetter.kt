/*
 * Defers LinkStore.wrap on the held store until invoked.
 */
package org.koin.generated.DefaultKy

class LinkStoreGetter(
    val store: LinkStore,
) : () -> Any? {
    override fun invoke(): Any? {
        return LinkStore.wrap(store)
    }
}
