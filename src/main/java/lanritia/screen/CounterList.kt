package lanritia.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import counter.Counter
import counter.CounterSize
import counter.CounterType

/**
 * A column with an optional label and one row per counter type, each showing the type's title and
 * its counter at the given size and count (the Kotlin form of counterList in
 * CounterSampleScreenKt.java).
 */
@Composable
fun showCounterList(label: String = "", modifier: Modifier = Modifier, size: CounterSize = CounterSize.M, count: Int = 0) {
    Column(modifier = modifier.fillMaxWidth(0.4f), verticalArrangement = Arrangement.spacedBy(36.dp)) {
        if (label.isNotEmpty()) Text(text = label, color = ColorTokens.colorShadowDark, style = Typography.titleSmall)
        for (type in CounterType.entries) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(text = type.title, modifier = Modifier.weight(1f), color = ColorTokens.colorSuccess, style = Typography.bodyMediumStrong)
                Counter(count = count, type = type, size = size)
            }
        }
    }
}
