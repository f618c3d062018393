// Stand-in for the edna chat SDK's user-activity counter (not in the tree): keeps the time of the user's last activity.
package edna.chatcenter.core.useractivity

import edna.chatcenter.core.time.TimeSourceImpl

class UserActivityTimeImpl(private val timeSource: TimeSourceImpl) : UserActivityTime {
    @Volatile
    private var lastActivityMillis: Long = timeSource.currentTimeMillis()

    override fun updateLastUserActivityTime() {
        lastActivityMillis = timeSource.currentTimeMillis()
    }

    override fun getSecondsSinceLastActivity(): Int =
        ((timeSource.currentTimeMillis() - lastActivityMillis) / 1000).toInt()
}
