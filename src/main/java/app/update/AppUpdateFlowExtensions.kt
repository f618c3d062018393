/*
 * Adapts a Unit observable into a Task settled by the observable's success or error callback, and
 * disposes the subscription once the task completes.
 */
package app.update

import app.task.Task
import rx.observable.Observable
import rx.observable.subscribe

public fun Observable<Unit>.toTask(): Task<Unit> {
    val (task, settler) = Task.factory<Unit>()

    val subscription = this.subscribe(
        { error -> settler.fail(error) }, // Error
        { settler.succeed(it) } // Success
    )

    task.whenComplete { subscription.dispose() }

    return task
}
