package org.koin.generated.DefaultKy

/**
 * Пустое действие: ничего не совершает.
 */
internal class NoOpFunction2 : (Any) -> Unit {

    /**
     * Any value is accepted and dropped.
     */
    override fun invoke(value: Any) { }

    companion object {
        const val ZERO = 0
    }
}
