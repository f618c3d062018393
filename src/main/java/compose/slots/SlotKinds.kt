/*
 * Holds the Int kind constants 0, 1 and 2 in a companion. Kinds are plain Ints, so equalKinds is
 * ordinary == comparison.
 */
package compose.slots

/**
 * Integer kinds with the values 0, 1 and 2.
 */
internal abstract class SlotKinds {

    companion object Accessors{

        private val FIRST_KIND = of(0)
        private val SECOND_KIND = of(1)
        private val THIRD_KIND = of(2)

        fun getFirstKind() = FIRST_KIND
        fun getThirdKind() = THIRD_KIND

        private inline fun of(value: Int) = value

        inline fun equalKinds(a: Int, b: Int) = a == b
    }
}
