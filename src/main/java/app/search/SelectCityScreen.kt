/*
 * Shows a searchable list of regions for picking a city and turns the user's taps into actions for
 * a screen model. SelectCityScreen gets a SearchViewModel from Koin, passing its open-for-result
 * flag. It renders ScreenContent from the model's state and maps each ActivityStatus the UI
 * reports to a SelectCityAction. ScreenContent shows one body chosen by the list state: the region
 * list, a loading indicator, an error with retry, an idle illustration or a placeholder. One-off
 * events from the model are collected in a LaunchedEffect and drive the loader overlay, the sync
 * worker, navigation and error notifications, between the subscribe and unsubscribe actions sent
 * on entering and leaving composition.
 */
package app.search

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.selectcity.ActivityStatus
import app.selectcity.ListState
import app.selectcity.RegionUiModel
import app.selectcity.SelectCityScreenState
import app.selectcity.placeholder.SelectCityPlaceholder
import app.resources2.DrawableIds as DrawableRes
import app.resources2.ColorRes
import app.resources2.StringRes
import app.navigation6.SearchView
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId
import app.ui.compose.showIf
import ui.shimmer.ShimmerProvider
import app.chat.pharmacist.ColorTokens
import app.state.Fonts
import app.chat.pharmacist.TextStyles
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper
import toolbar.AppToolbar
import java.util.Locale
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import app.selectcity.SelectCityAction
import app.selectcity.SelectCityEvent
import delivery.screens.DeliveryScreenFactory
import inappnotification2.localController as LocalInAppNotificationController
import loading.LoadingIndicator
import navigation.BooleanCallback as ShowMainScreenAction
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import routing.compose.findActivityRouter
import routing.getLocalRouter
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.core.navigation.compose.screen.OptSingleStateScreen
import screenmodel.rememberKoinScreenModel
import worker.WorkerActions

/**
 * Stateless body of the screen: it reads the state holder and reports every gesture as an
 * ActivityStatus through onEvent, leaving the mapping to actions to the caller. Because
 * state.value is read here, each state change recomposes this function.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ScreenContent(
    state: State<SelectCityScreenState>,
    isBackVisible : Boolean,
    onEvent: (ActivityStatus) -> Unit,
) {
    // Despite its name this holds the software keyboard controller, which may be null, hence the
    // safe call after a region tap.
    val focusManager = LocalSoftwareKeyboardController.current
    ShimmerProvider {
        // overscroll effect is switched off for the whole screen
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            Box(
                modifier = Modifier
                    .background(ColorTokens.getColorWhite())
                    .statusBarsPadding()
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The back button appears only when isBackVisible is true; its click reports
                    // Close.
                    AppToolbar(
                        title = stringResource(StringRes.select_city_title),
                        showHomeButton = isBackVisible,
                        onHomeClick = {
                            onEvent.invoke(ActivityStatus.Close)
                        }
                    )
                    // The field's text comes from state.value.searchQuery, so what it shows
                    // follows the model's state; each change reports the whole new text as
                    // SearchChanged.
                    SearchView(
                        text = state.value.searchQuery,
                        hint = stringResource(StringRes.select_city_search_hint),
                        enabled = state.value.searchQuery.length > 0,
                        onTextChanged = {
                            onEvent.invoke(ActivityStatus.SearchChanged(it))
                        },
                        onClear = {
                            onEvent.invoke(ActivityStatus.ClearSearch)
                        },
                    )
                    // weight(1f) gives this area all the height left under the toolbar and search
                    // field, so the list scrolls inside it rather than pushing them away.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.Center,
                    ) {
                        // This local state shadows the parameter: inside the branches it is the
                        // list state, not the screen state.
                        when (val state = state.value.listState) {
                            is ListState.ShowList -> {
                                // A tap reports the region id and then hides the keyboard.
                                RegionList(
                                    list = state.list,
                                    query = state.query,
                                    onRegionClick = {
                                        onEvent.invoke(ActivityStatus.RegionClick(it))
                                        focusManager?.hide()
                                    }
                                )
                            }

                            is ListState.Loading -> {
                                LoadingIndicator()
                            }

                            // Error is matched by equality as a single object, while the other
                            // branches are type checks.
                            ListState.Error -> {
                                ErrorGroup(
                                    onRetry = {onEvent.invoke(ActivityStatus.Retry)}
                                )
                            }

                            is ListState.Idle -> {
                                // Idle shows the illustration with its prompt; Empty, below, shows
                                // SelectCityPlaceholder instead.
                                EmptyGroup()
                            }

                            is ListState.Empty -> {
                                SelectCityPlaceholder()
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}

/**
 * The background image is drawn first and the full-size column is stacked over it, so the icon and
 * text sit centered on top of the image, 16dp apart.
 */
