/*
 * Binds a row layout whose LinearLayout root holds an icon and a title, exposing the root through
 * both getRoot and content. inflate creates the row detached and binds it. bind requires both
 * child ids and throws a NullPointerException naming whichever is missing first, with the icon
 * checked before the title.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public final class IconTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView title;

  private IconTextRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull LinearLayout content, @NonNull TextView title) {
    this.root = rootView;
    this.icon = icon;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static IconTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row itself for bind; a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.item_icon_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of this block with its id left in id.
    int id;
    missingId: {
      id = ViewIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root doubles as content; this cast sits between the two lookups, so a missing icon is
      // reported before a non-LinearLayout root raises ClassCastException.
      LinearLayout content = (LinearLayout) rootView;

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new IconTextRowBinding((LinearLayout) rootView, icon, content, title);
    }
    // Only reached through a break, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
