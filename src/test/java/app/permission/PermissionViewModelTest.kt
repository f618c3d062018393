package app.permission

import org.junit.Assert.assertEquals
import org.junit.Test

/** The pill-box permission dialog's state machine: asks for each missing permission in turn, then reports the outcome. */
class PermissionViewModelTest {

    @Test
    fun asksForEachMissingPermissionThenReportsTheResult() {
        val model = PermissionViewModel()
        model.updatePermissionData(PermissionData(groupGranted = true))
        assertEquals(PermissionEvent.RequestPermission(isNotification = true), model.stateMachine.state)
        assertEquals(listOf(Tag.TagOne.INSTANCE), model.events.replayCache)

        // Granted: the data is updated and the next missing one (group already granted) is asked for.
        model.stateMachine.transition(PermissionState.AllGranted)
        assertEquals(PermissionEvent.RequestPermission(isExactAlarm = true), model.stateMachine.state)
        assertEquals(listOf(Tag.TagThree.INSTANCE), model.events.replayCache)

        model.stateMachine.transition(PermissionState.AllGranted)
        model.stateMachine.transition(PermissionState.Requesting(auto = true))
        val partial = PermissionData(notificationsGranted = true, groupGranted = true, exactAlarmGranted = true)
        assertEquals(PermissionEvent.NotEnoughPermissions(partial, isAuto = true), model.stateMachine.state)
        assertEquals(listOf(Tag.TagSeven.INSTANCE), model.events.replayCache)

        val all = partial.copy(powerSavingExcluded = true)
        model.updatePermissionData(all)
        assertEquals(PermissionEvent.GrantedAllPermissions(all), model.stateMachine.state)
        assertEquals(listOf(Tag.TagFive.INSTANCE), model.events.replayCache)
    }
}
