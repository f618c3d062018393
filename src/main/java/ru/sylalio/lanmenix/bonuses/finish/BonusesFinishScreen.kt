/*
 * Compose screen for the bonuses finish step that shows the title from its state and passes user
 * actions to a screen model obtained through Koin. On create it logs a screen-open analytics
 * event. While the lifecycle is at least STARTED it collects one-shot effects, and the only effect
 * handled opens a chooser of installed mail apps, showing a toast if that fails. The screen holds
 * no data of its own, so its Parcelable form is a single int that is written and then read back
 * and ignored.
 */
package ru.sylalio.lanmenix.bonuses.finish

import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Parcelable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

import e00.BonusesFinishComponents
import e00.BonusesFinishScreenModel

import f00.BonusesFinishAction
import f00.BonusesFinishEffect
import f00.BonusesFinishState

import events.EventWrapper

import app.resources2.StringRes

import app.ui.compose.ComposeEffects

import org.koin.compose.currentKoinScope

import logging.Logger

import events.ScreenEvent

import app.format.ToastHelper

import screenmodel.rememberKoinScreenModel

import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen

class BonusesFinishScreen :  SingleStateScreen<BonusesFinishState, BonusesFinishAction, BonusesFinishEffect, BonusesFinishScreenModel>(), Parcelable {
    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    @Composable
    override fun rememberScreenModel(): BonusesFinishScreenModel = rememberKoinScreenModel()

    @Composable
    override fun RenderState(
        state: BonusesFinishState,
        uiEffect: SharedFlow<EventWrapper<BonusesFinishEffect>?>,
        onAction: ((BonusesFinishAction) -> Unit),
    ) {
        val toastHelper = remember { ToastHelper() }
        val scope = currentKoinScope()
        // Keyed on the Koin scope, so the logger is looked up again only when the scope changes,
        // not on every recomposition.
        val logger: Logger = remember(scope) { scope.get(Logger::class, null) }
        val context = LocalContext.current
        val screenModel = rememberKoinScreenModel<BonusesFinishScreenModel>()

        // Событие аналитики об открытии экрана
        ComposeEffects.observeLifecycle(
            onCreate = { logger.log(ScreenEvent("BonusesFinishScreen")) },
        )

        val owner = LocalLifecycleOwner.current
        // Keyed on the flow, so collection restarts only when a different flow instance is passed
        // in.
        LaunchedEffect(uiEffect) {
            // Collection is cancelled when the lifecycle drops below STARTED and restarted when it
            // returns, so no effects are handled while the screen is stopped.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                uiEffect.collect(EffectHandler(this@BonusesFinishScreen, context, toastHelper))
            }
        }

        val title = state.title()

        BonusesFinishComponents.render(
            masthead = title,
            onAction = { action -> screenModel.onAction(action) },
        )
    }

    /**
     * Keeps the screen, context and toast helper so the collector can run effects without
     * capturing composable state.
     */
    private class EffectHandler(
        private val screen: BonusesFinishScreen,
        private val context: Context,
        private val toastHelper: ToastHelper,
    ) : FlowCollector<EventWrapper<BonusesFinishEffect>?> {
        override suspend fun emit(value: EventWrapper<BonusesFinishEffect>?) {
            handleEffect(value)
        }

        private suspend fun handleEffect(eventWrapper: EventWrapper<BonusesFinishEffect>?) {
            // A null wrapper or null content goes to the empty null branch, so nothing happens.
            when (eventWrapper?.content()) {
                BonusesFinishEffect.OpenMailClient -> {
                    try {
                        screen.sendEmail(context)
                    } catch (e: Exception) {
                        toastHelper.show(context.getString(StringRes.open_mail_client_error))
                    }
                }
                null -> {

                }
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BonusesFinishScreen> = ParcelCreator()
    }

    // Открывает выбор среди установленных почтовых клиентов
    private fun sendEmail(context: Context) {
        // A mailto: VIEW intent matches the apps that can handle mail links, and MATCH_ALL asks
        // for every matching activity.
        val emailIntent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"))
        val packageManager = context.packageManager
        val resInfo = packageManager.queryIntentActivities(
            emailIntent,
            PackageManager.MATCH_ALL,
        )
        // With no matching app, nothing is launched and no error is shown.
        if (resInfo.isNotEmpty()) {
            // The first match is the chooser's main target. With three matches, index 0 is the
            // main target and indexes 1 and 2 become extra entries.
            val emailPackageName = resInfo[0].activityInfo.packageName

            val intent = packageManager.getLaunchIntentForPackage(emailPackageName)
            val chooser = Intent.createChooser(intent, null)

            val intentList = ArrayList<LabeledIntent>()
            // Starts at 1 so the first app is not listed twice.
            for (i in 1 until resInfo.size) {
                val ri = resInfo[i]
                val packageName = ri.activityInfo.packageName
                val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
                intentList.add(
                    LabeledIntent(
                        launchIntent,
                        packageName,
                        ri.loadLabel(packageManager),
                        ri.icon
                    )
                )
            }

            val emailChooserIntent: Array<out Parcelable> =
                intentList.toTypedArray<LabeledIntent>()
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, emailChooserIntent)
            ContextCompat.startActivity(context, chooser, null)
        }
    }

    // region Parcelable

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // Writes one int only so the parcel is not empty. createFromParcel must read exactly this
        // value for the two to stay in step.
        dest.writeInt(1)
    }

    class ParcelCreator : android.os.Parcelable.Creator<BonusesFinishScreen> {
        override fun createFromParcel(parcel: android.os.Parcel): BonusesFinishScreen {
            parcel.readInt()
            // A new instance is enough because the screen has no fields to restore.
            return BonusesFinishScreen()
        }
        override fun newArray(size: Int) = arrayOfNulls<BonusesFinishScreen>(size)
    }
    // endregion
}
