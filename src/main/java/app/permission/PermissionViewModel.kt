/*
 * Walks a Tinder StateMachine through four permission checks in a fixed order, with
 * PermissionEvent values as machine states and PermissionState values as inputs.
 * updatePermissionData stores the snapshot, builds a new machine at Start and feeds it the first
 * missing permission, or AllGranted. From RequestPermission, AllGranted records the grant and
 * returns to Start, and handleEffect then feeds the next derived input; Requesting ends the walk
 * in NotEnoughPermissions. Every tag except TagSix is pushed to events.
 */
package app.permission

import androidx.lifecycle.ViewModel
import com.tinder.StateMachine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class PermissionViewModel : ViewModel() {
    /**
     * Rebuilt by each updatePermissionData call and public, so callers can feed it AllGranted or
     * Requesting while it waits in RequestPermission; reading it before the first update throws
     * because it is lateinit.
     */
    lateinit var stateMachine: StateMachine<PermissionEvent, PermissionState, Tag>
    lateinit var permissionData: PermissionData

    /**
     * With a replay of one, a collector that subscribes after an emission still gets the latest
     * tag.
     */
    private val mutableEvents: MutableSharedFlow<Tag> = MutableSharedFlow(1)
    val events: SharedFlow<Tag> = mutableEvents.asSharedFlow()

    private fun createStateMachine() = StateMachine.create<PermissionEvent, PermissionState, Tag> {
        configureStateMachine(this)
    }

    private fun configureStateMachine(create: StateMachine.GraphBuilder<PermissionEvent, PermissionState, Tag>) {
        // Each new machine starts here, so progress comes only from the data passed to
        // updatePermissionData.
        create.initialState(PermissionEvent.Start)
        create.state(StateMachine.Matcher.any(PermissionEvent.Start::class.java)) {
            configureStates(this)
        }
        create.state(StateMachine.Matcher.any(PermissionEvent.RequestPermission::class.java)) {
            configureEvents(this)
        }
        // This end state and NotEnoughPermissions define no transitions, so they reject every
        // input until updatePermissionData builds a new machine.
        create.state(StateMachine.Matcher.any(PermissionEvent.GrantedAllPermissions::class.java)) {
            onAllPermissionsGranted(this)
        }
        create.state(StateMachine.Matcher.any(PermissionEvent.NotEnoughPermissions::class.java)) {
            onNotEnoughPermissions(this)
        }
        create.onTransition {
            handleEffect(it)
        }
    }

    /**
     * Each Missing input leads to a RequestPermission with only the matching flag set and a tag
     * from TagOne to TagFour, in check order. AllGranted leads to GrantedAllPermissions with
     * TagFive. Requesting has no rule here, so it is rejected at Start.
     */
    private fun configureStates(state: StateMachine.GraphBuilder<PermissionEvent, PermissionState, Tag>.StateDefinitionBuilder<PermissionEvent.Start>) {
        state.on(StateMachine.Matcher.any(PermissionState.NotificationsMissing::class.java)) {
            requestNotificationPermission(state, this, it)
        }
        state.on(StateMachine.Matcher.any(PermissionState.GroupMissing::class.java)) {
            requestGroupPermission(state, this, it)
        }
        state.on(StateMachine.Matcher.any(PermissionState.ExactAlarmMissing::class.java)) {
            requestExactAlarmPermission(state, this, it)
        }
        state.on(StateMachine.Matcher.any(PermissionState.PowerSavingMissing::class.java)) {
            requestPowerSavingExclusion(state, this, it)
        }
        state.on(StateMachine.Matcher.any(PermissionState.AllGranted::class.java)) {
            emitAllPermissionsGranted(state, this, it)
        }
    }

    private fun requestNotificationPermission(
        state: StateMachine.GraphBuilder<PermissionEvent, PermissionState, Tag>.StateDefinitionBuilder<PermissionEvent.Start>,
        event: PermissionEvent.Start,
        missing: PermissionState.NotificationsMissing
    ) = with(state) { event.transitionTo(PermissionEvent.RequestPermission(isNotification = true), Tag.TagOne.INSTANCE) }

    private fun requestGroupPermission(
        state: StateMachine.GraphBuilder<PermissionEvent, PermissionState, Tag>.StateDefinitionBuilder<PermissionEvent.Start>,
        event: PermissionEvent.Start,
        missing: PermissionState.GroupMissing
    ) = with(state) { event.transitionTo(PermissionEvent.RequestPermission(isGroup = true), Tag.TagTwo.INSTANCE) }

    private fun requestExactAlarmPermission(
        state: StateMachine.GraphBuilder<PermissionEvent, PermissionState, Tag>.StateDefinitionBuilder<PermissionEvent.Start>,
        event: PermissionEvent.Start,
        missing: PermissionState.ExactAlarmMissing
    ) = with(state) { event.transitionTo(PermissionEvent.RequestPermission(isExactAlarm = true), Tag.TagThree.INSTANCE) }

    private fun requestPowerSavingExclusion(
        state: StateMachine.GraphBuilder<PermissionEvent, PermissionState, Tag>.StateDefinitionBuilder<PermissionEvent.Start>,
        event: PermissionEvent.Start,
        missing: PermissionState.PowerSavingMissing
    ) = with(state) {
        event.transitionTo(PermissionEvent.RequestPermission(isPowerSavingExclusion = true), Tag.TagFour.INSTANCE)
    }

    private fun emitAllPermissionsGranted(
        state: StateMachine.GraphBuilder<PermissionEvent, PermissionState, Tag>.StateDefinitionBuilder<PermissionEvent.Start>,
        event: PermissionEvent.Start,
        allGranted: PermissionState.AllGranted
    ) = with(state) { event.transitionTo(PermissionEvent.GrantedAllPermissions(permissionData), Tag.TagFive.INSTANCE) }

    /**
     * While a request is pending, only AllGranted and Requesting are accepted; the Missing inputs
     * are rejected.
     */
    private fun configureEvents(
        state: StateMachine.GraphBuilder<PermissionEvent, PermissionState, Tag>.StateDefinitionBuilder<PermissionEvent.RequestPermission>
    ) {
        state.on(StateMachine.Matcher.any(PermissionState.AllGranted::class.java)) {
            applyPermissionRequest(state, this, it)
        }
        state.on(StateMachine.Matcher.any(PermissionState.Requesting::class.java)) {
            emitNotEnoughPermissions(state, this, it)
        }
    }

    // Marks the requested permission as granted and goes back to the start to check the rest
    private fun applyPermissionRequest(
        state: StateMachine.GraphBuilder<PermissionEvent, PermissionState, Tag>.StateDefinitionBuilder<PermissionEvent.RequestPermission>,
        event: PermissionEvent.RequestPermission,
        allGranted: PermissionState.AllGranted
    ): StateMachine.Graph.State.TransitionTo<PermissionEvent, Tag> {
        // Only the first set flag is applied, in the order notification, group, exact alarm, power
        // saving. If no flag is set, the data stays unchanged and the TagSix re-check derives the
        // same input again.
        when {
            event.isNotification -> permissionData = permissionData.copy(notificationsGranted = true)
            event.isGroup -> permissionData = permissionData.copy(groupGranted = true)
            event.isExactAlarm -> permissionData = permissionData.copy(exactAlarmGranted = true)
            event.isPowerSavingExclusion -> permissionData = permissionData.copy(powerSavingExcluded = true)
        }
        return with(state) { event.transitionTo(PermissionEvent.Start, Tag.TagSix.INSTANCE) }
    }

    private fun emitNotEnoughPermissions(
        state: StateMachine.GraphBuilder<PermissionEvent, PermissionState, Tag>.StateDefinitionBuilder<PermissionEvent.RequestPermission>,
        event: PermissionEvent.RequestPermission,
        requesting: PermissionState.Requesting
    ) = with(state) {
        // Captures the snapshot as recorded so far, together with the auto flag of the Requesting
        // input.
        event.transitionTo(PermissionEvent.NotEnoughPermissions(permissionData, requesting.auto), Tag.TagSeven.INSTANCE)
    }

    private fun onAllPermissionsGranted(
        state: StateMachine.GraphBuilder<PermissionEvent, PermissionState, Tag>.StateDefinitionBuilder<PermissionEvent.GrantedAllPermissions>
    ) = Unit

    private fun onNotEnoughPermissions(
        state: StateMachine.GraphBuilder<PermissionEvent, PermissionState, Tag>.StateDefinitionBuilder<PermissionEvent.NotEnoughPermissions>
    ) = Unit

    // A check request re-runs the machine on the current data; other side effects go to the observers
    private fun handleEffect(effect: StateMachine.Transition<PermissionEvent, PermissionState, Tag>) {
        // Rejected inputs, such as any input in an end state, return here without emitting.
        val valid = effect as? StateMachine.Transition.Valid<PermissionEvent, PermissionState, Tag> ?: return
        val sideEffect = valid.sideEffect ?: return
        when (sideEffect) {
            // TagSix never reaches events. Example: with only notifications granted and the
            // machine waiting in RequestPermission(isGroup = true), feeding AllGranted sets
            // groupGranted and moves to Start with TagSix. This line then feeds ExactAlarmMissing,
            // which emits TagThree.
            Tag.TagSix.INSTANCE -> stateMachine.transition(permissionData.toPermissionState())
            else -> mutableEvents.tryEmit(sideEffect)
        }
    }

    /**
     * Returns the first missing flag in check order, so a later permission is requested only after
     * the earlier ones are granted. For example, with notifications granted and both group and
     * power saving missing, this yields GroupMissing.
     */
    private fun PermissionData.toPermissionState(): PermissionState {
        return when {
            !notificationsGranted -> PermissionState.NotificationsMissing
            !groupGranted -> PermissionState.GroupMissing
            !exactAlarmGranted -> PermissionState.ExactAlarmMissing
            !powerSavingExcluded -> PermissionState.PowerSavingMissing
            else -> PermissionState.AllGranted
        }
    }

    fun updatePermissionData(data: PermissionData) {
        // Must be assigned before the transition below, because the Start rules and
        // applyPermissionRequest read this field, not the argument.
        permissionData = data
        // Replacing the machine drops any pending request or end state left by the previous one.
        stateMachine = createStateMachine()
        // All-true data goes straight to GrantedAllPermissions and emits TagFive; any other data
        // leaves the machine waiting in a RequestPermission after it emits one of TagOne to
        // TagFour.
        stateMachine.transition(data.toPermissionState())
    }
}