@Composable
private fun EmptyGroup() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        contentAlignment = Alignment.Center,
    ) {
        // Decorative image with an empty description; the 32dp top padding moves it down relative
        // to the centered column.
        Image(
            painter = painterResource(DrawableRes.select_city_empty_background),
            contentDescription = "",
            modifier = Modifier.padding(top = 32.dp),
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(DrawableRes.select_city_empty_icon),
                contentDescription = "",
            )
            Text(
                text = stringResource(StringRes.select_city_empty),
                style = TextStyleHelper.textStyle(Typography2.typography),
            )
        }
    }
}

/**
 * Message, a fixed 120dp gap, then a full-width round retry button that calls onRetry directly.
 */
@Composable
private fun ErrorGroup(
    onRetry: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(StringRes.select_city_error),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            color = ColorTokens.getColorTextPrimary(),
            fontSize = 14.sp,
            fontFamily = Fonts.fontFamily(),
            letterSpacing = (-0.5).sp,
        )
        Spacer(modifier = Modifier.height(120.dp))
        TextButton(
            onClick = onRetry,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            shape = CircleShape,
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = colorResource(ColorRes.select_city_button_background)
            ),
        ) {
            Text(text = stringResource(StringRes.select_city_retry))
        }
    }
}

@Composable
private fun RegionList(
    list: List<RegionUiModel>,
    query: String,
    onRegionClick: (Int) -> Unit
) {
    val listState = rememberLazyListState()

    // Keyed on the list instance, so every new list, for example after the query changes, scrolls
    // back to the first item instead of keeping the old offset.
    LaunchedEffect(list) {
        listState.scrollToItem(0)
    }

    LazyColumn(
        modifier = Modifier
            .withTestId("cities_rv")
            .fillMaxSize(),
        state = listState
    ) {

        // Keys are built from region ids, so rows keep their identity when the list is filtered;
        // ids must be unique within one list, since LazyColumn rejects duplicate keys.
        items(
            items = list,
            key = {
                "region_short_item:${it.id}"
            },
            contentType = { null}
        ) {
            // Every row gets the same query, so each one bolds its own match.
            RegionShortItem(
                region = it,
                query = query,
                onClick = onRegionClick
            )
        }
    }
}

/**
 * One row: the name, bolded fully when the region is chosen or only at the query match otherwise,
 * and an optional hint line below.
 */
@Composable
private fun RegionShortItem(
    modifier : Modifier = Modifier,
    region: RegionUiModel,
    query: String,
    onClick: (Int) -> Unit,
) {
    // Remembered without keys, so it is computed once when the row enters composition.
    val isHighlightRequired = remember {
        region.isMoscow || (region.isSaintPetersburg)
    }

    // Example with isMoscow true and name "Moscow": query "Mo" is under 3 chars, so no hint; "Mos"
    // is contained, so no hint; "mos" is not, because contains is case-sensitive here, so the hint
    // shows.
    val isPartiallyVisible = remember(isHighlightRequired, query, region.name) {
        isHighlightRequired && (query.length >= 3) && (!region.name.contains(query))
    }

    // The click comes before padding, so the 16dp padded area also responds to taps.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .noRippleClick { onClick.invoke(region.id) }
            .padding(16.dp),
    ) {
        val text = region.name
        val textComposable = when{
            // A chosen region is fully SemiBold; no query match is highlighted in this branch.
            region.isChosen -> {
                buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = ColorTokens.getColorTextPrimary(),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = Fonts.fontFamily(),
                        )
                    ) {
                        append(text)
                    }
                }
            }
            else -> {
                // Otherwise the name is plain and only the first match gets a bold span.
                buildAnnotatedString {
                    append(text)
                    // highlight the part of the name that matches the query
                    val match = Regex(Regex.escape(query.lowercase(Locale.getDefault())))
                        .find(text.lowercase(Locale.getDefault()), 0)
                    // Regex.escape makes the query literal, so "." or "(" match themselves; both
                    // sides are lowercased with the default locale, so the match ignores case.
                    // Example: query "pet" in "Saint Petersburg" matches 6..8.
                    val range = match?.range
                    // addStyle takes an exclusive end while IntRange.last is inclusive, hence last
                    // + 1: the range 6..8 styles 6 until 9, "Pet". An empty query matches at 0
                    // with range 0..-1, giving the span 0 to 0, so nothing is bold.
                    if (range != null) {
                        addStyle(
                            SpanStyle(
                                color = ColorTokens.getColorTextPrimary(),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = Fonts.fontFamily(),
                            ),
                            range.first,
                            range.last + 1
                        )
                    }
                }
            }
        }

        Text(
            text = textComposable,
            modifier = Modifier.withTestId("city_tv"),
            style = TextStyleHelper.textStyle(Typography2.typography),
        )

        // The hint line is composed only when isPartiallyVisible is true.
        showIf(isPartiallyVisible) {
            Text(text = stringResource(StringRes.select_city_region_hint))
        }
    }
}

