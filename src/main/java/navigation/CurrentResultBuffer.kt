package navigation

import androidx.compose.runtime.Composable
import navigation.resultbuffer.ResultBuffer
import routing.compose.localResultBuffer

/** The result buffer of the router the caller is drawn in (screens hand results back through it). */
@Composable
fun currentResultBuffer(): ResultBuffer = localResultBuffer
