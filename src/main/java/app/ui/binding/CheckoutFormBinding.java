/*
 * Wraps an inflated checkout form tree, whose root is a FrameLayout, and exposes 44 required child
 * views as typed final fields. Control enters through inflate, which builds the tree from
 * LayoutIds.checkoutForm and hands it to bind, or through bind directly for a tree inflated
 * elsewhere. bind resolves every child by its ViewIds constant in a fixed order and constructs the
 * binding only once all of them are present. The first absent id is turned into its resource name
 * and thrown. After construction the object holds no logic, only references into the tree it was
 * built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import ru.sylalio.lanmenix.designsystem.buttonmain.LanmenixButtonMain;
import ru.sylalio.lanmenix.designsystem.edittext.mode.LanmenixModeTextInputEditText;
import ru.sylalio.lanmenix.designsystem.edittext.mode.LanmenixModeTextInputLayout;
import ru.sylalio.lanmenix.designsystem.offer.shortinfo.LanmenixOfferShortView;
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView;
import ru.sylalio.lanmenix.designsystem.radiobutton.LanmenixRadioButton;
import ru.sylalio.lanmenix.designsystem.toolbar.LanmenixToolbar;

/**
 * Every field is final and set once in the private constructor, so a binding never points at other
 * views later. To get views for a new tree, call bind again and use the new instance.
 */
