/*
 * CountDownTimer that passes each tick's remaining milliseconds to an optional callback and runs
 * the finish action when it ends.
 */
package app.payment

import android.os.CountDownTimer

internal class TickingCountDownTimer(millisInFuture: Long, countDownInterval: Long, private val onTickAction: ((Long) -> Unit)?, private val onFinishTimerAction: () -> Unit) : CountDownTimer(millisInFuture, countDownInterval){ override fun onFinish(){ onFinishTimerAction.invoke() }; override fun onTick(millisUntilFinished: Long): Unit = onTickAction?.invoke(millisUntilFinished) ?: Unit }
