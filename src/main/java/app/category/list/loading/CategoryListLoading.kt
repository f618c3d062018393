package app.category.list.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens

/** The root catalogue's placeholder while its first list loads: grey bars where the rows will be. */
@Composable
fun CategoryListPlaceholder() {
    Column(Modifier.fillMaxSize().background(ColorTokens.colorWhite).padding(16.dp)) {
        repeat(8) {
            Box(
                Modifier.fillMaxWidth().padding(vertical = 8.dp).height(24.dp)
                    .background(ColorTokens.colorInfo, RoundedCornerShape(8.dp))
            )
        }
    }
}

/** A subcategory's loading body: a progress indicator over the list. */
@Composable
fun CategoryListBody() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
