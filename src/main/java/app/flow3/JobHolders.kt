/*
 * Infix shorthand that hands this coroutine job to a JobHolder.
 */
package app.flow3

import kotlinx.coroutines.Job

infix fun Job.attachTo(container: JobHolder) {
    container.setJob(this)
}
