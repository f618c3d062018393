/*
 * Forwards the element and its click value to the optional handler, doing nothing when the handler
 * is null.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKCustomElement

class ElementClickAction(
    val eventHandler: ((ELKCustomElement<*>, Any?) -> Unit)?,
    val value: ELKCustomElement<*>
) : () -> Unit {
    override fun invoke() {
        eventHandler?.invoke(value, value.click)
    }
}
