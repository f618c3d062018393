/*
 * Renders loading placeholders for the orders list: an optional header row of two pill-shaped
 * boxes, then three skeleton order items, all in a lazy column with 16 dp horizontal padding. Each
 * skeleton item stacks rounded ShimmerBox shapes in a fixed layout and ends in a thin divider.
 */
package orders.list.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.shimmer.ShimmerBox

@Composable
internal fun OrdersListShimmer(withHeader: Boolean) {
  LazyColumn(modifier = Modifier.padding(horizontal = 16.dp)) {
    if (withHeader) item {
      Row(
          modifier = Modifier.fillMaxWidth()
              .padding(top = 16.dp)
      ) {
        ShimmerBox(
            Modifier.height(32.dp).width(95.dp),
            shape = RoundedCornerShape(16.dp)
        )
        Spacer(modifier = Modifier.width(16.dp))
        ShimmerBox(
            Modifier.height(32.dp).width(129.dp),
            shape = RoundedCornerShape(16.dp)
        )
      }
    }
    // Always exactly three placeholder items, whatever number of orders later loads.
    items(3) {
      ShimmedOrderItem()
    }
  }
}

@Composable
fun ShimmedOrderItem(modifier: Modifier = Modifier) {
  Column(modifier) {
    Row(
        modifier = Modifier
            .padding(top = 40.dp)
    ) {
      ShimmerBox(
          Modifier
              .fillMaxWidth(0.5f)
              .height(32.dp),
          shape = RoundedCornerShape(16.dp)
      )
      // The weighted spacer takes the width left after the half-width box, pushing the 32 dp
      // square to the row's end.
      Spacer(modifier = Modifier.weight(1f))
      ShimmerBox(
          Modifier.size(32.dp),
          shape = RoundedCornerShape(16.dp)
      )
    }
    // Padding comes before height, so this box takes 16 dp of top padding plus 16 dp of height, 32
    // dp in all, at 90 percent of the width.
    ShimmerBox(
        Modifier
            .fillMaxWidth(0.9f)
            .padding(top = 16.dp)
            .height(16.dp),
        shape = RoundedCornerShape(16.dp)
    )
    ShimmerBox(
        Modifier
            .fillMaxWidth(0.6f)
            .padding(top = 16.dp)
            .height(16.dp),
        shape = RoundedCornerShape(16.dp)
    )
    ShimmerBox(
        Modifier
            .padding(top = 24.dp)
            .size(88.dp),
        shape = RoundedCornerShape(8.dp)
    )
    // Full-width 1dp divider line
    ShimmerBox(
        Modifier
            .fillMaxWidth(1f)
            .padding(vertical = 40.dp)
            .size(1.dp),
        shape = RoundedCornerShape(8.dp)
    )
  }
}
