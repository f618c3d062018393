/*
 * Shows a list of environments of one EnvironmentType, where the user can select one, open its
 * details, add a new one and save the selection. The list comes from the environmentsFlow of
 * EnvironmentsViewModel. Taps push detail dialogs onto the bottom sheet router, and Save calls the
 * model and notifies the container model. Two collectors tied to the lifecycle close the screen
 * when a save event arrives and hand results from the details screen to the model. The screen is
 * parcelled by writing only the name of its mode, which the nested creator reads back.
 */
package ru.sylalio.lanmenix.secret.ui.environments.list

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import button.AppTextButton
import app.environment.details.EnvironmentDetailsIntent
import app.environments.list.AddEnvironmentItem
import environments.EnvironmentEditorComposables
import app.environments.list.EnvironmentEditorItem
import app.environments.list.EnvironmentType
import app.environments.list.EnvironmentsViewModel
import composeutils.plus
import navigation.currentResultBuffer
import routing.getLocalRouter as currentRouterState
import org.koin.core.parameter.parametersOf
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import screenmodel.koinNavigatorScreenModel
import screenmodel.rememberKoinScreenModel as koinScreenModel
import secret.ui.factory.SecretScreenFactory
import secret.CommonInteractor as SecretContainerScreenModel
import app.ui.compose.withTestId as testId
import app.chat.pharmacist.ColorTokens.colorWhite as ScreenBackground
import app.format.ToastHelper

/**
 * mode is the only state written to the parcel, and it decides which environments the model is
 * built for.
 */
class EnvironmentEditorScreen(private val mode: EnvironmentType) : ParcelableScreen {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnvironmentEditorScreen> = EnvironmentEditorScreenCreator()
    }

    @Composable
    override fun Content() {
        val listState = rememberLazyListState()
        val routerState = currentRouterState()
        val router = routerState.bottomSheetState
        // The mode is passed as a Koin parameter, so the model is created for this environment
        // type.
        val viewModel = koinScreenModel<EnvironmentsViewModel>(parameters = { parametersOf(mode) })
        // Taken through the router state, unlike the list model, which is taken for this screen.
        val containerModel = routerState.koinNavigatorScreenModel<SecretContainerScreenModel>()
        val state by viewModel.environmentsFlow.collectAsStateWithLifecycle()
        val context = LocalContext.current
        // Built again on every recomposition from the current context.
        val toastHelper = ToastHelper(context)
        val resultBuffer = currentResultBuffer()

        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = EnvironmentEditorComposables.topBar,
            backgroundColor = ScreenBackground,
        ) { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding.plus(PaddingValues.Absolute(top = 32.dp))),
            ) {
                LazyColumn(
                    modifier = Modifier.testId("recycler"),
                    state = listState,
                ) {
                    // Restricted environments are shown disabled, but their details tap still runs
                    // and shows a message.
                    items(state.environments) { environment ->
                        EnvironmentEditorItem(
                            enabled = !environment.restricted,
                            description = environment.description,
                            name = environment.domain,
                            selected = environment.selected,
                            onSelected = { viewModel.selectEnvironment(environment) },
                            openDetails = {
                                if (environment.restricted) {
                                    val message = context.getString(StringRes.environmentIsRestricted, environment.description)
                                    toastHelper.show(message)
                                } else if (environment.protected) {
                                    toastHelper.showStringRes(StringRes.environmentIsNotEditable)
                                } else {
                                    // Passing the environment opens the dialog to edit that entry.
                                    router.push(SecretScreenFactory.createEnvironmentDetailsDialogScreen(environment))
                                }
                            },
                        )
                    }
                    // A trailing row that opens the same dialog with null, used to create a new
                    // environment.
                    item {
                        AddEnvironmentItem(
                            onClick = { router.push(SecretScreenFactory.createEnvironmentDetailsDialogScreen(null)) },
                        )
                    }
                }
                // Aligned at the bottom over the list. Save and the EnvironmentsSaved action run
                // one after the other with no wait, and the screen itself closes only when
                // saveEventsFlow emits.
                AppTextButton(
                    text = stringResource(StringRes.saveEnvironments),
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(horizontal = 16.dp)
                        .testId("save_button"),
                    onClick = {
                        viewModel.saveActiveEnvironment()
                        containerModel.onAction(SecretContainerScreenModel.Action.EnvironmentsSaved)
                    },
                )
            }
        }

        // Closes the screen once the model has saved the chosen environment
        val viewActions = viewModel.saveEventsFlow
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the flow, so the effect restarts if a different flow instance is supplied.
        // repeatOnLifecycle stops collecting below STARTED and starts again on return.
        LaunchedEffect(viewActions) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewActions.collect { event ->
                    val action = event?.consume() ?: return@collect
                    when (action) {
                        // Unit is the only action handled, and popping the top state leaves this
                        // screen.
                        Unit -> routerState.popTopState()
                    }
                }
            }
        }

        // Hands results of the environment details screen over to the model
        val editResults = resultBuffer.getResultFlow<EnvironmentDetailsIntent>(EnvironmentDetailsIntent::class.java.name, "key_environment_edit")
        val resultLifecycleOwner = LocalLifecycleOwner.current
        // Only results stored in the buffer under the class name of EnvironmentDetailsIntent with
        // the key "key_environment_edit" reach this collector, and they are collected only while
        // STARTED.
        LaunchedEffect(editResults) {
            resultLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                editResults.collect { event ->
                    val result = event.consume() as EnvironmentDetailsIntent?
                    if (result != null) {
                        // Non-null results go to the model, which updates the list through
                        // environmentsFlow.
                        viewModel.applyResult(result)
                    }
                }
            }
        }
    }

    /**
     * 0 means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads this back with valueOf, so renaming an EnvironmentType constant
        // stops a saved screen from being restored.
        dest.writeString(mode.name)
    }

    class EnvironmentEditorScreenCreator : Parcelable.Creator<EnvironmentEditorScreen> {
        override fun createFromParcel(parcel: Parcel): EnvironmentEditorScreen {
            return EnvironmentEditorScreen(
                mode = EnvironmentType.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<EnvironmentEditorScreen?> {
            // Required by Parcelable.Creator. It returns an array of nulls that the caller fills.
            return arrayOfNulls(size = size)
        }
    }
}
