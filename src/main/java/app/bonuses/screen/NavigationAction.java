/*
 * Defines seven navigation commands as stateless singleton classes under one interface, so a
 * handler can branch on the variant's type. Each class hides its constructor and exposes one
 * eagerly created INSTANCE. Its equals accepts any object of the same class, hashCode returns a
 * per-class constant and toString returns the simple class name. No variant carries data, so a
 * command names a destination or step but passes nothing with it.
 */
package app.bonuses.screen;

public interface NavigationAction {
  final class NavigateBack implements NavigationAction {
    /**
     * The constructor is private, so outside NavigationAction only INSTANCE exists and comparing
     * by reference against it is reliable.
     */
    private NavigateBack() {
    }

    public static final NavigationAction.NavigateBack INSTANCE = new NavigationAction.NavigateBack();

    @Override
    public boolean equals(Object o) {
      // Fast path for the usual case, where both sides are INSTANCE.
      if (this == o) {
        return true;
      }
      // instanceof is false for null, so equals(null) returns false without a separate null check.
      if (!(o instanceof NavigationAction.NavigateBack)) {
        return false;
      }
      // Any other object of this class counts as equal, since there are no fields to compare.
      return true;
    }

    @Override
    public int hashCode() {
      // A fixed value keeps hashCode consistent with equals, because every equal object returns
      // the same number.
      return -2087741306;
    }

    @Override
    public String toString() {
      // Returns the bare variant name; there are no field values to append.
      return "NavigateBack";
    }
  }

  final class ShowBonusesScreen implements NavigationAction {
    private ShowBonusesScreen() {
    }

    /**
     * Created during class initialization, so INSTANCE is already non-null when any code reads it.
     */
    public static final NavigationAction.ShowBonusesScreen INSTANCE = new NavigationAction.ShowBonusesScreen();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof NavigationAction.ShowBonusesScreen)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return 742397454;
    }

    @Override
    public String toString() {
      return "ShowBonusesScreen";
    }
  }

  final class ShowInviteFriendScreen implements NavigationAction {
    private ShowInviteFriendScreen() {
    }

    public static final NavigationAction.ShowInviteFriendScreen INSTANCE = new NavigationAction.ShowInviteFriendScreen();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof NavigationAction.ShowInviteFriendScreen)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return 252254526;
    }

    @Override
    public String toString() {
      return "ShowInviteFriendScreen";
    }
  }

  final class ShowAboutDetails implements NavigationAction {
    private ShowAboutDetails() {
    }

    public static final NavigationAction.ShowAboutDetails INSTANCE = new NavigationAction.ShowAboutDetails();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof NavigationAction.ShowAboutDetails)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -2085544672;
    }

    @Override
    public String toString() {
      return "ShowAboutDetails";
    }
  }

  final class ShowBonusCardClick implements NavigationAction {
    private ShowBonusCardClick() {
    }

    public static final NavigationAction.ShowBonusCardClick INSTANCE = new NavigationAction.ShowBonusCardClick();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof NavigationAction.ShowBonusCardClick)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -1009141916;
    }

    @Override
    public String toString() {
      return "ShowBonusCardClick";
    }
  }

  /**
   * Follows the same singleton and equality pattern as the other variants, so it can be matched by
   * type or by comparing with INSTANCE.
   */
  final class ShowSolreDorTransactionsScreen implements NavigationAction {
    private ShowSolreDorTransactionsScreen() {
    }

    public static final NavigationAction.ShowSolreDorTransactionsScreen INSTANCE = new NavigationAction.ShowSolreDorTransactionsScreen();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof NavigationAction.ShowSolreDorTransactionsScreen)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -581275078;
    }

    @Override
    public String toString() {
      return "ShowSolreDorTransactionsScreen";
    }
  }

  final class SetResultAndClose implements NavigationAction {
    private SetResultAndClose() {
    }

    public static final NavigationAction.SetResultAndClose INSTANCE = new NavigationAction.SetResultAndClose();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof NavigationAction.SetResultAndClose)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Any constant works here because equality depends only on the class; the hashes in this
      // file still differ from one variant to the next.
      return -445012782;
    }

    @Override
    public String toString() {
      return "SetResultAndClose";
    }
  }
}
