/*
 * Shared UI helpers that turn exceptions into user-facing messages, map cart button types to
 * labels and provide lazy ToastHelper delegates for activities and fragments. Message text comes
 * from string resources, and labels come from CartProductInfoLoader values.
 */
package app.format

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import app.di2.ServiceLocator2
import app.recommendation2.CartProductInfoLoader
import app.resources2.StringRes
import app.ui.getAppContext
import kotlinx.serialization.json.Json
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.utils.network.ApiException
import ru.sylalio.lanmenix.utils.network.ConnectionException
import ru.sylalio.lanmenix.utils.network.getApiError
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

/**
 * For API errors the order is the message parsed from the response, then the caller's fallback,
 * then the default string. Connection errors always give the connection message and ignore
 * fallback.
 */
fun Exception.errorMessageOf(context: Context = getAppContext(), fallback: String? = null): String =
    when (this) {
        is ApiException -> {
            // Looks up the Json from the root scope on every call, so the locator
            // must be set up before any ApiException is formatted.
            val json = ServiceLocator2.getRegistry().get<Json>()
            getApiError(json)?.message ?: (fallback ?: context.getString(StringRes.defaultErrorMessage))
        }
        is ConnectionException -> context.getString(StringRes.connectionErrorMessage)
        else -> fallback ?: context.getString(StringRes.defaultErrorMessage)
    }

/**
 * SWIPE maps to the REMOVE value; any other type gives an empty label.
 */
fun ButtonType.buttonTypeLabel(): String = when(this) {
    ButtonType.BUTTON -> CartProductInfoLoader.ADD.value()
    ButtonType.PLUS -> CartProductInfoLoader.PLUS.value()
    ButtonType.MINUS -> CartProductInfoLoader.MINUS.value()
    ButtonType.SWIPE -> CartProductInfoLoader.REMOVE.value()
    else -> ""
}

fun Activity.createWithActivity(
    context: Context = this,
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED
): Lazy<ToastHelper> = lazy(mode) { context.newDefaultHelper() }

/**
 * The default context is resolved when this function is called, not on first access: the
 * fragment's context if it is attached, otherwise the application context. The helper is built
 * once, on the first read of the delegate.
 */
fun Fragment.createWithFragment(
    context: Context = this.context ?: getAppContext(),
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED
): Lazy<ToastHelper> = lazy(mode) { context.newHelperForContext() }

private fun Context.newDefaultHelper() = ToastHelper(this)
private fun Context.newHelperForContext() = ToastHelper(this)
