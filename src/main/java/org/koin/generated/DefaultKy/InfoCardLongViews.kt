package org.koin.generated.DefaultKy

import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import java.util.Locale
import l0.p3_2
import l0.t3_2
import l0.w3_2
import l0.z3_2

fun InfoCardLongType4(
    data: ELKInfoCardLong,
    onAction: ((Any?, Any?) -> Unit)?,
    modifier: d2.o_2?,
    backgroundColor: Long,
    borderColor: Long,
    titleColor: Long,
    subtitleColor: Long,
    isAdaptiveShow: () -> Boolean,
    parentComposer: Composer,
    changed: Int,
    default: Int
) {
    // Restart group key; it must match the key used when this group is re-entered, or the slot
    // table loses its stored state.
    val composer = parentComposer.h(163871058)
    // Track which inputs changed since the last composition.
    var dirty: Int
    // Each parameter has a 3-bit slot in dirty: 6 means a default is used, 4 means changed, 2
    // means same. The data slot is bits 1-3.
    if ((default and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composer.U(data)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // For onAction the slot is bits 4-6, so 0x30 marks a default, 32 marks changed and 16 marks
    // same.
    if ((default and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.E(onAction)) 32 else 16)
    }
    val modifierDefault = default and 4
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.U(modifier)) 256 else 128)
    }
    var resolvedBackground = backgroundColor
    var resolvedBorder = borderColor
    var resolvedTitle = titleColor
    var resolvedSubtitle = subtitleColor
    // Color slots count as changed only when the caller passed the value and the composer saw it
    // differ. A defaulted color is resolved later, so here it is marked same.
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if ((default and 8) == 0 && composer.d(resolvedBackground)) 2048 else 1024)
    }
    if ((0xe000 and changed) == 0) {
        dirty = dirty or (if ((default and 0x10) == 0 && composer.d(resolvedBorder)) 16384 else 8192)
    }
    if ((0x70000 and changed) == 0) {
        dirty = dirty or (if ((default and 0x20) == 0 && composer.d(resolvedTitle)) 131072 else 65536)
    }
    if ((0x380000 and changed) == 0) {
        dirty = dirty or (if ((default and 0x40) == 0 && composer.d(resolvedSubtitle)) 1048576 else 524288)
    }
    if ((default and 0x80) != 0) {
        dirty = dirty or 12582912
    } else if ((0x1c00000 and changed) == 0) {
        dirty = dirty or (if (composer.E(isAdaptiveShow)) 8388608 else 4194304)
    }
    // 0x16db6db masks the "changed" bit of all eight slots. If every slot is same-or-static and
    // the composer allows skipping, the body is skipped.
    if ((dirty and 0x16db6db) == 4793490 && composer.i()) {
        composer.L()
    } else {
        composer.F()
        // Bit 0 of changed together with a composer that is not in default mode means the defaults
        // were already resolved on an earlier pass. Only the dirty bits are cleared, and the
        // passed values are kept.
        if ((changed and 1) != 0 && !composer.N()) {
            composer.L()
            if ((default and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
            }
            if ((default and 0x10) != 0) {
                dirty = dirty and 0xe000.inv()
            }
            if ((default and 0x20) != 0) {
                dirty = dirty and 0x70000.inv()
            }
            if ((default and 0x40) != 0) {
                dirty = dirty and 0x380000.inv()
            }
        } else {
            // Defaults are resolved inside the F()/w() bracket so the theme color reads happen in
            // the group that owns them.
            if (modifierDefault != 0) {
                resolvedModifier = d2.o_2.l0_3
            }
            if ((default and 8) != 0) {
                resolvedBackground = InfoCardColors.backgroundColor(k2.s1_2.b, composer)
                dirty = dirty and 0x1c00.inv()
            }
            if ((default and 0x10) != 0) {
                resolvedBorder = InfoCardColors.borderColor(k2.s1_2.b, composer)
                dirty = dirty and 0xe000.inv()
            }
            if ((default and 0x20) != 0) {
                resolvedTitle = InfoCardColors.titleColor(k2.s1_2.b, composer)
                dirty = dirty and 0x70000.inv()
            }
            if ((default and 0x40) != 0) {
                resolvedSubtitle = InfoCardColors.subtitleColor(k2.s1_2.b, composer)
                dirty = dirty and 0x380000.inv()
            }
        }
        composer.w()
        if (ComposerKt.j()) {
            ComposerKt.n(
                163871058, dirty, -1,
                "sid.sdk.ui.base_components.elements.infocardlong.InfoCardLongType4 (InfoCardLongType4.kt:75)"
            )
        }
        // A null title falls back to fallbackTitle, which may also be null.
        val title = data.title ?: data.fallbackTitle
        val icon = data.icon
        val detail = data.detail
        val click = data.click
        // A null isShowClickable counts as true, so only an explicit false hides it.
        val isShowClickable = data.isShowClickable != false
        // The tint is cached and rebuilt only when isIconTint changes or no slot value exists yet.
        // A change to resolvedSubtitle alone keeps the old tint.
        val iconTintChanged = composer.U(data.isIconTint)
        var tint = composer.C()
        if (iconTintChanged || tint === Composer.a.a()) {
            tint = if (data.isIconTint == true) {
                k2.t1_2.a_2.b(k2.t1_2.b, resolvedSubtitle, 0, 2, null)
            } else {
                null
            }
            composer.t(tint)
        }
        // The cached value is null when isIconTint is not true.
        val iconColors = tint as k2.t1_2?
        val cornerRadius = ShimmerDimens.cardCornerRadius
        // (dirty shr 6) and 0x70 moves the background slot (bits 10-12) into the callee's second
        // slot (bits 4-6).
        BubbleContainer.DrawBubbleContainer(
            d2.k_2.c(resolvedModifier, null, ClickableModifier(onAction, data, click), 1, null),
            resolvedBackground,
            cornerRadius,
            0.0F,
            null,
            null,
            null,
            null,
            w1.n_2.b(
                composer, 674377088, true,
                InfoCardLongContent(
                    icon, detail, title, resolvedTitle, resolvedBorder, iconColors, isAdaptiveShow, click,
                    isShowClickable, dirty
                )
            ),
            composer,
            ((dirty shr 6) and 0x70) or 0x6000180,
            248
        )
        if (ComposerKt.j()) {
            ComposerKt.m()
        }
    }
    // The restart lambda holds the resolved values, while changed and default stay as passed. The
    // next run therefore re-resolves the same defaults.
    val scope = composer.k() ?: return
    scope.a(
        InfoCardLongType4Restart(
            data, onAction, resolvedModifier, resolvedBackground, resolvedBorder, resolvedTitle, resolvedSubtitle,
            isAdaptiveShow, changed, default
        )
    )
}

