package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

/**
 * The UserInfoMini widget: a shimmer while loading, then the layout its subtype names (type_1 or
 * type_2); an unknown subtype renders nothing.
 */
@Composable
fun UserInfoMini(
    data: ELKUserInfoMini,
    modifier: Modifier = Modifier,
    color: Color = Color.accentColor,
    onClick: (ELKUserInfoMini, CardItem?) -> Unit,
) {
    // The view model is keyed by the data's hash, so equal widgets share one instance.
    val vm = ViewModelResolver.rememberViewModel(checkNotNull(LocalViewModelStoreOwner.current), ElkViewModel::class, data.hashCode().toString()) as ElkViewModel
    // Sends the first show once per view model instance.
    LaunchedEffect(vm) { vm.subscribe(data) }
    val state = vm.stateFlow.collectAsState()
    // Loaded state wins only when it holds an ELKUserInfoMini; otherwise the passed data is shown.
    val info = (state.value.elkData as? ELKUserInfoMini) ?: data
    LaunchedEffect(info.isFill(), state.value.elkData, state.value.isLoading) {
        StateChangeEffectCollector(info.isFill(), vm, info, state).invoke(this)
    }
    when {
        state.value.isLoading && !info.isFill() -> UserInfoMiniShimmerType1(modifier)
        info.isFill() -> when (info.subtype) {
            SingleStrategy.INSTANCE -> {
                // The partner's elkSpaceUserInfoMini is the fallback width of the trailing space.
                val space = state.value.property.preferences.dimensions.elkSpaceUserInfoMini?.dp ?: ShimmerDimens.userInfoMiniSpace.dp
                UserInfoMiniType1(info, space, modifier, color, Color.bodyColor, onClick)
            }
            FactoryStrategy.INSTANCE -> UserInfoMiniType2(info, modifier, color, Color.bodyColor, Color.screenBackground(), onClick)
            else -> Unit
        }
        else -> Unit
    }
}
