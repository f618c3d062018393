package app.permission

import androidx.lifecycle.ViewModel
import dq.a0_2
import dq.b
import dq.f0_2
import app.obmedor.q_2

internal class PermissionViewModel : ViewModel() {
    /**
     * Both are set by updatePermissionData; anything that reads them before that call throws.
     */
    lateinit var stateMachine: q_2<PermissionEvent, PermissionState, Tag>
    lateinit var permissionData: PermissionData

    /**
     * Tags emitted here are every side effect except CheckPermissions, which is handled
     * internally.
     */
    private val mutableEvents: a0_2<Tag> = b(1)
    val events: f0_2<Tag> = mutableEvents.b()

    private fun createStateMachine() = q_2.a<PermissionEvent, PermissionState, Tag> {
        configureStateMachine(this)
    }

    private fun configureStateMachine(create: q_2.c_2<PermissionEvent, PermissionState, Tag>) {
        // Start is the initial event passed to the builder.
        create.b(PermissionEvent.Start)
        create.d(q_2.d_2.a(PermissionEvent.Start::class.java)) {
            configureStates(this)
        }
        create.d(q_2.d_2.a(PermissionEvent.RequestPermission::class.java)) {
            configureEvents(this)
        }
        create.d(q_2.d_2.a(PermissionEvent.GrantedAllPermissions::class.java)) {
            onAllPermissionsGranted(this)
        }
        create.d(q_2.d_2.a(PermissionEvent.NotEnoughPermissions::class.java)) {
            onNotEnoughPermissions(this)
        }
        create.c {
            handleEffect(it)
        }
    }

    private fun configureStates(state: q_2.c_2<PermissionEvent, PermissionState, Tag>.a_2<PermissionEvent.Start>) {
        // From Start, each missing state asks for that one permission, and AllGranted reports
        // success with the current data.
        state.c(q_2.d_2.a(PermissionState.NotificationsMissing::class.java)) {
            requestNotificationPermission(state, this, it)
        }
        state.c(q_2.d_2.a(PermissionState.GroupMissing::class.java)) {
            requestGroupPermission(state, this, it)
        }
        state.c(q_2.d_2.a(PermissionState.ExactAlarmMissing::class.java)) {
            requestExactAlarmPermission(state, this, it)
        }
        state.c(q_2.d_2.a(PermissionState.PowerSavingMissing::class.java)) {
            requestPowerSavingExclusion(state, this, it)
        }
        state.c(q_2.d_2.a(PermissionState.AllGranted::class.java)) {
            emitAllPermissionsGranted(state, this, it)
        }
    }

    private fun requestNotificationPermission(
        state: q_2.c_2<PermissionEvent, PermissionState, Tag>.a_2<PermissionEvent.Start>,
        event: PermissionEvent.Start,
        missing: PermissionState.NotificationsMissing
    ) = with(state) { event.e(PermissionEvent.RequestPermission(isNotification = true), Tag.RequestNotifications) }

    private fun requestGroupPermission(
        state: q_2.c_2<PermissionEvent, PermissionState, Tag>.a_2<PermissionEvent.Start>,
        event: PermissionEvent.Start,
        missing: PermissionState.GroupMissing
    ) = with(state) { event.e(PermissionEvent.RequestPermission(isGroup = true), Tag.RequestGroup) }

    private fun requestExactAlarmPermission(
        state: q_2.c_2<PermissionEvent, PermissionState, Tag>.a_2<PermissionEvent.Start>,
        event: PermissionEvent.Start,
        missing: PermissionState.ExactAlarmMissing
    ) = with(state) { event.e(PermissionEvent.RequestPermission(isExactAlarm = true), Tag.RequestExactAlarm) }

    private fun requestPowerSavingExclusion(
        state: q_2.c_2<PermissionEvent, PermissionState, Tag>.a_2<PermissionEvent.Start>,
        event: PermissionEvent.Start,
        missing: PermissionState.PowerSavingMissing
    ) = with(state) {
        event.e(PermissionEvent.RequestPermission(isPowerSavingExclusion = true), Tag.RequestPowerSavingExclusion)
    }

    private fun emitAllPermissionsGranted(
        state: q_2.c_2<PermissionEvent, PermissionState, Tag>.a_2<PermissionEvent.Start>,
        event: PermissionEvent.Start,
        allGranted: PermissionState.AllGranted
    ) = with(state) { event.e(PermissionEvent.GrantedAllPermissions(permissionData), Tag.AllPermissionsGranted) }

