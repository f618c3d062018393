/*
 * Renders the ELK root screen in Compose. ELKScreen waits for a partner id from RAM storage,
 * builds a fallback ELKRoot from the container parameters, and resolves an ElkViewModel keyed by
 * those parameters and the partner id. It sends FirstShowEvent once per view model, then turns the
 * view model state into a loader, an error screen or content. Once children have loaded it sends
 * DismissAction. Colors and horizontal padding come from the state's property and are passed to
 * ShowContent, which renders each widget by type with spacers between items.
 */
package sid.sdk.ui.screens.compose.elk.root

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.koin.generated.DefaultKy.BottomSheetLoader
import org.koin.generated.DefaultKy.CustomElement
import org.koin.generated.DefaultKy.DiLogger2
import org.koin.generated.DefaultKy.ELKInfoCardLong
import org.koin.generated.DefaultKy.ELKNoScrollSection
import org.koin.generated.DefaultKy.ELKRoot
import org.koin.generated.DefaultKy.ELKSliderSection
import org.koin.generated.DefaultKy.ELKUserInfoMini
import org.koin.generated.DefaultKy.ItemDataButtonBlock
import org.koin.generated.DefaultKy.ElkDividerRenderer
import org.koin.generated.DefaultKy.ElkDividerData
import org.koin.generated.DefaultKy.ELKRootType
import org.koin.generated.DefaultKy.ElkLaunchHandler
import org.koin.generated.DefaultKy.ElkViewModel
import org.koin.generated.DefaultKy.CardItem
import org.koin.generated.DefaultKy.DismissAction
import org.koin.generated.DefaultKy.FirstShowEvent
import org.koin.generated.DefaultKy.ReloadIntent
import org.koin.generated.DefaultKy.ViewModelResolver
import org.koin.generated.DefaultKy.get
import org.koin.generated.DefaultKy.updateElkState
import org.koin.generated.DefaultKy.showErrorScreen
import org.koin.generated.DefaultKy.GeneralRamStorage
import org.koin.generated.DefaultKy.InfoCardLong
import org.koin.generated.DefaultKy.ListSection
import org.koin.generated.DefaultKy.ConfigSource
import org.koin.generated.DefaultKy.NoScrollSection
import org.koin.generated.DefaultKy.PhoneBlockElements
import org.koin.generated.DefaultKy.PhoneBlockData
import org.koin.generated.DefaultKy.ScrollSection
import org.koin.generated.DefaultKy.ScrollSectionData
import org.koin.generated.DefaultKy.ShimmerDimens
import org.koin.generated.DefaultKy.SliderSection
import org.koin.generated.DefaultKy.StandRamStorage
import org.koin.generated.DefaultKy.UserInfoMini
import org.koin.generated.DefaultKy.getPrimaryColorOrDefault
import org.koin.generated.DefaultKy.getSecondaryColorOrDefault
import org.koin.generated.DefaultKy.getThemeColorOrDefault
import org.koin.generated.DefaultKy.getWarningColorOrDefault
import org.koin.generated.DefaultKy.getWidgetBackgroundColorOrDefault
import org.koin.generated.DefaultKy.formatContainerVersion
import sid.sdk.elk.presentation.container.models.ELKContainerParameters
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * Главный корневой экран ELK
 *
 * Отображает контент динамического интерфейса, созданный с помощью Elk.
 * Управляет состояниями загрузки, ошибок и изменения свойств партнера.
 * Поддерживает динамическое обновление при смене данных пользователя.
 *
 * @param modifier Модификатор для настройки внешнего вида root-контейнера
 * @param activity Функция, возвращающая FragmentActivity
 * @param parameters Параметры контейнера ELK
 */
