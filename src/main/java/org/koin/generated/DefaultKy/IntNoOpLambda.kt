package org.koin.generated.DefaultKy

/**
 * Пустой слушатель для [Int] событий.
 */
internal object IntNoOpLambda : (Int) -> Unit {
    /**
     * Accepts any Int and discards it.
     */
    override fun invoke(value: Int) = Unit
}
