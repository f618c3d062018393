package app.payment;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The checkout container's payment host: the view and activity a payment sheet is shown over.
 */
public final class PaymentHelper {
    private View root;
    private AppCompatActivity activity;

    /** The checkout container hands in its root view and activity once its view exists. */
    public void attach(View root, AppCompatActivity activity) {
        this.root = root;
        this.activity = activity;
    }
}
