/*
 * Two-variant tagged union holding either a WeekTime or an IsOpenNow, with index recording which
 * constructor built it. Callers test the variant with the is/as properties or dispatch through
 * match, while equality and hashing combine both tag and payload.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.WeekTime

public class WorkTimeFilter private constructor(
    public val value: Any?,
    private val index: Byte
) {
    public constructor(workTime: WeekTime) : this(value = workTime, index = 0)
    public constructor(isOpenNow: IsOpenNow) : this(value = isOpenNow, index = 1)

    public val isWorkTime: Boolean
        get() = index == 0.toByte()
    public val asWorkTime: WeekTime?
        get() = if (index == 0.toByte()) value as WeekTime? else null
    public val isIsOpenNow: Boolean
        get() = index == 1.toByte()
    public val asIsOpenNow: IsOpenNow?
        get() = if (index == 1.toByte()) value as IsOpenNow? else null

    /**
     * The public constructors only ever set index 0 or 1, so the throw guards a tag that no public
     * path produces.
     */
    public fun <T> match(workTime: (WeekTime) -> T, isOpenNow: (IsOpenNow) -> T): T {
        return when (index) {
            0.toByte() -> workTime(value as WeekTime)
            1.toByte() -> isOpenNow(value as IsOpenNow)
            else -> throw RuntimeException("Invalid variant index")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkTimeFilter) return false

        // Comparing the tag keeps two variants apart even when their payloads are equal.
        return index == other.index &&
                value == other.value
    }

    override fun hashCode(): Int {
        var result = index.toInt()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WorkTimeFilter($value)"
    }

    public companion object
}
