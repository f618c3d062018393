package observer

import androidx.lifecycle.Observer

/** An observer that hands each value to [onValue]. */
class LambdaObserver<T>(private val onValue: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = onValue(value)
}
