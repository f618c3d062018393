/*
 * Runs a block either after a delay, returning a Disposable, or right away.
 */
package dispatch;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public interface Scheduler {

    public Disposable schedule(long delay, TimeUnit timeUnit, Function0<kotlin.Unit> block);

    public void runImmediately(Function0<kotlin.Unit> block);

}
