package app.state2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import java.util.UUID

/** The value a local holds here, which must have been provided by an enclosing screen. */
val <T : Any> CompositionLocal<T?>.currentValue: T
    @Composable
    @ReadOnlyComposable
    get() = checkNotNull(current) { "No value is provided for $this here" }

/** The local's value, which an enclosing screen or router must have provided. */
@Composable
@ReadOnlyComposable
fun <T : Any> requireCurrent(local: CompositionLocal<T?>): T = local.currentValue

/** A fresh key for one registration (saved with rememberSaveable by its callers). */
fun generateUniqueKey(): String = UUID.randomUUID().toString()
