package org.koin.generated.DefaultKy

import androidx.compose.runtime.h4_2
import l0.w3_2

fun BackHandlerView(onBack: () -> Unit, composer: androidx.compose.runtime.q_2, changed: Int) {
    val restartComposer: androidx.compose.runtime.q_2 = composer.h(714438653)
    // When the caller has not settled onBack's state, the state is computed from whether onBack
    // changed: 4 if it did, 2 if not.
    val dirty: Int = if ((changed and 0xe) == 0) {
        (if (restartComposer.E(onBack)) 4 else 2) or changed
    } else {
        changed
    }

    // Skips the body only when onBack is known unchanged and the composer allows skipping.
    if ((dirty and 0xb) == 2 && restartComposer.i()) {
        restartComposer.L()
    } else {
        if (androidx.compose.runtime.b0_2.j()) {
            androidx.compose.runtime.b0_2.n(
                714438653, dirty, -1, "sid.sdk.ui.utils.extensions.BackHandlerView (ComposeExtensions.kt:16)"
            )
        }

        // The hosted view is sized by ShimmerDimens.hiddenViewSize.
        val modifier: d2.o_2 = w3_2.s(d2.o_2.l0_3, ShimmerDimens.hiddenViewSize)
        val factoryChanged: Boolean = restartComposer.U(onBack)
        var factory: Any? = restartComposer.C()
        // The factory is rebuilt only when onBack changes, or when nothing has been remembered
        // yet.
        if (factoryChanged || factory == androidx.compose.runtime.q_2.a.a()) {
            factory = HiddenWebViewFactory(onBack)
            restartComposer.t(factory)
        }
        androidx.compose.ui.viewinterop.p_2.a(factory as Function1<*, *>, modifier, null, restartComposer, 48, 4)

        val callbackChanged: Boolean = restartComposer.U(onBack)
        var callback: Any? = restartComposer.C()
        // The back callback is remembered in the same way, so a new onBack replaces the stale
        // callback.
        if (callbackChanged || callback == androidx.compose.runtime.q_2.a.a()) {
            callback = BackHandlerCallback(onBack)
            restartComposer.t(callback)
        }
        e.m_2.g(false, callback as () -> Unit, restartComposer, 0, 1)
        if (androidx.compose.runtime.b0_2.j()) {
            androidx.compose.runtime.b0_2.m()
        }
    }

    // With no restart scope, nothing is registered for recomposition.
    val endRestartGroup: h4_2 = restartComposer.k() ?: return
    // On recomposition the view is called again with the original changed flags.
    endRestartGroup.a(BackHandlerViewUpdate(onBack, changed))
}