@Composable
@Suppress("FunctionName", "FunctionNaming")
fun ELKScreen(modifier: Modifier = Modifier, activity: () -> FragmentActivity, parameters: ELKContainerParameters = ELKContainerParameters(), ) {
    // Mirrors the last non-empty partner id across recompositions so the view model key below
    // follows the current user.
    val hash: MutableState<String> = remember { mutableStateOf("") }
    val storage: GeneralRamStorage by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<GeneralRamStorage>() }
    // Collected as Compose state, so a partner id change recomposes the screen and reaches the key
    // check below.
    val stand: String by (storage as StandRamStorage).partnerIdFlow.collectAsState()
    // With no partner id the screen reserves a fixed-height empty box, logs, and returns before
    // any view model is created.
    if (stand == "") {
        Box(Modifier.height(ShimmerDimens.emptyHeight.dp))
        DiLogger2.log("ELK", "Необходимо установить userID")
        return
    } else if (stand != hash.value) hash.value = stand
    // Rebuilt only when parameters change; a null containerName falls back to the fixed root
    // screen name.
    val model = remember(parameters) {
        val name = parameters.containerName ?: "!ITS_ELK_ROOT_SCREEN!"
        val version: String? = parameters.formatContainerVersion()
        mutableStateOf(ELKRoot(load = name, versionPart = version, rootType = ELKRootType.MAIN_SCREEN))
    }
    // Ключ включает userID, поэтому при смене пользователя создаётся новая ViewModel
    val key = parameters.hashCode().toString() + hash.value
    // The key concatenates the parameters hash and the partner id, e.g. hash 123 with partner "A"
    // gives "123A". Switching to "B" gives "123B" and resolves a separate view model instead of
    // reusing the old one.
    val vm = ViewModelResolver.rememberViewModel(checkNotNull(LocalViewModelStoreOwner.current), ElkViewModel::class, key) as ElkViewModel

    val state = vm.stateFlow.collectAsState()

    // Keyed on vm, so the first-show intent is sent once per resolved view model, including after
    // a user switch.
    LaunchedEffect(vm) { vm.onIntent(FirstShowEvent(model.value)) }

    // Получаем данные из состояния
    val res = state.value.property

    // A fresh holder is created whenever the property instance changes. This same holder is the
    // one later passed to updateElkState.
    val resState = remember(res) { mutableStateOf(res) }

    val hex = resState.value.getThemeColorOrDefault()
    val bg = resState.value.getWidgetBackgroundColorOrDefault()
    val pr = resState.value.getSecondaryColorOrDefault()
    val err = resState.value.getWarningColorOrDefault()
    val ui = resState.value.getPrimaryColorOrDefault()
    val dimensions = resState.value.preferences.dimensions
    // Falls back to the default shimmer padding when the preferences carry no
    // elkHorizontalPadding.
    val dim = remember(dimensions) {
        mutableStateOf(dimensions.elkHorizontalPadding?.dp ?: ShimmerDimens.horizontalPadding.dp)
    }
    // Every rendered element reports clicks through this handler, which is given both the view
    // model and the activity provider.
    val click: (ELKData, CardItem?) -> Unit = ElkLaunchHandler(vm, activity)
    val data = state.value
    // Корень из состояния имеет приоритет над исходным
    val element = data.elkData as? ELKRoot ?: model.value
    // Loading counts only without an error, so an error state is never masked by the loader.
    val press = data.isLoading && !data.isError
    // Content is shown only for a root that reports isFill and has no error.
    val fill: Boolean = element.isFill() && !data.isError
    val error = data.isError
    // Runs again each time the error flag flips, for both true and false values.
    LaunchedEffect(error) { updateElkState(error, vm, element, resState) }
    // Restarts on any of the four keys. It dismisses only when content is fillable, at least one
    // child has loaded and loading has finished.
    LaunchedEffect(fill, data.elkData, data.isLoading, data.isAnyChildWasLoaded) {
        if (fill && data.isAnyChildWasLoaded && !data.isLoading) vm.onIntent(DismissAction(element))
    }

    when {
        // Branch order matters: while loading, the loader wins even if fill is already true.
        press -> BottomSheetLoader(height = ShimmerDimens.loaderHeight.dp, color = hex)
        // An error screen appears only for the root screen (no containerName) with elkError set;
        // otherwise an error renders nothing.
        error -> if (resState.value.elkError && parameters.containerName == null) {
            // The retry callback sends ReloadIntent for the current root.
            showErrorScreen(
                resState.value.preferences.elkErrorType,
                resState.value.preferences,
                modifier.padding(horizontal = dim.value),
            ) { vm.onIntent(ReloadIntent(element)) }
        }

        fill -> ShowContent(modifier, element, hex, bg, pr, err, ui, dim.value, click)
    }
}

