package org.koin.generated.DefaultKy

import androidx.compose.runtime.b0_2
import androidx.compose.runtime.b5_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.m_2
import androidx.compose.runtime.q_2
import androidx.compose.runtime.u5_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import l0.p3_2
import l0.s3_2
import l0.t3_2
import l0.w3_2
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

fun NoScrollSection(
    data: NoScrollSectionData,
    modifier: d2.o_2?,
    backgroundColor: Long,
    onItemClick: Function2<*, *, *>?,
    composer: q_2,
    changed: Int,
    defaults: Int,
) {
    var section = data
    var color = backgroundColor
    // Opens a restart group; the matching restart scope registered at the end reruns this function
    // with the same arguments.
    val restartComposer = composer.h(-1407287088)
    var dirty: Int
    // The dirty bits record, per parameter, whether it is known, unchanged or must be compared; a
    // defaulted data slot is marked with 6.
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.U(data)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    val modifierDefault = defaults and 2
    var currentModifier: d2.o_2?
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
        currentModifier = modifier
    } else if ((changed and 0x70) == 0) {
        currentModifier = modifier
        dirty = dirty or (if (restartComposer.U(modifier)) 32 else 16)
    } else {
        currentModifier = modifier
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if ((defaults and 4) == 0 && restartComposer.d(color)) 256 else 128)
    }
    var currentOnItemClick: Function2<*, *, *>?
    if ((changed and 0x1c00) == 0) {
        val clickFlag: Int
        if ((defaults and 8) == 0) {
            currentOnItemClick = onItemClick
            clickFlag = if (restartComposer.E(onItemClick)) 2048 else 1024
        } else {
            currentOnItemClick = onItemClick
            clickFlag = 1024
        }
        dirty = dirty or clickFlag
    } else {
        currentOnItemClick = onItemClick
    }
    // All four parameter slots unchanged and skipping allowed, so the previous output is reused.
    if ((dirty and 0x16db) == 1170 && restartComposer.i()) {
        restartComposer.L()
    } else {
        restartComposer.F()
        // Bit 1 of changed marks a forced default pass; when the composer has no default group to
        // run, defaults keep their earlier values and only the dirty bits are cleared.
        if ((changed and 1) != 0 && !restartComposer.N()) {
            restartComposer.L()
            if ((defaults and 4) != 0) {
                dirty = dirty and 0x380.inv()
            }
            dirty = if ((defaults and 8) != 0) dirty and 0x1c00.inv() else dirty
        } else {
            // Defaults are filled in here, in argument order, so later steps always see a
            // modifier, a background color and a click handler.
            if (modifierDefault != 0) {
                currentModifier = d2.o_2.l0_3
            }
            if ((defaults and 4) != 0) {
                color = DsColorDefaults.sectionBackground(k2.s1_2.b, restartComposer)
                dirty = dirty and 0x380.inv()
            }
            if ((defaults and 8) != 0) {
                val defaultOnItemClick = NoScrollSectionDefaults.onItemClick
                dirty = dirty and 0x1c00.inv()
                currentOnItemClick = defaultOnItemClick
            }
        }
        restartComposer.w()
        if (b0_2.j()) {
            b0_2.n(
                -1407287088, dirty, -1,
                "sid.sdk.ui.base_components.elements.NoScrollSection (NoScrollSection.kt:50)"
            )
        }
        // The view model is keyed by the section data
        val key = data.hashCode().toString()
        restartComposer.B(455554759)
        val owner = LocalViewModelStoreOwner.getCurrent(restartComposer, LocalViewModelStoreOwner.`$stable`)
        // A view model store owner must be in scope, otherwise composition fails here.
        if (owner == null) {
            throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        }
        val keyChanged = restartComposer.U(key) or restartComposer.U(null)
        val cached = restartComposer.C()
        // The resolved view model is cached in the slot table and resolved again only when the key
        // changes.
        val value = ((if (keyChanged || cached == q_2.a.a())
            ViewModelResolver.resolve(owner, ElkViewModel::class, key, null, 2, null, restartComposer)
        else cached) as MutableState<*>).value as ViewModel
        restartComposer.T()
        val viewModel = value as ElkViewModel
        val state = StateCollector.collect(viewModel.stateFlow, null, restartComposer, 8, 1)
        // Runs the load effect keyed on the view model, so it restarts only when a different view
        // model is resolved.
        f1_2.g(viewModel, SectionLoadEffect(viewModel, data, null), restartComposer, 72)
        val loaded: ELKData? = (state.value as ElkUiState).elkData
        // Loaded data replaces the passed section only when it is also a no-scroll section; other
        // types are ignored.
        val loadedSection = (if (loaded is NoScrollSectionData) loaded else null) as NoScrollSectionData?
        if (loadedSection != null) {
            section = loadedSection
        }
        // Loading and loaded both require an unfilled section, so a filled section always takes
        // the fill branch.
        val loading = (state.value as ElkUiState).isLoading && !section.isFill()
        val isLoaded = !(state.value as ElkUiState).isLoading && !section.isFill()
        val fill = section.isFill()
        // Restarts the fill effect whenever fill, the loaded data or the loading flag changes.
        f1_2.e(
            fill, (state.value as ElkUiState).elkData, (state.value as ElkUiState).isLoading,
            SectionFillEffect(fill, viewModel, section, state, null), restartComposer, 4096
        )
        // Each branch opens its own group with a distinct key so switching states replaces the
        // subtree instead of reusing slots.
        if (loading) {
            restartComposer.B(1793696433)
            ShimmerRowKt.ShimmerRow(currentModifier, restartComposer, (dirty shr 3) and 0xe, 0)
            restartComposer.T()
        } else if (fill) {
            restartComposer.B(1793696504)
            ShowContent(
                section.widgets, currentModifier, color, SectionLoadCallback(viewModel), currentOnItemClick,
                restartComposer, (dirty and 0x70) or 8 or (dirty and 0x380) or ((dirty shl 3) and 0xe000)
            )
            restartComposer.T()
        } else if (isLoaded) {
            restartComposer.B(1793696723)
            restartComposer.T()
        } else {
            restartComposer.B(1793696730)
            restartComposer.T()
        }
        if (b0_2.j()) {
            b0_2.m()
        }
    }
    // No restart scope exists when nothing read state during this pass, so there is nothing to
    // register.
    val restartScope = restartComposer.k() ?: return
    restartScope.a(NoScrollSectionRestart(data, currentModifier, color, currentOnItemClick, changed, defaults))
}

