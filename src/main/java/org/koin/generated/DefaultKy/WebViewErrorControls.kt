package org.koin.generated.DefaultKy

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import sid.sdk.auth.R

/** The web-auth error page's "start again" button: the repeat icon and text on the partner's colour. */
@Composable
fun iconButtonDrawable(onClick: () -> Unit, modifier: Modifier = Modifier, color: Color) {
    Button(onClick = onClick, modifier = modifier, colors = ButtonDefaults.buttonColors(containerColor = color)) {
        Image(painter = painterResource(R.drawable.ic_repeat), contentDescription = null, modifier = Modifier.padding(end = 8.dp))
        with(WebViewRepeatButtonContent(Color.White)) { Content() }
    }
}

/** A back/close arrow: the given drawable turned by [rotation] degrees, calling [onClick] when tapped. */
@Composable
fun arrowBack(modifier: Modifier = Modifier, rotation: Float, @DrawableRes icon: Int, onClick: () -> Unit) {
    Image(
        painter = painterResource(icon),
        contentDescription = "Назад",
        modifier = modifier.rotate(rotation).clickable(onClick = onClick),
    )
}
