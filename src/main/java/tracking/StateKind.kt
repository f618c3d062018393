package tracking

internal abstract class StateKind {
    companion object {
        /**
         * The kinds are plain Ints passed through kindOf unchanged, so unset, pending and active
         * are 0, 1 and 2, and isSameKind is simple equality.
         */
        private val UNSET: Int = kindOf(0)
        private val PENDING: Int = kindOf(1)
        private val ACTIVE: Int = kindOf(2)

        /**
         * Returns whether [kind] and [other] are the same kind
         */
        fun isSameKind(kind: Int, other: Int): Boolean = kind == other

        /**
         * Returns the kind for the given raw value
         *
         * @param kind the raw value
         */
        inline fun kindOf(kind: Int): Int = kind

        val unset: Int
            get() = UNSET

        val active: Int
            get() = ACTIVE

        val pending: Int
            get() = PENDING
    }
}
