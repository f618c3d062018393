package navigationlocals

import androidx.compose.runtime.Composable
import app.navigation.router.RouterState
import app.navigation.tab.TabRouter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import navigation.resultbuffer.ResultBuffer
import org.koin.compose.koinInject
import routing.getLocalRouter

/** The main screen's tab router (the one the main container binds). */
@Composable
fun currentMainRouter(): TabRouter = koinInject()

/** The outermost router: the one the main container's screen models are kept under. */
@Composable
fun currentRootNavigator(): RouterState {
    var router = getLocalRouter()
    while (true) router = router.parent ?: return router
}

/** The results other screens hand back to this one. */
@Composable
fun currentResultStore(): ResultStore = ResultStore(getLocalRouter().callbacks)

/** The results of the router's screens, by the result's class and the sending screen's tag. */
class ResultStore(private val buffer: ResultBuffer) {
    fun resultFlow(className: String, tag: String): Flow<Any> =
        buffer.getResultFlow<Any>(className, tag).mapNotNull { it.getContentIfNotHandled() }
}
