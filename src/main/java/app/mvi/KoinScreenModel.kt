package app.mvi

import androidx.compose.runtime.Composable
import org.koin.compose.koinInject

/** A screen block's model as Koin provides it (the name the blocks' default arguments call). */
@Composable
inline fun <reified T : Any> koinScreenModel(): T = koinInject()