fun ShowContent(
    list: List<*>?,
    modifier: d2.o_2?,
    backgroundColor: Long,
    onLoad: Function0<*>,
    onItemClick: Function2<*, *, *>?,
    composer: q_2,
    changed: Int,
) {
    val restartComposer = composer.h(-1546714550)
    if (b0_2.j()) {
        b0_2.n(-1546714550, changed, -1, "sid.sdk.ui.base_components.elements.ShowContent (NoScrollSection.kt:97)")
    }
    var columnState = restartComposer.C()
    val empty = q_2.a
    // The column-layout flag starts false and is remembered across recompositions.
    if (columnState == empty.a()) {
        columnState = b5_2.j(false, null, 2, null)
        restartComposer.t(columnState)
    }
    // Switches to the column layout once an element asks for it
    val useColumnLayout = columnState as MutableState<*>
    val stateChanged = restartComposer.U(useColumnLayout)
    var switchCallback = restartComposer.C()
    // The switch callback is rebuilt only when the remembered state object changes.
    if (stateChanged || switchCallback == empty.a()) {
        switchCallback = ColumnLayoutSwitch(useColumnLayout)
        restartComposer.t(switchCallback)
    }
    val onSwitchLayout = switchCallback as Function1<*, *>
    val hasAdaptiveElements: Boolean
    // A null list counts as having no adaptive elements.
    if (list != null) {
        val adaptiveElements = ArrayList<Any?>()
        for (item in list) {
            if (item is AdaptiveElement) {
                adaptiveElements.add(item)
            }
        }
        hasAdaptiveElements = !adaptiveElements.isEmpty()
    } else {
        hasAdaptiveElements = false
    }
    // Column layout is used only after an element switched it on and at least one adaptive element
    // is still present; otherwise the row layout is shown.
    if ((useColumnLayout.value as Boolean) && hasAdaptiveElements) {
        restartComposer.B(-1860104532)
        // Calls the load callback on every composition of the column branch, not only once.
        onLoad.invoke()
        val clickChanged = restartComposer.U(onItemClick)
        var clickHandler = restartComposer.C()
        if (clickChanged || clickHandler == q_2.a.a()) {
            clickHandler = ColumnItemClickHandler(onItemClick)
            restartComposer.t(clickHandler)
        }
        ShowColumnWay(
            modifier, list, clickHandler as Function2<*, *, *>, onSwitchLayout, restartComposer,
            ((changed shr 3) and 0xe) or 0x40
        )
        restartComposer.T()
    } else {
        restartComposer.B(-1860104301)
        val clickChanged = restartComposer.U(onItemClick)
        var clickHandler = restartComposer.C()
        if (clickChanged || clickHandler == q_2.a.a()) {
            clickHandler = RowItemClickHandler(onItemClick)
            restartComposer.t(clickHandler)
        }
        ShowRowWay(
            modifier, list, backgroundColor, clickHandler as Function2<*, *, *>, onSwitchLayout, restartComposer,
            ((changed shr 3) and 0xe) or 0x40 or (changed and 0x380)
        )
        restartComposer.T()
    }
    if (b0_2.j()) {
        b0_2.m()
    }
    val restartScope = restartComposer.k() ?: return
    restartScope.a(ShowContentRestart(list, modifier, backgroundColor, onLoad, onItemClick, changed))
}

