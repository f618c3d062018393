package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

/**
 * The "UserInfo" card of the ELK sheet ([ClickHandler], built by ElkDataMapper): the user's avatar
 * (or initials), title and value line; the value is the click target when it has a click action.
 */
@Composable
fun ErrorScreenContent(
    data: ClickHandler,
    modifier: Modifier = Modifier,
    color: Color = Color.accentColor,
    onClick: (ClickHandler, CardItem?) -> Unit,
) {
    // Keyed by the data's hash, as the sheet's other cards are.
    val vm = ViewModelResolver.rememberViewModel(checkNotNull(LocalViewModelStoreOwner.current), ElkViewModel::class, data.hashCode().toString()) as ElkViewModel
    // Sends the card once per view model instance, not on every recomposition.
    LaunchedEffect(vm, block = EmitFlowCoroutine2(vm, data))
    val state = vm.stateFlow.collectAsState()
    val userInfo = (state.value.elkData as? ClickHandler) ?: data
    // A filled card is reported as shown once it is not loading.
    LaunchedEffect(userInfo.isFill(), state.value.elkData, state.value.isLoading) {
        dismissIfIdle(userInfo.isFill(), vm, userInfo, state)
    }
    when {
        state.value.isLoading && !userInfo.isFill() -> UserInfoDataBlockShimmer(modifier)
        userInfo.isFill() -> Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            val icon = userInfo.icon
            val initials = userInfo.initials
            if (icon != null) {
                AsyncImageWithCache(model = icon, contentDescription = "", modifier = Modifier.size(userInfo.iconSize?.dp ?: ShimmerDimens.iconSize.dp))
            } else if (initials != null) {
                ProfileImageText(initials, color = color)
            }
            userInfo.title?.let { UserInfoType2Text(it, textAlign = TextAlign.Center) }
            userInfo.value?.let { value ->
                // Without a click action the value takes the themed text colour and is not clickable.
                val click = userInfo.valueClick
                UserInfoPhoneText(
                    value,
                    Modifier.clickable(enabled = click != null) { onClick(userInfo, click) },
                    color = if (click == null) Color.textColor else color,
                )
            }
        }
        else -> Unit
    }
}
