package pushprefs

import app.prefs.PreferencesClient
import app.prefs.getObject
import app.prefs.putObject
import pushmodel.PushState

private const val KEY_PUSH_STATE = "push_state"

/** The stored push registration state; a fresh [PushState] (epoch, not sent) when none is stored. */
fun PreferencesClient.getPushState(): PushState = getObject<PushState>(KEY_PUSH_STATE) ?: PushState()

fun PreferencesClient.savePushState(state: PushState) = putObject(state, KEY_PUSH_STATE)
