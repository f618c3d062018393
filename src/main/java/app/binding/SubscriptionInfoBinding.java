/*
 * Binds the subscription info layout to its subscribe and close buttons. The one- and two-argument
 * inflate overloads both fall through to the three-argument one: the first with no parent and no
 * attach, the second attaching to the given parent. bind looks the buttons up in order. The first
 * missing one leaves its id in id and breaks out of the labeled block, after which a
 * NullPointerException carries that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.sylalio.lanmenix.R;

/** The view binding of res/layout/talvirio_subscription_info.xml (its bound views only). */
public final class SubscriptionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Button subscribeButton;
  @NonNull
  public final Button closeButton;

  /**
   * Private: only bind builds one, once both buttons are found.
   */
  private SubscriptionInfoBinding(@NonNull LinearLayout rootView, @NonNull Button subscribeButton, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.subscribeButton = subscribeButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to resolve against, and the
    // caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches at once, so parent must not be null here.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static SubscriptionInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps bind working on the layout's root; with true, inflate would return parent
    // instead.
    View root = inflater.inflate(R.layout.talvirio_subscription_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.talvirio_subscription_info_subscribeButton;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }
      id = R.id.talvirio_subscription_info_closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout, as getRoot's type promises.
      return new SubscriptionInfoBinding((LinearLayout) rootView, subscribeButton, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
