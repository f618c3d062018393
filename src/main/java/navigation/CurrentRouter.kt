package navigation

import androidx.compose.runtime.Composable
import app.navigation.tab.TabRouter

/** The tab router of the tab container the caller is drawn in. */
@Composable
fun currentRouter(): TabRouter = app.navigation.tab.currentRouter.current
