/*
 * Shows a bottom sheet that lists child meta categories as radio-button rows and hands the chosen
 * id to the caller when the choose handle is tapped. The screen model comes from the given Koin
 * scope, and its state is collected with lifecycle awareness. The remembered selection lives in
 * the outer function and is passed down, so the list rows and the choose handle read the same
 * value.
 */
package data.providers

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import bottomsheet.EaptekaBottomSheetContent

import draghandle.DragHandle

import org.koin.core.scope.Scope

import common2.TextItemWithRadioButton

import ru.sylalio.lanmenix.core.data.catalogue.model.MetaCategoryRepo

import screenmodel.rememberKoinScreenModel

import strings.CommonString

@Composable
fun ChildMetaBottomSheet(
    modifier: Modifier = Modifier,
    metaScope: Scope,
    metaID: Int,
    onMetaSelected: (Int) -> Unit,
) {
    // -1 means nothing is selected yet; the handle checks this sentinel to decide whether it is
    // active.
    val selectedId = remember {
        mutableIntStateOf(-1)
    }
    // The model is kept per meta id and scope
    val viewModel = rememberKoinScreenModel<MetaCategoriesViewModel>(scope = metaScope, key = "$metaID$metaScope")
    val childMetaState = viewModel.state.collectAsStateWithLifecycle()
    val events = viewModel.events
    val lifecycleOwner = LocalLifecycleOwner.current
    // Collection of events restarts if the events object changes, and runs only while the
    // lifecycle is at least STARTED.
    LaunchedEffect(events) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            events.collect { event ->
                event?.getContentIfNotHandled()?.let { content ->
                    when (content) {}
                }
            }
        }
    }
    val state = childMetaState.value
    // Nothing is drawn while childMetas is null, while an empty list still shows the titled sheet
    // with no rows.
    state.childMetas?.let { metas ->
        EaptekaBottomSheetContent(
            title = stringResource(CommonString.child_meta_title),
            showCloseButton = true,
            modifier = modifier,
        ) {
            ChildMetaSheetContent(
                onMetaSelected,
                metas,
                selectedId,
            )
        }
    }
}

@Composable
private fun ColumnScope.ChildMetaSheetContent(
    onMetaSelected: (Int) -> Unit,
    childMetas: List<MetaCategoryRepo>,
    selectedId: MutableIntState,
) {
    // The delegated var writes through to the shared MutableIntState, so the handle below
    // recomposes with the new id.
    var selectedMetaId by selectedId

    // weight with fill = false lets the list shrink to its content yet stay bounded, scrolling
    // instead of pushing the handle out.
    Column(modifier = Modifier.verticalScroll(rememberScrollState()).weight(1f, fill = false)) {
        // Tapping the row with id 7 sets the selection to 7, so only rows whose id equals 7 show
        // as checked.
        childMetas.forEach { meta ->
            TextItemWithRadioButton(
                text = meta.name,
                checked = meta.id == selectedMetaId,
                onTap = {
                    selectedMetaId = meta.id
                },
            )
        }
    }

    DragHandle(
        stringResource(CommonString.action_choose),
        Modifier.padding(top = 20.dp),
        isTitleActive = selectedId.intValue != -1,
    ) {
        // The id is read when the handle is tapped, not when this lambda is created.
        onMetaSelected(selectedId.intValue)
    }
}