fun NormalView(
    title: String?,
    item: CardItem?,
    ctaColor: Long,
    textColor: Long,
    hasSection: Boolean,
    showSubtitle: Boolean,
    onAction: ((Any?) -> Unit)?,
    parentComposer: Composer,
    changed: Int
) {
    val composer = parentComposer.h(1891570667)
    // Slots in order: title, item, ctaColor, textColor, hasSection, showSubtitle, onAction, 3 bits
    // each from bit 1.
    var dirty = if ((changed and 0xe) == 0) {
        (if (composer.U(title)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.U(item)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.d(ctaColor)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.d(textColor)) 2048 else 1024)
    }
    if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composer.a(hasSection)) 16384 else 8192)
    }
    if ((0x70000 and changed) == 0) {
        dirty = dirty or (if (composer.a(showSubtitle)) 131072 else 65536)
    }
    if ((0x380000 and changed) == 0) {
        dirty = dirty or (if (composer.E(onAction)) 1048576 else 524288)
    }
    // 0x2db6db covers the changed bits of all seven slots, and 599186 is the value when all of
    // them are "same".
    if ((dirty and 0x2db6db) == 599186 && composer.i()) {
        composer.L()
    } else {
        if (ComposerKt.j()) {
            ComposerKt.n(
                1891570667, dirty, -1,
                "sid.sdk.ui.base_components.elements.infocardlong.NormalView (InfoCardLongType4.kt:198)"
            )
        }
        val modifierCompanion = d2.o_2.l0_3
        val rowModifier = w3_2.h(modifierCompanion, 0.0F, 1, null)
        // Without a subtitle the outer row uses the other arrangement, matching the centered text
        // alignment chosen below.
        val arrangement = if (!showSubtitle) l0.j_2.a.f() else l0.j_2.a.i()
        val alignment = d2.e_2.a
        val measurePolicy = p3_2.b(arrangement, alignment.l(), composer, 0)
        val keyHash = ComposablesKt.a(composer, 0)
        val localMap = composer.r()
        val materialized = d2.k_2.f(composer, rowModifier)
        val node = c3.g_2.h0
        val factory = node.b()
        // The composer must be backed by an applier, or node creation cannot proceed.
        if (composer.j() == null) {
            ComposablesKt.d()
        }
        composer.H()
        // When inserting, a new layout node is created. Otherwise the existing node is reused.
        if (composer.f()) {
            composer.K(factory)
        } else {
            composer.s()
        }
        val updater = Updater.c(composer)
        Updater.i(updater, measurePolicy, node.f())
        Updater.i(updater, localMap, node.h())
        val setKeyHash = node.c()
        // The key hash is written only for a new node or when the stored hash differs, which
        // avoids a redundant update.
        if (updater.f() || updater.C() != keyHash) {
            LayoutNodeHelper.setCompositeKeyHash(keyHash, updater, keyHash, setKeyHash)
        }
        Updater.i(updater, materialized, node.g())
        val rowScope = t3_2.a
        val innerModifier = rowScope.a(modifierCompanion, 1.0F, false)
        val innerPolicy = p3_2.b(l0.j_2.a.i(), alignment.l(), composer, 0)
        val innerKeyHash = ComposablesKt.a(composer, 0)
        val innerLocalMap = composer.r()
        val innerMaterialized = d2.k_2.f(composer, innerModifier)
        val innerFactory = node.b()
        if (composer.j() == null) {
            ComposablesKt.d()
        }
        composer.H()
        if (composer.f()) {
            composer.K(innerFactory)
        } else {
            composer.s()
        }
        val innerUpdater = Updater.c(composer)
        Updater.i(innerUpdater, innerPolicy, node.f())
        Updater.i(innerUpdater, innerLocalMap, node.h())
        val innerSetKeyHash = node.c()
        if (innerUpdater.f() || innerUpdater.C() != innerKeyHash) {
            LayoutNodeHelper.setCompositeKeyHash(innerKeyHash, innerUpdater, innerKeyHash, innerSetKeyHash)
        }
        Updater.i(innerUpdater, innerMaterialized, node.g())
        // This replaceable group wraps the optional title so that adding or removing it keeps
        // later slots aligned. T() at the end closes it.
        composer.B(632027906)
        if (title != null) {
            // Locale.ROOT keeps lowercasing independent of the device locale, so the comparison
            // below is stable.
            val lowered = title.lowercase(Locale.ROOT)
            // The "awaiting payment" status is drawn with the accent color.
            val statusColor = if (lowered == "\u043e\u0436\u0438\u0434\u0430\u0435\u0442 \u043e\u043f\u043b\u0430\u0442\u044b") {
                ctaColor
            } else {
                textColor
            }
            val textModifier = rowScope.a(modifierCompanion, 1.0F, showSubtitle)
            val textAlign = x3.j_2.h(if (!showSubtitle) x3.j_2.b.b() else x3.j_2.b.f())
            val callbackChanged = composer.U(onAction)
            var callback = composer.C()
            // The callback is remembered and rebuilt only when onAction changes, so StatusText is
            // not recomposed by a new lambda on every pass.
            if (callbackChanged || callback === Composer.a.a()) {
                callback = StatusTextCallback(onAction)
                composer.t(callback)
            }
            InfoCardTexts.StatusText(
                title, textModifier, textAlign, statusColor, false, callback as Function1<*, *>, composer,
                dirty and 0xe, 16
            )
            // The near-zero weight with fill lets the spacer absorb leftover width only when there
            // is no subtitle.
            if (!showSubtitle) {
                z3_2.a(
                    rowScope.a(w3_2.s(modifierCompanion, ShimmerDimens.statusSpacerWidth), 0.001F, true),
                    composer,
                    0
                )
            }
        }
        composer.T()
        // The section is shown only when an item exists and hasSection is true. dirty and 0x1c00
        // passes on textColor's slot at the same position.
        ElkSectionRenderer.render(
            rowScope,
            item != null && hasSection,
            l0.d3_2.r(modifierCompanion, ShimmerDimens.sectionStartPadding, 0.0F, 0.0F, 0.0F, 14, null),
            textColor,
            0.0F,
            composer,
            (dirty and 0x1c00) or 0x186,
            8
        )
        // The first call closes the inner column node and the second closes the outer row. Both
        // must match the two H() calls above.
        composer.v()
        composer.v()
        if (ComposerKt.j()) {
            ComposerKt.m()
        }
    }
    val scope = composer.k() ?: return
    scope.a(NormalViewRestart(title, item, ctaColor, textColor, hasSection, showSubtitle, onAction, changed))
}

