package address.bottomview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.shimmer.ShimmerBox

/** A saved-address row while the addresses load: a title line and a shorter subtitle line. */
@Composable
fun ShimmedAddressItem() {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        ShimmerBox(modifier = Modifier.fillMaxWidth(0.7f).height(16.dp))
        ShimmerBox(modifier = Modifier.padding(top = 8.dp).fillMaxWidth(0.4f).height(12.dp))
    }
}