fun ShowRowWay(
    modifier: d2.o_2?,
    list: List<*>?,
    backgroundColor: Long,
    onItemClick: Function2<*, *, *>?,
    onSwitchLayout: Function1<*, *>?,
    composer: q_2,
    changed: Int,
) {
    val restartComposer = composer.h(-1866045239)
    if (b0_2.j()) {
        b0_2.n(-1866045239, changed, -1, "sid.sdk.ui.base_components.elements.ShowRowWay (NoScrollSection.kt:136)")
    }
    // Fills the width and sizes the height to the smallest intrinsic height, so children share the
    // same row height.
    val rowModifier = l0.d2_2.a(w3_2.h(modifier, 0.0f, 1, null), l0.f2_2.Min)
    val arrangement = l0.j_2.a
    val spacing = DsTokens.rowSpacing
    val alignment = d2.e_2.a
    val measurePolicy = p3_2.b(arrangement.r(spacing, alignment.g()), alignment.i(), restartComposer, 54)
    val keyHash = m_2.a(restartComposer, 0)
    val localMap = restartComposer.r()
    val materialized = d2.k_2.f(restartComposer, rowModifier)
    val nodeFactory = c3.g_2.h0
    val constructor = nodeFactory.b()
    // A layout node can only be emitted while an applier is attached.
    if (restartComposer.j() == null) {
        m_2.d()
    }
    restartComposer.H()
    // Inserting creates a new node; otherwise the existing node is reused.
    if (restartComposer.f()) {
        restartComposer.K(constructor)
    } else {
        restartComposer.s()
    }
    val updater = u5_2.c(restartComposer)
    u5_2.i(updater, measurePolicy, nodeFactory.f())
    u5_2.i(updater, localMap, nodeFactory.h())
    val setKeyHash = nodeFactory.c()
    // The composite key hash is written on insert or when it differs from the stored one.
    if (updater.f() || updater.C() != keyHash) {
        ComposeNodeUpdates.setCompositeKeyHash(keyHash, updater, keyHash, setKeyHash)
    }
    u5_2.i(updater, materialized, nodeFactory.g())
    val rowScope = t3_2.a
    val listChanged = restartComposer.U(list)
    var listState = restartComposer.C()
    // The list is wrapped in a state and replaced only when a different list is passed.
    if (listChanged || listState == q_2.a.a()) {
        listState = b5_2.j(list, null, 2, null)
        restartComposer.t(listState)
    }
    val items = (listState as MutableState<*>).value as List<*>?
    restartComposer.B(236551535)
    if (items != null) {
        for (data in items as Iterable<ELKData>) {
            // Colored and adaptive elements share the row width equally with weight 1; custom
            // elements take their natural width.
            if (data is ColoredElement) {
                restartComposer.B(-1195396248)
                val weighted = s3_2.c(rowScope, d2.o_2.l0_3, 1.0f, false, 2, null)
                ColoredElementView.render(
                    data, weighted, backgroundColor, null, onItemClick, restartComposer,
                    (changed and 0x380) or ((changed shl 3) and 0xe000), 8
                )
                restartComposer.T()
            } else if (data is AdaptiveElement) {
                restartComposer.B(-1195396077)
                val weighted = s3_2.c(rowScope, d2.o_2.l0_3, 1.0f, false, 2, null)
                AdaptiveElementView.render(
                    data, weighted, onItemClick, onSwitchLayout, restartComposer, (changed shr 3) and 0x1f80, 0
                )
                restartComposer.T()
            } else if (data is ELKCustomElement) {
                restartComposer.B(-1195395902)
                CustomElementView.render(
                    data, d2.o_2.l0_3, onItemClick, restartComposer, ((changed shr 3) and 0x380) or 0x30, 0
                )
                restartComposer.T()
            } else {
                restartComposer.B(-1195395796)
                restartComposer.T()
            }
        }
    }
    if (LayoutEndHelper.endLayout(restartComposer)) {
        b0_2.m()
    }
    val restartScope = restartComposer.k() ?: return
    restartScope.a(ShowRowWayRestart(modifier, list, backgroundColor, onItemClick, onSwitchLayout, changed))
}

