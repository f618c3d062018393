// Stand-in for the pay SDK's bonus view (spay.sdk.view, the pay SDK is not fetched): shows how many bonuses pay.
package spay.sdk.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class SpayBonusCompositeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    fun setBonusCount(count: Int) {
        text = count.toString()
    }
}
