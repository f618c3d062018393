/*
 * Wraps a single Int as a JvmInline value class. Its companion exposes thirteen named constants,
 * constantA to constantM. Each is a getter that reads the matching IntConstants value on every
 * access, so no copy is stored here.
 */
package r2

@JvmInline
value class IntUtils(val value: Int) {
    companion object {
        val constantA: Int get() = IntConstants.constantA
        val constantB: Int get() = IntConstants.constantB
        val constantC: Int get() = IntConstants.constantC
        val constantD: Int get() = IntConstants.constantD
        val constantE: Int get() = IntConstants.constantE
        val constantF: Int get() = IntConstants.constantF
        val constantG: Int get() = IntConstants.constantG
        val constantH: Int get() = IntConstants.constantH
        val constantI: Int get() = IntConstants.constantI
        val constantJ: Int get() = IntConstants.constantJ
        val constantK: Int get() = IntConstants.constantK
        val constantL: Int get() = IntConstants.constantL
        val constantM: Int get() = IntConstants.constantM
    }
}
