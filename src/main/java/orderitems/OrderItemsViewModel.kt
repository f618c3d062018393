package orderitems

import androidx.lifecycle.ViewModel
import com.github.terrakok.cicerone.Screen
import events.EventWrapper
import kotlinx.coroutines.flow.Flow

/** The order's items block: its events open a screen (an item's card, the list). */
abstract class OrderItemsViewModel : ViewModel() {
    abstract fun events(): Flow<EventWrapper<OpenScreen>>
    abstract fun selectFavoritePoint(pointId: Int)

    data class OpenScreen(val screen: Screen)
}
