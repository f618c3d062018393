/*
 * Holds integer constants in a companion, each built through identity, with getters and an
 * equality check.
 */
package app.paging

abstract class Flags {
    companion object {
        /**
         * identity returns its argument, so valueOne is 1 and both aliases repeat it.
         */
        private val valueOne = identity(1)
        private val valueTwo = identity(2)
        private val aliasOne = valueOne
        private val aliasTwo = valueTwo
        private val valueThree = identity(3)
        private val aliasFirst = aliasOne

        fun getValueTwo(): Int {
            return valueTwo
        }

        fun getValueOne(): Int {
            return valueOne
        }

        fun identity(x: Int): Int {
            return x
        }

        fun isSame(a: Int, b: Int): Boolean {
            return a == b
        }
    }

}
