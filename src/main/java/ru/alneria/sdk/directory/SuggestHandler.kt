/*
 * Holds one of three suggest-handler variants as a value paired with a byte index 0, 1 or 2, set
 * by the matching internal constructor. Every is-check, getAs accessor and match dispatches on
 * that index. getAs returns null for any other variant, while match calls only the lambda for the
 * stored variant. Equality and hashCode combine the index with the value.
 */
package ru.alneria.sdk.directory

/**
 * Обработчик ответа поисковой строки.
 */
public class SuggestHandler private constructor(public val value: Any?, private val index: Byte) {

    companion object {}

    internal constructor(objectHandler: SuggestObjectHandler) : this(objectHandler, 0)
    internal constructor(performSearchHandler: PerformSearchHandler) : this(performSearchHandler, 1)
    internal constructor(incompleteTextHandler: IncompleteTextHandler) : this(incompleteTextHandler, 2)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SuggestHandler) {
            return false
        }
        return index == other.index &&
                value == other.value
    }

    /**
     * Получить зависимый тип [IncompleteTextHandler]
     */
    public fun getAsIncompleteTextHandler(): IncompleteTextHandler? =
        if (index == 2.toByte()) value as IncompleteTextHandler else null

    /**
     * Получить зависимый тип [SuggestObjectHandler]
     */
    public fun getAsObjectHandler(): SuggestObjectHandler? =
        if (index == 0.toByte()) value as SuggestObjectHandler else null

    /**
     * Получить зависимый тип [PerformSearchHandler]
     */
    public fun getAsPerformSearchHandler(): PerformSearchHandler? =
        if (index == 1.toByte()) value as PerformSearchHandler else null

    override fun hashCode(): Int {
        var result = index.toInt()
        // For index 1 and a value hash of 7, the result is 31 × 1 + 7 = 38; a null value adds 0.
        result = 31 * result + (value?.hashCode() ?:0)
        return result
    }

    public fun isIncompleteTextHandler(): Boolean = index == 2.toByte()

    public fun isObjectHandler(): Boolean = index == 0.toByte()

    public fun isPerformSearchHandler(): Boolean = index == 1.toByte()

    /**
     * Сопоставить [SuggestHandler] с [SuggestHandler] для выполнения соответствующего действия.
     */
    public fun <T> match(
        objectHandler: (SuggestObjectHandler) -> T,
        performSearchHandler: (PerformSearchHandler) -> T,
        incompleteTextHandler: (IncompleteTextHandler) -> T
    ): T {
        // The else branch cannot be reached through the internal constructors, which pass only 0,
        // 1 or 2.
        return when(index) {
            0.toByte() -> objectHandler(value as SuggestObjectHandler)
            1.toByte() -> performSearchHandler(value as PerformSearchHandler)
            2.toByte() -> incompleteTextHandler(value as IncompleteTextHandler)
            else -> throw RuntimeException("Invalid variant index")
        }
    }

    /**
     * The text shows only the value, not the variant index.
     */
    override fun toString(): String {
        return "SuggestHandler($value)"
    }
}
