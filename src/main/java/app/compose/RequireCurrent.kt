package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import app.state2.requireCurrent as requireLocal

/** The local's value, which an enclosing screen or router must have provided. */
@Composable
@ReadOnlyComposable
fun <T : Any> CompositionLocal<T?>.requireCurrent(): T = requireLocal(this)
