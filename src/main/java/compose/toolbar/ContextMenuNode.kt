/*
 * Links a context-menu node to its ToolbarRequester, caches its content bounds and runs the show
 * and hide callbacks in one coroutine job. C2 and D2 mark the requester Attached or Detached and
 * set or clear this node as its owner; launchOnShow starts the job and cancelJob stops it.
 */
package compose.toolbar

import app.state.j_2
import app.state.k_2
import app.state.n_2

import a3.y_2

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf

import renbera.h_2
import renbera.i_2
import renbera.m_2

import j2.g_2

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import w0.c_2

internal class ContextMenuNode(
    private var requester: ToolbarRequester,
    private var onShow: (suspend () -> Unit)?,
    private var onHide: (suspend () -> Unit)?,
    private var computeContentBounds: (y_2) -> g_2?
) : m_2(), h_2, j_2 {

    private var job: Job? = null

    /**
     * derivedStateOf reruns createData only when snapshot state it read has changed, and a()
     * returns the cached value in between.
     */
    private val dataState: State<c_2> = derivedStateOf { createData() }

    // Last bounds that were computed, returned while new ones are unavailable
    private var lastBounds: g_2 = g_2.e.a()

    override fun a(): c_2 = data

    private val data: c_2 get() = dataState.value

    override fun M0(coordinates: y_2): Long {
        return P0(coordinates).s()
    }

    override fun P0(coordinates: y_2): g_2 {
        if (!z2()) return lastBounds
        val content = computeContentBounds(coordinates) ?: return lastBounds
        lastBounds = content
        return content
    }

    override fun C2() {
        super.C2()
        requester.setState(RequesterState.Attached)
        requester.setOwner(this)
    }

    override fun D2() {
        requester.setState(RequesterState.Detached)
        requester.setOwner(null)
        super.D2()
    }

    internal fun cancelJob() {
        val job = job
        if (job != null) {
            job.cancel()
            this.job = null
        }
    }

    fun setComputeContentBounds(newValue: (y_2) -> g_2?) {
        computeContentBounds = newValue
    }

    fun setOnHide(newValue: (suspend () -> Unit)?) {
        onHide = newValue
    }

    fun setOnShow(newValue: (suspend () -> Unit)?) {
        onShow = newValue
    }

    internal fun launchOnShow() {
        if (!z2()) return
        // An active job is left alone, so repeated calls run one show at a time; a finished or
        // cancelled job lets a new one start.
        if (job?.isActive == true) return
        val provider = i_2.a(this, n_2.f()) as k_2? ?: return
        // UNDISPATCHED runs onShow at once in the caller until its first suspension; onHide is
        // read from the field when the finally block runs, so a later setOnHide takes effect.
        job = s2().launch(start = CoroutineStart.UNDISPATCHED) {
            // onHide runs whether showing completes or fails
            try {
                onShow?.invoke()
                provider.a(this@ContextMenuNode)
            } finally {
                onHide?.invoke()
            }
        }
    }

    internal fun setRequester(newRequester: ToolbarRequester) {
        // Clearing the old requester's owner first keeps it from still pointing at this node after
        // the swap.
        requester.setOwner(null)
        requester = newRequester
        newRequester.setOwner(this)
        requester.setState(if (z2()) RequesterState.Attached else RequesterState.Detached)
    }

    private fun createData(): c_2 {
        return if (z2()) collectFilters() else c_2.b.a()
    }
}