fun ShowColumnWay(
    modifier: d2.o_2?,
    list: List<*>?,
    onItemClick: Function2<*, *, *>?,
    onSwitchLayout: Function1<*, *>?,
    composer: q_2,
    changed: Int,
) {
    val restartComposer = composer.h(1925999474)
    if (b0_2.j()) {
        b0_2.n(1925999474, changed, -1, "sid.sdk.ui.base_components.elements.ShowColumnWay (NoScrollSection.kt:186)")
    }
    val fillModifier = l0.d2_2.a(w3_2.h(modifier, 0.0f, 1, null), l0.f2_2.Min)
    val minHeight = DsTokens.columnMinHeight
    // Applies the minimum width and height tokens on top of the fill-width, min-intrinsic-height
    // modifier.
    val columnModifier = w3_2.a(fillModifier, DsTokens.columnMinWidth, minHeight)
    val arrangement = l0.j_2.a
    val spacing = DsTokens.columnSpacing
    val alignment = d2.e_2.a
    val measurePolicy = l0.f0_2.a(arrangement.s(spacing, alignment.i()), alignment.g(), restartComposer, 54)
    val keyHash = m_2.a(restartComposer, 0)
    val localMap = restartComposer.r()
    val materialized = d2.k_2.f(restartComposer, columnModifier)
    val nodeFactory = c3.g_2.h0
    val constructor = nodeFactory.b()
    if (restartComposer.j() == null) {
        m_2.d()
    }
    restartComposer.H()
    if (restartComposer.f()) {
        restartComposer.K(constructor)
    } else {
        restartComposer.s()
    }
    val updater = u5_2.c(restartComposer)
    u5_2.i(updater, measurePolicy, nodeFactory.f())
    u5_2.i(updater, localMap, nodeFactory.h())
    val setKeyHash = nodeFactory.c()
    if (updater.f() || updater.C() != keyHash) {
        ComposeNodeUpdates.setCompositeKeyHash(keyHash, updater, keyHash, setKeyHash)
    }
    u5_2.i(updater, materialized, nodeFactory.g())
    val columnScope = l0.j0_2.a
    val listChanged = restartComposer.U(list)
    var listState = restartComposer.C()
    if (listChanged || listState == q_2.a.a()) {
        listState = b5_2.j(list, null, 2, null)
        restartComposer.t(listState)
    }
    val items = (listState as MutableState<*>).value as List<*>?
    restartComposer.B(1067402153)
    if (items != null) {
        for (data in items as Iterable<ELKData>) {
            // Colored elements are not drawn in the column layout; only adaptive and custom
            // elements are.
            if (data is AdaptiveElement) {
                restartComposer.B(1915153833)
                val weighted = l0.i0_2.b(columnScope, d2.o_2.l0_3, 1.0f, false, 2, null)
                AdaptiveElementView.render(
                    data, weighted, onItemClick, onSwitchLayout, restartComposer, changed and 0x1f80, 0
                )
                restartComposer.T()
            } else if (data is ELKCustomElement) {
                restartComposer.B(1915154008)
                CustomElementView.render(
                    data, d2.o_2.l0_3, onItemClick, restartComposer, (changed and 0x380) or 0x30, 0
                )
                restartComposer.T()
            } else {
                restartComposer.B(1915154114)
                restartComposer.T()
            }
        }
    }
    if (LayoutEndHelper.endLayout(restartComposer)) {
        b0_2.m()
    }
    val restartScope = restartComposer.k() ?: return
    restartScope.a(ShowColumnWayRestart(modifier, list, onItemClick, onSwitchLayout, changed))
}
