/*
 * Binds an already inflated view tree of text views for prices, titles, rating and description,
 * image views and buttons, frame containers, a Barrier, a Space, a divider and two
 * ProgressBarWithBlockingView instances. It offers only bind, so the caller must inflate or obtain
 * the tree and pass it in. bind resolves the children through ViewBindings and returns one holder,
 * or throws NullPointerException carrying the resource name of the first id it could not find.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;

import app.resources2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView;

public final class LoadingContentBinding implements ViewBinding {
  /**
   * Kept as plain View, so getRoot() returns whatever view was passed to bind, with no narrower
   * type for callers.
   */
  private final View rootView;

  /**
   * badgeFrame and badge are distinct: a FrameLayout and an AppCompatImageView found under
   * separate ids.
   */
  public final FrameLayout badgeFrame;

  public final AppCompatImageView arrow;

  /**
   * A ConstraintLayout helper, yet it is located by id and must be present like any visible child.
   */
  public final Barrier barrier;

  public final AppCompatTextView caption;

  public final ImageView picture;

  public final FrameLayout overlay;

  public final AppCompatImageView badge;

  /**
   * One of two ProgressBarWithBlockingView fields. This one comes from ViewIds.progress and
   * progressBarWithBlockingView comes from its own id, so both views must exist.
   */
  public final ProgressBarWithBlockingView progress;

  public final AppCompatImageView icon;

  public final AppCompatTextView discount;

  /**
   * A Space is still a View with an id, so its absence breaks binding like any other child.
   */
  public final Space spacer;

  public final AppCompatTextView subtitle;

  public final AppCompatTextView oldPrice;

  public final AppCompatTextView price;

  public final AppCompatTextView rating;

  /**
   * Plain View, so any view class under the divider id matches without a cast error.
   */
  public final View divider;

  public final AppCompatTextView title;

  public final AppCompatTextView titleInImage;

  public final AppCompatTextView secondaryTitle;

  public final AppCompatTextView textViewButton;

  public final AppCompatTextView description;

  /**
   * bottomSheetContent, overlay, badgeFrame and imageCard are all FrameLayout fields; only their
   * ids tell them apart.
   */
  public final FrameLayout bottomSheetContent;

  /**
   * Separate from picture: both are ImageView but come from different ids, image and picture.
   */
  public final ImageView image;

  public final FrameLayout imageCard;

  public final AppCompatImageView leftButton;

  public final AppCompatImageView rightButton;

  public final AppCompatImageView closeButtonInImage;

  public final ProgressBarWithBlockingView progressBarWithBlockingView;

  /**
   * Twenty-nine positional parameters, many sharing AppCompatTextView or AppCompatImageView;
   * swapping two of the same type compiles but stores the wrong view, so keep the order aligned
   * with the call in bind.
   */
  private LoadingContentBinding(View rootView, FrameLayout badgeFrame, AppCompatImageView arrow,
      Barrier barrier, AppCompatTextView caption, ImageView picture, FrameLayout overlay,
      AppCompatImageView badge, ProgressBarWithBlockingView progress, AppCompatImageView icon,
      AppCompatTextView discount, Space spacer, AppCompatTextView subtitle,
      AppCompatTextView oldPrice, AppCompatTextView price, AppCompatTextView rating,
      View divider, AppCompatTextView title, AppCompatTextView titleInImage,
      AppCompatTextView secondaryTitle, AppCompatTextView textViewButton,
      AppCompatTextView description, FrameLayout bottomSheetContent, ImageView image,
      FrameLayout imageCard, AppCompatImageView leftButton, AppCompatImageView rightButton,
      AppCompatImageView closeButtonInImage,
      ProgressBarWithBlockingView progressBarWithBlockingView) {
    this.rootView = rootView;
    this.badgeFrame = badgeFrame;
    this.arrow = arrow;
    this.barrier = barrier;
    this.caption = caption;
    this.picture = picture;
    this.overlay = overlay;
    this.badge = badge;
    this.progress = progress;
    this.icon = icon;
    this.discount = discount;
    this.spacer = spacer;
    this.subtitle = subtitle;
    this.oldPrice = oldPrice;
    this.price = price;
    this.rating = rating;
    this.divider = divider;
    this.title = title;
    this.titleInImage = titleInImage;
    this.secondaryTitle = secondaryTitle;
    this.textViewButton = textViewButton;
    this.description = description;
    this.bottomSheetContent = bottomSheetContent;
    this.image = image;
    this.imageCard = imageCard;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.closeButtonInImage = closeButtonInImage;
    this.progressBarWithBlockingView = progressBarWithBlockingView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * All twenty-eight children are required and are checked in declaration order; the root is kept
   * as a View with no cast, so any view type is accepted as long as every id is found beneath it.
   */
  public static LoadingContentBinding bind(View rootView) {
    // On a missing child, break out with its id for the error below.
    int id;
    missingId: {
      // findChildViewById checks each direct child's subtree but never the root itself, and
      // returns null for a root that is not a ViewGroup; such a root therefore fails here, with
      // the message naming badgeFrame.
      id = ViewIds.badgeFrame;
      FrameLayout badgeFrame = ViewBindings.findChildViewById(rootView, id);
      if (badgeFrame == null) {
        break missingId;
      }

      id = ViewIds.arrow;
      // The generic result is cast on assignment, so a view found under this id that is not an
      // AppCompatImageView throws ClassCastException rather than reaching the missing-id path.
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.caption;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = ViewIds.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.badge;
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.progress;
      // If an id occurs twice in the tree, the match inside the earliest direct child wins; no
      // uniqueness is checked.
      ProgressBarWithBlockingView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.discount;
      AppCompatTextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = ViewIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.oldPrice;
      AppCompatTextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = ViewIds.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.rating;
      AppCompatTextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.title;
      // title, titleInImage and secondaryTitle come from three separate ids, so each must resolve
      // to its own AppCompatTextView.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.titleInImage;
      AppCompatTextView titleInImage = ViewBindings.findChildViewById(rootView, id);
      if (titleInImage == null) {
        break missingId;
      }

      id = ViewIds.secondaryTitle;
      AppCompatTextView secondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitle == null) {
        break missingId;
      }

      id = ViewIds.textViewButton;
      AppCompatTextView textViewButton = ViewBindings.findChildViewById(rootView, id);
      if (textViewButton == null) {
        break missingId;
      }

      id = ViewIds.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.bottomSheetContent;
      FrameLayout bottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContent == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.imageCard;
      FrameLayout imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = ViewIds.leftButton;
      AppCompatImageView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = ViewIds.rightButton;
      AppCompatImageView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = ViewIds.closeButtonInImage;
      AppCompatImageView closeButtonInImage = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonInImage == null) {
        break missingId;
      }

      id = ViewIds.progressBarWithBlockingView;
      // Last lookup; if only this view is missing, every earlier lookup has already run before the
      // error is raised.
      ProgressBarWithBlockingView progressBarWithBlockingView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWithBlockingView == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null, so each stored field is non-null.
      return new LoadingContentBinding(rootView, badgeFrame, arrow, barrier, caption, picture,
          overlay, badge, progress, icon, discount, spacer, subtitle, oldPrice, price, rating,
          divider, title, titleInImage, secondaryTitle, textViewButton, description,
          bottomSheetContent, image, imageCard, leftButton, rightButton, closeButtonInImage,
          progressBarWithBlockingView);
    }
    // id is the value set just before the lookup that broke out; getResourceName converts it to
    // the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
