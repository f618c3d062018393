package org.koin.generated.DefaultKy

class ResultThresholdCallback(val callback: (Boolean) -> Unit) : (m3.x3_2) -> Unit {
    override fun invoke(result: m3.x3_2) {
        // The result is true only when n() is 3 or more. For example, n() = 2 gives false.
        callback(result.n() > 2)
    }
}
