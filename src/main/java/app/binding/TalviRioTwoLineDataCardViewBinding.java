/*
 * Binds the two-line data card: a primary and a secondary row, each with an icon, a label and a
 * description, plus an action icon. The inflate overloads funnel into the three-argument one,
 * which inflates detached and attaches only on request, then hands the root to bind. bind looks up
 * the seven views in field order inside a labeled block. The first lookup that returns null breaks
 * out with id set to that view's id, and the code after the block throws with its resource name.
 * The constructor runs only when all seven exist, so each public field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.sylalio.lanmenix.R;

/** The view binding of res/layout/talvirio_two_line_data_card.xml (its bound views only). */
public final class TalviRioTwoLineDataCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView primaryIcon;
  @NonNull
  public final TextView primaryLabel;
  @NonNull
  public final TextView primaryDescription;
  @NonNull
  public final ImageView secondaryIcon;
  @NonNull
  public final TextView secondaryLabel;
  @NonNull
  public final TextView secondaryDescription;
  @NonNull
  public final ImageView actionIcon;

  /**
   * Private: the only caller is bind, after all seven lookups have succeeded.
   */
  private TalviRioTwoLineDataCardViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView primaryIcon, @NonNull TextView primaryLabel, @NonNull TextView primaryDescription, @NonNull ImageView secondaryIcon, @NonNull TextView secondaryLabel, @NonNull TextView secondaryDescription, @NonNull ImageView actionIcon) {
    this.rootView = rootView;
    this.primaryIcon = primaryIcon;
    this.primaryLabel = primaryLabel;
    this.primaryDescription = primaryDescription;
    this.secondaryIcon = secondaryIcon;
    this.secondaryLabel = secondaryLabel;
    this.secondaryDescription = secondaryDescription;
    this.actionIcon = actionIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalviRioTwoLineDataCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout attributes are not resolved against a container, and the caller
    // places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalviRioTwoLineDataCardViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches to parent right away; a null parent here would fail at addView.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TalviRioTwoLineDataCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false whatever attachToParent says, so the view is added once, by addView
    // below. bind then gets the card's root, not parent, which inflate would return with true.
    View root = inflater.inflate(R.layout.talvirio_two_line_data_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalviRioTwoLineDataCardViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.talvirio_two_line_data_card_primaryIcon;
      ImageView primaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (primaryIcon == null) {
        break missingId;
      }
      id = R.id.talvirio_two_line_data_card_primaryLabel;
      TextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }
      id = R.id.talvirio_two_line_data_card_primaryDescription;
      TextView primaryDescription = ViewBindings.findChildViewById(rootView, id);
      if (primaryDescription == null) {
        break missingId;
      }
      id = R.id.talvirio_two_line_data_card_secondaryIcon;
      ImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }
      id = R.id.talvirio_two_line_data_card_secondaryLabel;
      TextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }
      id = R.id.talvirio_two_line_data_card_secondaryDescription;
      TextView secondaryDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondaryDescription == null) {
        break missingId;
      }
      // Example: if every view up to secondaryDescription is found but this one is not, id stays
      // talvirio_two_line_data_card_actionIcon and the message names that id.
      id = R.id.talvirio_two_line_data_card_actionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }
      // The cast requires the card's root to be a LinearLayout, as getRoot's type promises.
      return new TalviRioTwoLineDataCardViewBinding((LinearLayout) rootView, primaryIcon, primaryLabel, primaryDescription, secondaryIcon, secondaryLabel, secondaryDescription, actionIcon);
    }
    // getResourceName turns the numeric id into its package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
