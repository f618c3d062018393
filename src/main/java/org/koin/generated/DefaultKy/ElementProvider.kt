/*
 * Supplies one fixed ELKCustomElement and returns the same instance on every call.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKCustomElement

internal class ElementProvider(
    private val element: ELKCustomElement<*>
) : () -> ELKCustomElement<*> {
    override fun invoke(): ELKCustomElement<*> = element
}
