// Stand-in for the pay SDK's crash screen (npi.spay, the pay SDK is not fetched): shows the error's header and
// stack trace the SDK hands it.
package npi.spay

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class ErrorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = listOfNotNull(intent.getStringExtra("error_header"), intent.getStringExtra("stack_trace")).joinToString("\n\n")
        })
    }
}
