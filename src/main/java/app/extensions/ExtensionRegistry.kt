/*
 * Keeps extensions by id and installs each one on the given registry when it is registered.
 */
package app.extensions

import app.flow.ScopeRegistry

class ExtensionRegistry(
    private val koin: ScopeRegistry
) {
    val extensions = HashMap<String, CartItem>()

    fun register(id: String, extension: CartItem) {
        extensions[id] = extension
        extension.install(koin)
    }
}
