package org.koin.generated.DefaultKy

/**
 * Each call builds a new scope from the shared lazily created default context.
 */
class ScopeFactory(private val holder: ScopeHolder) : () -> aq.o0_2 {
    override fun invoke(): aq.o0_2 = aq.p0_2.a(
        aq.d1_2.b().plus(aq.v2_2.b(null, 1, null)).plus(holder.defaultScopeLazy.value as aq.l0_2)
    )
}
