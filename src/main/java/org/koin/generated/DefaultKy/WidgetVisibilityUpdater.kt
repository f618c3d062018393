/*
 * Rebuilds the owner's ELK state from override maps: it picks a base tree for the current UI key,
 * drops widgets hidden by overrides or listed in falseWidgets, trims edge dividers, derives the
 * flags and passes all of it to owner.updateState.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

class WidgetVisibilityUpdater(
    private val owner: ElkViewModel,
) : suspend (Map<String, Boolean>, Map<String, Boolean>, Map<String, ELKData>, Set<String>, PartnerProperty2) -> Unit {
    override suspend operator fun invoke(
        visibilityOverrides: Map<String, Boolean>,
        rawDisableOverrides: Map<String, Boolean>,
        rawTrueWidgets: Map<String, ELKData>,
        falseWidgets: Set<String>,
        state: PartnerProperty2
    ) {
        val previousState = owner.stateFlow.value.elkData
        val currentState = owner.uiState.value

        val currentUi = ElkViewModel.run { currentState.keyOf() }
        val currentKey = currentUi ?: currentState.toString()

        // A missing entry counts as true, so when the key has no disable override, isLoading is
        // reported as true.
        val disableOverrides = rawDisableOverrides[currentKey] ?: true
        val visibilityOverride = visibilityOverrides[currentKey]

        // A tree stored in rawTrueWidgets under the current key replaces the current state as the
        // starting point.
        val baseState = rawTrueWidgets[currentKey] ?: currentState

// Базовое состояние, к которому применяются фильтры виджетов
        var updatedRoot: ELKData = baseState

        if (updatedRoot.widgets?.isNotEmpty() == true) {
            // Fill boxes always pass this filter.
            val filteredList = updatedRoot.widgets
                ?.filter { box ->
                    if (box.isFill()) return@filter true

                    val key = ElkViewModel.run { box.keyOf() }
                    // Both the box key and its toString are checked; e.g. visibilityOverrides
                    // {"a": true} drops box "a" unless rawDisableOverrides also holds "a": true.
                    val isHidden = (visibilityOverrides[key] == true) || (visibilityOverrides[box.toString()] == true)
                    val shouldShowByDisabled = rawDisableOverrides[key] == true || rawDisableOverrides[box.toString()] == true

                    // скрываем бокс, если он отмечен в visibilityOverrides и не отмечен в rawDisableOverrides
                    !(isHidden && !shouldShowByDisabled)
                }
            // Keeps the original object when nothing was filtered out.
            updatedRoot = if (updatedRoot.widgets == filteredList) updatedRoot else updatedRoot.replaceWidgets(filteredList)
        }


// применим falseWidgets: удаляем боксы, если toString у элемента находится в falseWidgets
        if (falseWidgets.isNotEmpty() && (updatedRoot.widgets?.isNotEmpty() == true)) {
            val removed = updatedRoot.widgets
                ?.filter { box -> box.toString() !in falseWidgets }
            updatedRoot = updatedRoot.replaceWidgets(removed)
        }

        val trimmedRoot = ElkViewModel.run { updatedRoot.stripEdgeDividers() }

        // True only for an ELKRoot base whose trimmed tree still has widgets and passes canBeShown
        // with copies of both maps.
        val editableForInfo =
            (baseState is ELKRoot) &&
                    (trimmedRoot.widgets?.isNotEmpty() == true) &&
                    with(owner) { trimmedRoot.canBeShown(copyHashMap(visibilityOverrides), copyHashMap(rawDisableOverrides)) }

        // With an ELKRoot previous state, this needs a non-null override and a false disable
        // entry; otherwise the raw override, possibly null, is used.
        val resolvedOverride = if (previousState is ELKRoot) {
            if (visibilityOverride != null && disableOverrides.not()) {
                with(owner) {
                    trimmedRoot.allWidgetsVisible(copyHashMap(visibilityOverrides), copyHashMap(rawDisableOverrides))
                }
            } else {
                false
            }
        } else {
            visibilityOverride
        }

        // A base state that has no key and is not a fill is marked visible under its toString.
        if (ElkViewModel.run { baseState.keyOf() } == null && baseState.isFill().not()) {
            val elkData = baseState
            val uiRamStorage = owner.elkInteractor.handleNotValidDataUseCase.uiStateRepository
            uiRamStorage.updateVisibility(elkData.toString(), true)
        }

        owner.updateState(
            isLoading = disableOverrides,
            isError = resolvedOverride,
            isAnyChildWasLoaded = editableForInfo,
            property = state,
            elkData = trimmedRoot,
        )
    }
}
