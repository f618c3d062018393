/*
 * Holds fixed composable lambdas for the search screen: two section headings, two dividers, two
 * spacers and a list footer. Because they are vals of an object, each is created once and every
 * reference gets the same lambda instance. The two headings share padding, width and text style
 * and differ only in string resource and test id. The spacers take a LazyItemScope receiver so
 * they can be passed straight as lazy list item content, while the other lambdas take no receiver.
 */
package app.search2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.chat.pharmacist.VerticalSpacer
import app.price.TextStyleHelper
import app.resources2.StringRes
import app.ui.compose.withTestId
import footer.ListFooter

/**
 * Константные композаблы для SearchScreen
 */

object SearchScreenComposables {

    // Заголовки для секций
    
    val popularOffersLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(StringRes.popular_offers_label),
            modifier = Modifier
                .withTestId("popular_offers_label_tv")
                .fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, bottom = 10.dp),
            style = TextStyleHelper.resolve(Typography2.Companion.typography)
        )
    }

    /**
     * Same layout and style as popularOffersLabel, so a change to heading padding or style has to
     * be made in both.
     */
    val popularSuggestsLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(StringRes.popular_suggests_label),
            modifier = Modifier
                .withTestId("popular_suggests_label_tv")
                .fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, bottom = 10.dp),
            style = TextStyleHelper.resolve(Typography2.Companion.typography)
        )
    }
    
    // Разделительные композабли
    
    val spacerItemFirst: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(height = 16.dp)
    }
    
    /**
     * The 16 dp horizontal padding insets the line from both screen edges, and the 8 dp vertical
     * padding adds space above and below it.
     */
    val dividerFirst: @Composable () -> Unit = {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            color = ColorTokens.colorInfo
        )
    }
    
    /**
     * Same body as dividerFirst, but a separate value, so changing one does not change the other.
     */
    val dividerSecond: @Composable () -> Unit = {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            color = ColorTokens.colorInfo
        )
    }
    
    /**
     * Same 16 dp height as spacerItemFirst, also with a LazyItemScope receiver for use as lazy
     * list item content.
     */
    val spacerItemSecond: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(height = 16.dp)
    }
    
    // Нижний контент
    
    val bottomContent: @Composable () -> Unit = {
        ListFooter()
    }
}
