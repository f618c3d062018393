/*
 * Draws a horizontal row of dots, one for each value returned by size. The dot at index
 * currentElement gets a different color from the rest, and the two colors swap between dark and
 * light themes. It first builds a dirty mask and may skip the body. Afterwards it registers
 * PageIndicatorType1Restart.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.h4_2
import androidx.compose.runtime.State
import androidx.compose.runtime.u5_2
import l0.p3_2
import l0.t3_2
import l0.w3_2

fun pageIndicatorType1(
    size: () -> Int,
    currentElement: () -> Int,
    modifier: d2.o_2?,
    composer: androidx.compose.runtime.q_2,
    changed: Int,
    default: Int
) {
    val restartComposer = composer.h(1446381359)
    var dirty: Int
    // Bit 1 of default sets size's slot to 6, which counts as unchanged because 6 and 0x2db gives
    // 2. Otherwise, when changed leaves the 0xe slot empty, E(size) picks 4 or 2.
    if ((default and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.E(size)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // currentElement follows the same scheme in the 0x70 slot: default bit 2 sets 0x30, otherwise
    // E picks 32 or 16. Default bit 4 does the same for modifier in the 0x380 slot.
    if ((default and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or if (restartComposer.E(currentElement)) 32 else 16
    }
    val modifierDefault = default and 4
    var currentModifier: d2.o_2?
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
        currentModifier = modifier
    } else if ((changed and 0x380) == 0) {
        currentModifier = modifier
        dirty = dirty or if (restartComposer.U(modifier)) 256 else 128
    } else {
        currentModifier = modifier
    }
    // The body is skipped only when every slot holds its unchanged value, 2 + 16 + 128 = 146 after
    // masking, and restartComposer.i() is true. Example: all three defaulted gives 6 | 0x30 |
    // 0x180, which masks to 146.
    if ((dirty and 0x2db) == 146 && restartComposer.i()) {
        restartComposer.L()
    } else {
        if (modifierDefault != 0) {
            currentModifier = d2.o_2.l0_3
        }
        if (androidx.compose.runtime.b0_2.j()) {
            androidx.compose.runtime.b0_2.n(
                1446381359,
                changed,
                -1,
                "sid.sdk.ui.base_components.indicators.PageIndicatorType1 (PageIndicatorType1.kt:30)"
            )
        }
        val rowModifier = w3_2.B(currentModifier, null, false, 3, null)
        val rowPolicy = p3_2.b(l0.j_2.a.e(), d2.e_2.a.l(), restartComposer, 6)
        val keyHash = androidx.compose.runtime.m_2.a(restartComposer, 0)
        val localMap = restartComposer.r()
        val nodeModifier = d2.k_2.f(restartComposer, rowModifier)
        val nodes = c3.g_2.h0
        val factory = nodes.b()
        if (restartComposer.j() == null) {
            androidx.compose.runtime.m_2.d()
        }
        restartComposer.H()
        if (restartComposer.f()) {
            restartComposer.K(factory)
        } else {
            restartComposer.s()
        }
        val updater = u5_2.c(restartComposer)
        u5_2.i(updater, rowPolicy, nodes.f())
        u5_2.i(updater, localMap, nodes.h())
        val setKeyHash = nodes.c()
        if (updater.f() || updater.C() != keyHash) {
            ComposeNodeHelper.keyedContent(keyHash, updater, keyHash, setKeyHash)
        }
        u5_2.i(updater, nodeModifier, nodes.g())
        val rowScope = t3_2.a

        restartComposer.B(1798910484)
        // size is called once, before the loop, and currentElement is called for each dot.
        // Example: size 3 and currentElement 1 give three dots where only index 1 takes the
        // selected color.
        val count = size.invoke()
        for (i in 0 until count) {
            // The selected dot swaps colors between dark and light themes
            val dotColor: State = x.g0_2.a(
                if (DarkThemeCheck.isDarkTheme(restartComposer)) {
                    if (currentElement.invoke() == i) k2.s1_2.b.f() else k2.s1_2.b.d()
                } else {
                    if (currentElement.invoke() == i) k2.s1_2.b.d() else k2.s1_2.b.f()
                },
                null,
                "color",
                null,
                restartComposer,
                384,
                10
            )
            val dotModifier = h2.f_2.a(
                l0.d3_2.p(d2.o_2.l0_3, ShimmerDimens.dotSpacing, 0.0f, 2, null),
                s0.g_2.f()
            )
            val colorChanged = restartComposer.U(dotColor)
            var drawBlock: Any? = restartComposer.C()
            // A new DrawBackgroundBehind is built and stored only when dotColor changed or the
            // slot holds the q_2.a.a() marker. Otherwise the stored draw block is reused.
            if (colorChanged || drawBlock === androidx.compose.runtime.q_2.a.a()) {
                drawBlock = DrawBackgroundBehind(dotColor)
                restartComposer.t(drawBlock)
            }
            l0.s_2.b(
                w3_2.s(h2.j_2.b(dotModifier, drawBlock as Function1<Any?, Unit>), ShimmerDimens.dotSize),
                restartComposer,
                0
            )
        }
        if (ComposeTrace.isTracing(restartComposer)) {
            androidx.compose.runtime.b0_2.m()
        }
    }

    val scopeUpdate: h4_2? = restartComposer.k()
    if (scopeUpdate == null) {
        return
    }
    // The restart gets the original changed and default, not dirty.
    scopeUpdate.a(PageIndicatorType1Restart(size, currentElement, currentModifier, changed, default))
}