/**
 * Renders the root's widgets top to bottom, dispatching each to its renderer by type and passing
 * the shared colors, padding and click handler.
 */
@Composable
@Suppress("FunctionName", "FunctionNaming")
fun ShowContent(
    modifier: Modifier,
    root: ELKRoot,
    primaryColor: Color,
    backgroundColor: Color,
    serviceGray: Color,
    errorColor: Color,
    containerElementColor: Color,
    horizontalPadding: Dp,
    onClick: (ELKData, CardItem?) -> Unit,
) {
    // The element list is snapshotted per root.widgets instance, so index-based neighbour checks
    // see a single consistent list.
    val elements by remember(root.widgets) { mutableStateOf(root.widgets) }
    Column(modifier = modifier.fillMaxWidth().wrapContentHeight(unbounded = false)) {
        // ELKRoot entries and unmatched types draw nothing, but they still receive the trailing
        // spacer unless they are last.
        elements.forEachIndexed { index, data ->
            when (data) {
                is ELKRoot -> Unit
                is ItemDataButtonBlock -> ItemDataButtonBlock(data, Modifier.padding(horizontal = horizontalPadding), primaryColor, onClick)
                is ELKInfoCardLong -> InfoCardLong(
                    data = data,
                    onClick = onClick,
                    backgroundColor = backgroundColor,
                    secondaryColor = serviceGray,
                    errorColor = errorColor,
                )
                is ELKUserInfoMini -> UserInfoMini(data, Modifier.padding(horizontal = horizontalPadding), onClick = onClick)
                is PhoneBlockData -> PhoneBlockElements.PhoneBlock(data, Modifier.padding(horizontal = horizontalPadding), primaryColor, onClick)
                is ConfigSource -> ListSection(
                    data,
                    Modifier.padding(horizontal = horizontalPadding),
                    primaryColor,
                    backgroundColor,
                    serviceGray,
                    containerElementColor,
                    errorColor,
                    onClick,
                )
                is ELKNoScrollSection -> NoScrollSection(data, Modifier.padding(horizontal = horizontalPadding), primaryColor, onClick)
                is ScrollSectionData -> ScrollSection(data, Modifier, onClick)
                is ELKSliderSection -> SliderSection(data, Modifier, onClick)
                is ElkDividerData -> {
                    // Соседние разделители отображаются слитно
                    val afterDivider = index - 1 >= 0 && elements[index - 1] is ElkDividerData
                    // For [button, divider, divider, card], the first divider gets skipTop false,
                    // skipBottom false and skipSides false. The second divider gets skipSides true
                    // because its predecessor is a divider. Only a divider at index 0 skips its
                    // top, and only one at the last index skips its bottom.
                    ElkDividerRenderer.SpacerELK(
                        data = data,
                        skipTop = index == 0,
                        skipBottom = elements.lastIndex == index,
                        skipSides = afterDivider,
                    )
                }
                is ELKCustomElement<*> -> CustomElement(data, Modifier, onClick)
                else -> Unit
            }
            // Dividers never get a trailing spacer, and the last element never does either, so the
            // column ends without a gap.
            if (elements.lastIndex != index && data !is ElkDividerData) {
                // Padding applies on every side of an empty Spacer, so the vertical gap is twice
                // itemSpacing.
                Spacer(Modifier.padding(ShimmerDimens.itemSpacing.dp))
            }
        }
    }
}