public final class CheckoutFormBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as FrameLayout rather than plain
   * View, so callers get FrameLayout methods without casting.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Barrier helpers from ConstraintLayout, which place themselves at the outer edge of the views
   * they reference. The three are distinct objects, each read from its own id.
   */
  @NonNull
  public final Barrier firstBarrier;

  @NonNull
  public final Barrier secondBarrier;

  @NonNull
  public final Barrier thirdBarrier;

  /**
   * Both buttons share one type, so the compiler cannot catch them being swapped in the
   * constructor call. Only the id each is read from in bind tells them apart.
   */
  @NonNull
  public final LanmenixButtonMain primaryButton;

  @NonNull
  public final LanmenixButtonMain secondaryButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  /**
   * A ConstraintLayout Group: setting its visibility also applies to every view it references.
   * Hiding it can therefore hide fields that are still held here as non-null references.
   */
  @NonNull
  public final Group fieldsGroup;

  /**
   * Nine edit texts of one type, numbered 1 to 9. Each is bound from the ViewIds constant with the
   * same number, and that number is the only thing separating them.
   */
  @NonNull
  public final LanmenixModeTextInputEditText inputEditText1;

  @NonNull
  public final LanmenixModeTextInputEditText inputEditText2;

  @NonNull
  public final LanmenixModeTextInputEditText inputEditText3;

  @NonNull
  public final LanmenixModeTextInputEditText inputEditText4;

  @NonNull
  public final LanmenixModeTextInputEditText inputEditText5;

  @NonNull
  public final LanmenixModeTextInputEditText inputEditText6;

  @NonNull
  public final LanmenixModeTextInputEditText inputEditText7;

  @NonNull
  public final LanmenixModeTextInputEditText inputEditText8;

  @NonNull
  public final LanmenixModeTextInputEditText inputEditText9;

  /**
   * The input layouts use the same numbering as the edit texts, but this class does not tie edit
   * text N to input layout N. Each one is looked up on its own by its own id.
   */
  @NonNull
  public final LanmenixModeTextInputLayout inputLayout1;

  @NonNull
  public final LanmenixModeTextInputLayout inputLayout2;

  @NonNull
  public final LanmenixModeTextInputLayout inputLayout3;

  @NonNull
  public final LanmenixModeTextInputLayout inputLayout4;

  @NonNull
  public final LanmenixModeTextInputLayout inputLayout5;

  @NonNull
  public final LanmenixModeTextInputLayout inputLayout6;

  @NonNull
  public final LanmenixModeTextInputLayout inputLayout7;

  @NonNull
  public final LanmenixModeTextInputLayout inputLayout8;

  @NonNull
  public final LanmenixModeTextInputLayout inputLayout9;

  @NonNull
  public final LinearLayoutCompat buttonBar;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBarWithBlockingView progressBar;

  /**
   * The two radio buttons are bound separately, and this class adds no grouping between them.
   */
  @NonNull
  public final LanmenixRadioButton radioOption1;

  @NonNull
  public final LanmenixRadioButton radioOption2;

  /**
   * Only the view is bound; this class attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  /**
   * Declared as AppCompatTextView rather than TextView. The view under this id must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final TextView caption1;

  @NonNull
  public final TextView caption2;

  @NonNull
  public final LanmenixToolbar toolbar;

  /**
   * Typed as plain View, so any view class under this id passes the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LanmenixOfferShortView offerView;

  /**
   * Takes the root plus 44 views by position, in field order. Many neighbouring parameters share a
   * type, so a swapped argument in bind still compiles and silently crosses two fields. Because
   * the constructor is private, bind is the only place instances are created.
   */
  private CheckoutFormBinding(@NonNull FrameLayout rootView, @NonNull Barrier firstBarrier,
      @NonNull Barrier secondBarrier, @NonNull Barrier thirdBarrier,
      @NonNull LanmenixButtonMain primaryButton, @NonNull LanmenixButtonMain secondaryButton,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull Group fieldsGroup, @NonNull LanmenixModeTextInputEditText inputEditText1,
      @NonNull LanmenixModeTextInputEditText inputEditText2,
      @NonNull LanmenixModeTextInputEditText inputEditText3,
      @NonNull LanmenixModeTextInputEditText inputEditText4,
      @NonNull LanmenixModeTextInputEditText inputEditText5,
      @NonNull LanmenixModeTextInputEditText inputEditText6,
      @NonNull LanmenixModeTextInputEditText inputEditText7,
      @NonNull LanmenixModeTextInputEditText inputEditText8,
      @NonNull LanmenixModeTextInputEditText inputEditText9,
      @NonNull LanmenixModeTextInputLayout inputLayout1,
      @NonNull LanmenixModeTextInputLayout inputLayout2,
      @NonNull LanmenixModeTextInputLayout inputLayout3,
      @NonNull LanmenixModeTextInputLayout inputLayout4,
      @NonNull LanmenixModeTextInputLayout inputLayout5,
      @NonNull LanmenixModeTextInputLayout inputLayout6,
      @NonNull LanmenixModeTextInputLayout inputLayout7,
      @NonNull LanmenixModeTextInputLayout inputLayout8,
      @NonNull LanmenixModeTextInputLayout inputLayout9, @NonNull LinearLayoutCompat buttonBar,
      @NonNull LinearLayout footerLayout, @NonNull NestedScrollView scrollView,
      @NonNull ProgressBarWithBlockingView progressBar,
      @NonNull LanmenixRadioButton radioOption1, @NonNull LanmenixRadioButton radioOption2,
      @NonNull RecyclerView itemList, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5,
      @NonNull AppCompatTextView subtitleText, @NonNull TextView caption1,
      @NonNull TextView caption2, @NonNull LanmenixToolbar toolbar, @NonNull View divider,
      @NonNull LanmenixOfferShortView offerView) {
    this.rootView = rootView;
    this.firstBarrier = firstBarrier;
    this.secondBarrier = secondBarrier;
    this.thirdBarrier = thirdBarrier;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.fieldsGroup = fieldsGroup;
    this.inputEditText1 = inputEditText1;
    this.inputEditText2 = inputEditText2;
    this.inputEditText3 = inputEditText3;
    this.inputEditText4 = inputEditText4;
    this.inputEditText5 = inputEditText5;
    this.inputEditText6 = inputEditText6;
    this.inputEditText7 = inputEditText7;
    this.inputEditText8 = inputEditText8;
    this.inputEditText9 = inputEditText9;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.inputLayout4 = inputLayout4;
    this.inputLayout5 = inputLayout5;
    this.inputLayout6 = inputLayout6;
    this.inputLayout7 = inputLayout7;
    this.inputLayout8 = inputLayout8;
    this.inputLayout9 = inputLayout9;
    this.buttonBar = buttonBar;
    this.footerLayout = footerLayout;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.radioOption1 = radioOption1;
    this.radioOption2 = radioOption2;
    this.itemList = itemList;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.subtitleText = subtitleText;
    this.caption1 = caption1;
    this.caption2 = caption2;
    this.toolbar = toolbar;
    this.divider = divider;
    this.offerView = offerView;
  }

  /**
   * Returns the same root that was passed to bind, narrowed to FrameLayout. Repeated calls return
   * the same object.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates LayoutIds.checkoutForm and binds it. When attachToParent is true, parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static CheckoutFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding the root to it. With a null parent, the root gets no params from
    // a parent.
    View root = inflater.inflate(LayoutIds.checkoutForm, parent, false);
    // Attaching happens before bind. If bind then throws for a missing view, the root stays added
    // to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes inflate throw rather than return a partial binding.
    return bind(root);
  }

  /**
   * Resolves each child in field order and returns a fully populated binding, or throws on the
   * first id it cannot find. It works on a tree from any source, provided the root is a
   * FrameLayout holding all 44 ids. If rootView is of another class, the final cast throws
   * ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  public static CheckoutFormBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read the last id
    // tried.
    int id;
    // break missingId jumps past the end of this block and skips the return. Control can leave the
    // block only that way or through the return, because the block's last statement returns.
    missingId: {
      // id is set before each lookup, so at any break it names the view that was just not found.
      // For example, if firstBarrier and secondBarrier are found but thirdBarrier is not, id holds
      // ViewIds.thirdBarrier when control leaves the block.
      id = ViewIds.firstBarrier;
      // findChildViewById returns a type inferred from the local variable. A view that exists
      // under this id but is of another class throws ClassCastException here instead of taking the
      // break.
      Barrier firstBarrier = ViewBindings.findChildViewById(rootView, id);
      if (firstBarrier == null) {
        break missingId;
      }

      id = ViewIds.secondBarrier;
      Barrier secondBarrier = ViewBindings.findChildViewById(rootView, id);
      if (secondBarrier == null) {
        break missingId;
      }

      id = ViewIds.thirdBarrier;
      Barrier thirdBarrier = ViewBindings.findChildViewById(rootView, id);
      if (thirdBarrier == null) {
        break missingId;
      }

      id = ViewIds.primaryButton;
      LanmenixButtonMain primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      LanmenixButtonMain secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.fieldsGroup;
      Group fieldsGroup = ViewBindings.findChildViewById(rootView, id);
      if (fieldsGroup == null) {
        break missingId;
      }

      id = ViewIds.inputEditText1;
      LanmenixModeTextInputEditText inputEditText1 = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText1 == null) {
        break missingId;
      }

      id = ViewIds.inputEditText2;
      LanmenixModeTextInputEditText inputEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText2 == null) {
        break missingId;
      }

      id = ViewIds.inputEditText3;
      LanmenixModeTextInputEditText inputEditText3 = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText3 == null) {
        break missingId;
      }

      id = ViewIds.inputEditText4;
      LanmenixModeTextInputEditText inputEditText4 = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText4 == null) {
        break missingId;
      }

      id = ViewIds.inputEditText5;
      LanmenixModeTextInputEditText inputEditText5 = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText5 == null) {
        break missingId;
      }

      id = ViewIds.inputEditText6;
      LanmenixModeTextInputEditText inputEditText6 = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText6 == null) {
        break missingId;
      }

      id = ViewIds.inputEditText7;
      LanmenixModeTextInputEditText inputEditText7 = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText7 == null) {
        break missingId;
      }

      id = ViewIds.inputEditText8;
      LanmenixModeTextInputEditText inputEditText8 = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText8 == null) {
        break missingId;
      }

      id = ViewIds.inputEditText9;
      LanmenixModeTextInputEditText inputEditText9 = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText9 == null) {
        break missingId;
      }

      // Lookups run in field order. If both inputEditText4 and inputLayout2 are missing, the
      // reported id is inputEditText4's, because every edit text is checked before any input
      // layout.
      id = ViewIds.inputLayout1;
      LanmenixModeTextInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = ViewIds.inputLayout2;
      LanmenixModeTextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = ViewIds.inputLayout3;
      LanmenixModeTextInputLayout inputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = ViewIds.inputLayout4;
      LanmenixModeTextInputLayout inputLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout4 == null) {
        break missingId;
      }

      id = ViewIds.inputLayout5;
      LanmenixModeTextInputLayout inputLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout5 == null) {
        break missingId;
      }

      id = ViewIds.inputLayout6;
      LanmenixModeTextInputLayout inputLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout6 == null) {
        break missingId;
      }

      id = ViewIds.inputLayout7;
      LanmenixModeTextInputLayout inputLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout7 == null) {
        break missingId;
      }

      id = ViewIds.inputLayout8;
      LanmenixModeTextInputLayout inputLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout8 == null) {
        break missingId;
      }

      id = ViewIds.inputLayout9;
      LanmenixModeTextInputLayout inputLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout9 == null) {
        break missingId;
      }

      id = ViewIds.buttonBar;
      LinearLayoutCompat buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBarWithBlockingView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.radioOption1;
      LanmenixRadioButton radioOption1 = ViewBindings.findChildViewById(rootView, id);
      if (radioOption1 == null) {
        break missingId;
      }

      id = ViewIds.radioOption2;
      LanmenixRadioButton radioOption2 = ViewBindings.findChildViewById(rootView, id);
      if (radioOption2 == null) {
        break missingId;
      }

      id = ViewIds.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ViewIds.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ViewIds.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = ViewIds.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = ViewIds.label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.caption1;
      TextView caption1 = ViewBindings.findChildViewById(rootView, id);
      if (caption1 == null) {
        break missingId;
      }

      id = ViewIds.caption2;
      TextView caption2 = ViewBindings.findChildViewById(rootView, id);
      if (caption2 == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      LanmenixToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Looked up last, so offerView is reported missing only when all 43 earlier views were
      // found.
      id = ViewIds.offerView;
      LanmenixOfferShortView offerView = ViewBindings.findChildViewById(rootView, id);
      if (offerView == null) {
        break missingId;
      }

      // Every local is non-null at this point. The root cast is the last check: a root that is not
      // a FrameLayout fails here with ClassCastException rather than the missing-view message.
      return new CheckoutFormBinding((FrameLayout) rootView, firstBarrier, secondBarrier,
          thirdBarrier, primaryButton, secondaryButton, contentLayout, titleText, fieldsGroup,
          inputEditText1, inputEditText2, inputEditText3, inputEditText4, inputEditText5,
          inputEditText6, inputEditText7, inputEditText8, inputEditText9, inputLayout1, inputLayout2,
          inputLayout3, inputLayout4, inputLayout5, inputLayout6, inputLayout7, inputLayout8,
          inputLayout9, buttonBar, footerLayout, scrollView, progressBar, radioOption1, radioOption2,
          itemList, label1, label2, label3, label4, label5, subtitleText, caption1, caption2,
          toolbar, divider, offerView);
    }
    // Reached with the id of the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing id, and the caller receives
    // no binding at all. If the id has no resource name, getResourceName throws
    // Resources.NotFoundException before this line is reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
