package org.koin.generated.DefaultKy

import m3.x3_2

/**
 * NoOp-реализация обработчика: ничего не делает.
 */
object NoOpEventHandler : (x3_2) -> Unit {
    /**
     * Does nothing and ignores its argument. Use it where a handler is required but no reaction is
     * wanted.
     */
    override fun invoke(it: x3_2) {
            // No-op
        }

}
