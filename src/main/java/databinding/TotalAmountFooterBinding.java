/*
 * Binds the total amount footer layout's seven text views: name and value pairs for position,
 * delivery and result costs, plus an annotation. The three inflate overloads lead into one that
 * inflates detached, optionally adds the root to parent, and then calls bind. bind looks up the
 * views in a fixed order and throws on the first one that is absent, naming its resource. The root
 * must be a LinearLayout, because bind casts to it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.sylalio.lanmenix.R;

/** The view binding of res/layout/talvirio_total_amount_footer.xml (its bound views only). */
public final class TotalAmountFooterBinding implements ViewBinding {
  /**
   * getRoot returns this typed as LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView positionCostName;
  @NonNull
  public final TextView positionCostValue;
  @NonNull
  public final TextView deliveryCostName;
  @NonNull
  public final TextView deliveryCostValue;
  @NonNull
  public final TextView resultCostName;
  @NonNull
  public final TextView resultCostValue;
  @NonNull
  public final TextView annotation;

  private TotalAmountFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView positionCostName, @NonNull TextView positionCostValue, @NonNull TextView deliveryCostName, @NonNull TextView deliveryCostValue, @NonNull TextView resultCostName, @NonNull TextView resultCostValue, @NonNull TextView annotation) {
    this.rootView = rootView;
    this.positionCostName = positionCostName;
    this.positionCostValue = positionCostValue;
    this.deliveryCostName = deliveryCostName;
    this.deliveryCostValue = deliveryCostValue;
    this.resultCostName = resultCostName;
    this.resultCostValue = resultCostValue;
    this.annotation = annotation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is detached and gets no layout params from a parent.
   */
  @NonNull
  public static TotalAmountFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * This overload always attaches, so parent must be non-null.
   */
  @NonNull
  public static TotalAmountFooterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TotalAmountFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is then called on it directly.
    View root = inflater.inflate(R.layout.talvirio_total_amount_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotalAmountFooterBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Any null lookup breaks out of this labelled block past the return, to the throw below.
    missingId: {
      // For example, if positionCostName is found but positionCostValue is not, id holds the
      // positionCostValue id at the break, and the message names that resource.
      id = R.id.talvirio_total_amount_footer_positionCostName;
      TextView positionCostName = ViewBindings.findChildViewById(rootView, id);
      if (positionCostName == null) {
        break missingId;
      }
      id = R.id.talvirio_total_amount_footer_positionCostValue;
      TextView positionCostValue = ViewBindings.findChildViewById(rootView, id);
      if (positionCostValue == null) {
        break missingId;
      }
      id = R.id.talvirio_total_amount_footer_deliveryCostName;
      TextView deliveryCostName = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCostName == null) {
        break missingId;
      }
      id = R.id.talvirio_total_amount_footer_deliveryCostValue;
      TextView deliveryCostValue = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCostValue == null) {
        break missingId;
      }
      id = R.id.talvirio_total_amount_footer_resultCostName;
      TextView resultCostName = ViewBindings.findChildViewById(rootView, id);
      if (resultCostName == null) {
        break missingId;
      }
      id = R.id.talvirio_total_amount_footer_resultCostValue;
      TextView resultCostValue = ViewBindings.findChildViewById(rootView, id);
      if (resultCostValue == null) {
        break missingId;
      }
      id = R.id.talvirio_total_amount_footer_annotation;
      TextView annotation = ViewBindings.findChildViewById(rootView, id);
      if (annotation == null) {
        break missingId;
      }
      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new TotalAmountFooterBinding((LinearLayout) rootView, positionCostName, positionCostValue, deliveryCostName, deliveryCostValue, resultCostName, resultCostValue, annotation);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