/**
 * The city list by name: the delivery container's city screen pushes it for "choose from the list"
 * ([isOpenForResultArg] as that screen got it). The chosen city starts the data sync; when it ends
 * the model opens the address map or the main screen.
 */
class SelectCityScreen(
    private val isOpenForResultArg: Boolean,
) : OptSingleStateScreen<SelectCityScreenState, SelectCityAction, SelectCityEvent, SearchViewModel>() {

    /**
     * isOpenForResultArg is passed as the Koin parameter when the model is created.
     */
    @Composable
    override fun rememberScreenModel(): SearchViewModel =
        rememberKoinScreenModel(parameters = { parametersOf(isOpenForResultArg) })

    @Composable
    override fun RenderState(
        state: State<SelectCityScreenState>,
        onAction: (SelectCityAction) -> Unit,
    ) {
        val context = LocalContext.current
        val router = getLocalRouter()
        // The model is fetched here as well to reach its events flow, which the state parameter
        // does not carry.
        val screenModel = rememberScreenModel()
        val showMainScreenAction = koinInject<ShowMainScreenAction>()
        val workerActions = koinInject<WorkerActions>()
        val notificationsController = LocalInAppNotificationController.current
        // Flag for the overlay loader, changed only by ShowLoader events.
        var isLoaderVisible by remember { mutableStateOf(false) }

        // Keyed on Unit, so it runs once per entry into composition: subscribe on entering and
        // unsubscribe on leaving, always in that pair.
        DisposableEffect(Unit) {
            onAction(SelectCityAction.SubscribeEvents)
            onDispose { onAction(SelectCityAction.UnsubscribeEvents) }
        }

        Box(modifier = Modifier.fillMaxSize()) {
            // The when is used as a value, so it must cover every ActivityStatus; a new status
            // will not compile until it is mapped here.
            ScreenContent(state, isBackVisible = true) { status ->
                onAction(
                    when (status) {
                        ActivityStatus.Close -> SelectCityAction.Back
                        is ActivityStatus.SearchChanged -> SelectCityAction.SearchQuery(status.query)
                        ActivityStatus.ClearSearch -> SelectCityAction.ClearSearch
                        is ActivityStatus.RegionClick -> SelectCityAction.SelectCityById(status.id)
                        ActivityStatus.Retry -> SelectCityAction.LoadRegions
                    },
                )
            }
            // Drawn after ScreenContent in the same Box, so the indicator lies on top of the
            // content.
            if (isLoaderVisible) LoadingIndicator()
        }

        // Keyed on screenModel, so collection restarts only if the model instance changes. Null
        // events, and events whose consume() gives null, are skipped by returning from the lambda.
        LaunchedEffect(screenModel) {
            screenModel.events.collect { event ->
                when (val content = event?.consume() ?: return@collect) {
                    is SelectCityEvent.ShowLoader -> isLoaderVisible = content.isVisible
                    is SelectCityEvent.StartSyncService -> workerActions.start(true)
                    // NavigateBack pops the local router's top state, while Proceed below pops the
                    // activity router's, two different routers.
                    SelectCityEvent.NavigateBack -> router.popTopState()
                    // The same city again when opened for a result: nothing changes, the container closes.
                    SelectCityEvent.Proceed -> findActivityRouter().popTopState()
                    // Both events end the same way, calling the main-screen action with true.
                    SelectCityEvent.OpenMainScreen, SelectCityEvent.ShowMainSelectCityScreenWithSavedAddresses ->
                        showMainScreenAction.onResult(true)
                    // The third argument is the negated flag: when the screen was opened for a
                    // result it is false.
                    SelectCityEvent.OpenAddressMap ->
                        router.state.push(DeliveryScreenFactory.createUserAddressMapScreen("", true, !isOpenForResultArg))
                    is SelectCityEvent.ShowError -> notificationsController.show(
                        context.getString(R.string.errorTitle),
                        context.getString(R.string.select_city_technical_error_message),
                        R.drawable.ic_error,
                    )
                    else -> Unit
                }
            }
        }
    }

    /**
     * 0 tells Parcel there are no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Only the flag is written, as 1 or 0; createFromParcel reads that single int back with != 0,
     * so writes and reads must stay in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isOpenForResultArg) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SelectCityScreen> {
            override fun createFromParcel(parcel: Parcel): SelectCityScreen = SelectCityScreen(parcel.readInt() != 0)
            // The array starts filled with nulls, as the Parcelable.Creator contract allows.
            override fun newArray(size: Int): Array<SelectCityScreen?> = arrayOfNulls(size)
        }
    }
}