fun AdaptiveView(item: CardItem?, ctaColor: Long, showSection: Boolean, parentComposer: Composer, changed: Int) {
    val composer = parentComposer.h(1798788057)
    var dirty = if ((changed and 0xe) == 0) {
        (if (composer.U(item)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.d(ctaColor)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.a(showSection)) 256 else 128)
    }
    // 0x2db masks the changed bits of the three slots, and 146 means all three are unchanged.
    if ((dirty and 0x2db) == 146 && composer.i()) {
        composer.L()
    } else {
        if (ComposerKt.j()) {
            ComposerKt.n(
                1798788057, dirty, -1,
                "sid.sdk.ui.base_components.elements.infocardlong.AdaptiveView (InfoCardLongType4.kt:250)"
            )
        }
        val modifierCompanion = d2.o_2.l0_3
        val rowModifier = w3_2.h(modifierCompanion, 0.0F, 1, null)
        val arrangement = l0.j_2.a_2.a.d()
        val alignment = d2.e_2.a
        val measurePolicy = p3_2.b(arrangement, alignment.l(), composer, 6)
        val keyHash = ComposablesKt.a(composer, 0)
        val localMap = composer.r()
        val materialized = d2.k_2.f(composer, rowModifier)
        val node = c3.g_2.h0
        val factory = node.b()
        if (composer.j() == null) {
            ComposablesKt.d()
        }
        composer.H()
        if (composer.f()) {
            composer.K(factory)
        } else {
            composer.s()
        }
        val updater = Updater.c(composer)
        Updater.i(updater, measurePolicy, node.f())
        Updater.i(updater, localMap, node.h())
        val setKeyHash = node.c()
        if (updater.f() || updater.C() != keyHash) {
            LayoutNodeHelper.setCompositeKeyHash(keyHash, updater, keyHash, setKeyHash)
        }
        Updater.i(updater, materialized, node.g())
        val rowScope = t3_2.a
        val spacerModifier = w3_2.z(modifierCompanion, ShimmerDimens.adaptiveSpacerMinWidth, 0.0F, 2, null)
        z3_2.a(rowScope.a(spacerModifier, 0.001F, true), composer, 0)
        val innerModifier = rowScope.a(modifierCompanion, 1.0F, false)
        val innerPolicy = p3_2.b(l0.j_2.a.i(), alignment.l(), composer, 0)
        val innerKeyHash = ComposablesKt.a(composer, 0)
        val innerLocalMap = composer.r()
        val innerMaterialized = d2.k_2.f(composer, innerModifier)
        val innerFactory = node.b()
        if (composer.j() == null) {
            ComposablesKt.d()
        }
        composer.H()
        if (composer.f()) {
            composer.K(innerFactory)
        } else {
            composer.s()
        }
        val innerUpdater = Updater.c(composer)
        Updater.i(innerUpdater, innerPolicy, node.f())
        Updater.i(innerUpdater, innerLocalMap, node.h())
        val innerSetKeyHash = node.c()
        if (innerUpdater.f() || innerUpdater.C() != innerKeyHash) {
            LayoutNodeHelper.setCompositeKeyHash(innerKeyHash, innerUpdater, innerKeyHash, innerSetKeyHash)
        }
        Updater.i(innerUpdater, innerMaterialized, node.g())
        ElkSectionRenderer.render(
            rowScope,
            item != null && showSection,
            l0.d3_2.r(modifierCompanion, ShimmerDimens.sectionStartPadding, 0.0F, 0.0F, 0.0F, 14, null),
            ctaColor,
            0.0F,
            composer,
            ((dirty shl 6) and 0x1c00) or 0x186,
            8
        )
        composer.v()
        composer.v()
        if (ComposerKt.j()) {
            ComposerKt.m()
        }
    }
    val scope = composer.k() ?: return
    scope.a(AdaptiveViewRestart(item, ctaColor, showSection, changed))
}
