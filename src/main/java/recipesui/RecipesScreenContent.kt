/*
 * Draws the fixed recipes start page: a light grey column with a toolbar that has no home button,
 * then three rows built from pairs of string and drawable resources. A button sits over the same
 * box at the bottom. RecipeItem draws each row as a white rounded card with a tinted icon tile, a
 * title that takes the free width and a trailing image.
 */
package recipesui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui2.AppButton
import toolbar.AppToolbar

/**
 * The recipes start page (the Kotlin form of app.recipes.screens.RecipesMainScreenKt, whose
 * decompiled Compose calls javac cannot build): a toolbar, three rows and a bottom button.
 */
@Composable
fun showScreenContent() {
    // Each pair is a title string resource and an icon drawable resource, and the rows appear in
    // this order.
    val items = listOf(
        StringRes.recipes_item_first to DrawableIds.ic_recipes_item_first,
        StringRes.recipes_item_second to DrawableIds.ic_recipes_item_second,
        StringRes.recipes_item_third to DrawableIds.ic_recipes_item_third,
    )
    Column(Modifier.fillMaxSize().background(ColorTokens.colorGrayLight)) {
        AppToolbar(
            title = stringResource(StringRes.recipes_title),
            showHomeButton = false,
            backgroundColor = ColorTokens.colorGrayLight,
        )
        // A Box lets the button align to the bottom edge over the rows instead of following them
        // in the column.
        Box(Modifier.fillMaxSize()) {
            Column(Modifier.padding(horizontal = 16.dp)) {
                items.forEach { (title, icon) -> RecipeItem(stringResource(title), icon) }
            }
            // The button has no action yet, as in the screen it stands for.
            AppButton(
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 8.dp).padding(horizontal = 16.dp),
                onClick = {},
            ) { Text(stringResource(StringRes.recipes_button)) }
        }
    }
}

/**
 * icon is a drawable resource id, which is handed to painterResource.
 */
@Composable
private fun RecipeItem(title: String, icon: Int) {
    // The card and the icon tile share one shape so that their corners match.
    val shape = RoundedCornerShape(16.dp)
    // Modifier order matters. The bottom padding comes before the height and background, so it
    // spaces the 58 dp cards apart outside the white shape, while the final horizontal padding
    // insets the content inside it.
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp).height(58.dp)
            .background(ColorTokens.colorWhite, shape).padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(40.dp).background(ColorTokens.colorGrayLight, shape), contentAlignment = Alignment.Center) {
            // The null contentDescription marks both images as decorative for accessibility.
            Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp))
        }
        // weight(1f) gives the title all the width left beside the 40 dp tile and the trailing
        // image, which pushes that image to the end.
        Text(title, Modifier.weight(1f).padding(horizontal = 12.dp), style = Typography.labelLarge, color = ColorTokens.colorTextPrimary)
        Image(painterResource(DrawableIds.ic_item_trailing), contentDescription = null)
    }
}
