/*
 * Renders a partner-defined custom element in Compose, backed by its own view model. The
 * composable resolves that view model, starts loading the element and collects its state. The
 * state decides between shimmer, content or nothing, and it supplies the partner colours. Content
 * is drawn by the element's own content lambda after its converter has run, and the shimmer by its
 * shimmer lambda.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import sid.sdk.ui.models.SIDPartnerColors
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

@Composable
internal fun CustomElement(
    data: ELKCustomElement<*>,
    modifier: Modifier = Modifier,
    onClick: ((ELKData, CardItem?) -> Unit)? = null
) {
    // Each element instance gets its own view model, keyed by the element's hash code.
    val viewModelKey = data.hashCode().toString()
    // Throws IllegalStateException when composed without a view model store owner.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val elementViewModel =
        ViewModelResolver.rememberViewModel(owner, ElkViewModel::class, viewModelKey) as ElkViewModel
    val elkViewModelState = elementViewModel.stateFlow.collectAsState()

    // Keyed on the view model, so loading starts once per view model instance and restarts only if
    // a different one is resolved.
    LaunchedEffect(elementViewModel) {
        AddCustomElementSuspend(elementViewModel, data).invoke(this)
    }

    val elkState = elkViewModelState.value
    // Until the state holds a custom element, the data passed in is shown; any other state data
    // type also falls back to it.
    val currentElement = elkState.elkData as? ELKCustomElement<*> ?: data
    // A filled element takes priority: loading and filled shows content, loading and unfilled
    // shows shimmer, and neither loading nor filled shows nothing.
    val showShimmer = elkState.isLoading && !currentElement.isFill()
    val showNothing = !elkState.isLoading && !currentElement.isFill()
    val fill = currentElement.isFill()
    val showElement = fill

    LaunchedEffect(fill, elkState.elkData, elkState.isLoading) {
        // A filled element is reported once loading has ended, as the other widgets do.
        if (fill && !elkViewModelState.value.isLoading) {
            elementViewModel.onIntent(DismissAction(currentElement))
        }
    }

    // Rebuilt only when the element changes; it passes the element and its click item to onClick.
    val sidClickAction = remember(currentElement) {
        mutableStateOf<() -> Unit>({ onClick?.invoke(currentElement, currentElement.click) })
    }

    val partnerProperty = elkState.property
    val primaryColor = partnerProperty.getPrimaryColorOrDefault()
    val secondaryColor = partnerProperty.getSecondaryColorOrDefault()
    val backgroundColor = partnerProperty.getWidgetBackgroundColorOrDefault()
    val contentColor = partnerProperty.getWarningColorOrDefault()
    val accentColor = partnerProperty.getThemeColorOrDefault()
    // Recomputed only when one of the five colours changes; wrapped in a lambda so ShowContent
    // reads them when it draws.
    val colors = remember(secondaryColor, backgroundColor, primaryColor, contentColor, accentColor) {
        val partnerColors = SIDPartnerColors(
            primaryColor,
            secondaryColor,
            backgroundColor,
            contentColor,
            accentColor
        )
        mutableStateOf({ partnerColors })
    }

    if (showShimmer) {
        ShowShimmer(
            element = currentElement,
            modifier = modifier
        )
    } else if (showElement) {
        ShowContent(
            element = currentElement,
            elementDataSource = remember(currentElement) { { currentElement } },
            colors = colors.value,
            modifier = modifier,
            onClick = sidClickAction.value
        )
    } else if (showNothing) {
        // Neither loading nor filled: nothing is shown.
    }
}

@Composable
private fun ShowContent(
    element: ELKCustomElement<*>,
    elementDataSource: () -> ELKCustomElement<*>,
    colors: () -> SIDPartnerColors,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Conversion reruns only when the data source lambda changes, which happens when the current
    // element changes.
    val converted = remember(elementDataSource) {
        mutableStateOf(element.converter(elementDataSource()))
    }
    Box {
        element.content(this, converted.value, colors(), modifier, onClick)
    }
}

@Composable
private fun ShowShimmer(
    element: ELKCustomElement<*>,
    modifier: Modifier = Modifier,
) {
    Box {
        element.shimmer(this, modifier)
    }
}
