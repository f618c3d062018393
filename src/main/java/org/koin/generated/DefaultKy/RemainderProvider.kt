package org.koin.generated.DefaultKy

class RemainderProvider(
    private val value: p0.i1_2,
    private val divisor: androidx.compose.runtime.f2_2
) : () -> Int {
    override fun invoke(): Int {
        // Kotlin's % keeps the sign of the dividend and throws ArithmeticException when d() is
        // zero.
        return value.B() % divisor.d()
    }
}
