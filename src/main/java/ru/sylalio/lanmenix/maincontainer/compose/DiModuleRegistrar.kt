/*
 * Registers an already built MainContainerHostImpl as MainContainerHost inside the
 * DependencyLoader.load callback. The same factory is passed to bindings.f, then to bindings.i
 * only when bindings.e() is true, and finally to e_2.
 */
package ru.sylalio.lanmenix.maincontainer.compose

import jc0.MainContainerHost
import jc0.MainContainerHostImpl
import qt.e_2
import ru.sylalio.lanmenix.di.DependencyLoader
import st.h_2
import xt.a_2
import zt.d_2

/**
 * Регистрирует переданный экземпляр в DI как singleton.
 */
internal class DiModuleRegistrar(
    private val module: MainContainerHostImpl
) {
    fun run() {
        DependencyLoader.load { bindings ->
            registerModule(module, bindings)
        }
    }

    private fun registerModule(
        module: MainContainerHostImpl,
        bindings: ut.b_2
    ) {
        // Both lambda arguments are ignored, so the definition never creates an object and always
        // returns the constructor's instance upcast to MainContainerHost.
        val definition = { _: bu.b_2, _: a_2 ->
            module as MainContainerHost
        }

        val factory = h_2(
            qt.b_2(
                d_2.e.a(),
                MainContainerHost::class,
                null,
                definition,
                qt.d_2.Singleton,
                emptyList()
            )
        )

        bindings.f(factory)

        if (bindings.e()) {
            bindings.i(factory)
        }

        e_2(bindings, factory)
    }

}