    private fun configureEvents(
        state: q_2.c_2<PermissionEvent, PermissionState, Tag>.a_2<PermissionEvent.RequestPermission>
    ) {
        // After a request, AllGranted is taken as the grant confirmation, and Requesting ends with
        // NotEnoughPermissions.
        state.c(q_2.d_2.a(PermissionState.AllGranted::class.java)) {
            applyPermissionRequest(state, this, it)
        }
        state.c(q_2.d_2.a(PermissionState.Requesting::class.java)) {
            emitNotEnoughPermissions(state, this, it)
        }
    }

    // Marks the requested permission as granted and goes back to the start to check the rest
    private fun applyPermissionRequest(
        state: q_2.c_2<PermissionEvent, PermissionState, Tag>.a_2<PermissionEvent.RequestPermission>,
        event: PermissionEvent.RequestPermission,
        allGranted: PermissionState.AllGranted
    ): q_2.b_2.a_2.a_3<PermissionEvent, Tag> {
        // Only the first set flag is applied; a request with several flags marks just one, and one
        // with none changes nothing before the recheck.
        when {
            event.isNotification -> permissionData = permissionData.copy(notificationsGranted = true)
            event.isGroup -> permissionData = permissionData.copy(groupGranted = true)
            event.isExactAlarm -> permissionData = permissionData.copy(exactAlarmGranted = true)
            event.isPowerSavingExclusion -> permissionData = permissionData.copy(powerSavingExcluded = true)
        }
        // Returning to Start with CheckPermissions makes handleEffect recompute the state from the
        // updated data.
        return with(state) { event.e(PermissionEvent.Start, Tag.CheckPermissions) }
    }

    private fun emitNotEnoughPermissions(
        state: q_2.c_2<PermissionEvent, PermissionState, Tag>.a_2<PermissionEvent.RequestPermission>,
        event: PermissionEvent.RequestPermission,
        requesting: PermissionState.Requesting
    ) = with(state) {
        // The auto flag comes from the Requesting state, not from the event.
        event.e(PermissionEvent.NotEnoughPermissions(permissionData, requesting.auto), Tag.NotEnoughPermissions)
    }

    /**
     * Terminal events have no transitions; the result is delivered through the emitted tag.
     */
    private fun onAllPermissionsGranted(
        state: q_2.c_2<PermissionEvent, PermissionState, Tag>.a_2<PermissionEvent.GrantedAllPermissions>
    ) = Unit

    private fun onNotEnoughPermissions(
        state: q_2.c_2<PermissionEvent, PermissionState, Tag>.a_2<PermissionEvent.NotEnoughPermissions>
    ) = Unit

    // A check request re-runs the machine on the current data; other side effects go to the observers
    private fun handleEffect(effect: q_2.e_2<PermissionEvent, PermissionState, Tag>) {
        // Effects that are not of type b_2, or that carry no side effect, are ignored.
        val valid = effect as? q_2.e_2.b_2<PermissionEvent, PermissionState, Tag> ?: return
        val sideEffect = valid.b() ?: return
        when (sideEffect) {
            // Checking in place instead of emitting lets the sequence move through the remaining
            // permissions without observers.
            Tag.CheckPermissions -> stateMachine.g(permissionData.toPermissionState())
            else -> mutableEvents.c(sideEffect)
        }
    }

    private fun PermissionData.toPermissionState(): PermissionState {
        // Order matters: with notifications and exact alarm both missing, NotificationsMissing is
        // returned and exact alarm waits for the next pass.
        return when {
            !notificationsGranted -> PermissionState.NotificationsMissing
            !groupGranted -> PermissionState.GroupMissing
            !exactAlarmGranted -> PermissionState.ExactAlarmMissing
            !powerSavingExcluded -> PermissionState.PowerSavingMissing
            else -> PermissionState.AllGranted
        }
    }

    fun updatePermissionData(data: PermissionData) {
        permissionData = data
        // A new machine is built each time so the old one's progress does not carry over to the
        // new data.
        stateMachine = createStateMachine()
        // The machine starts from the state derived from the data passed in, e.g. all flags true
        // gives AllGranted.
        stateMachine.g(data.toPermissionState())
    }
}
