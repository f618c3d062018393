/*
 * Lists eight screen inputs as stateless singleton classes that share the ScreenEvent interface:
 * SetData plus seven click variants. Each variant has a private constructor and one eagerly
 * created INSTANCE. It defines equals by class, a per-class constant hashCode and a toString that
 * returns its simple name. No variant holds fields, so two events of the same kind are always
 * interchangeable.
 */
package app.bonuses.screen;

public interface ScreenEvent {
  final class SetData implements ScreenEvent {
    /**
     * The private constructor leaves INSTANCE as the sole object, so == and equals give the same
     * answer.
     */
    private SetData() {
    }

    public static final ScreenEvent.SetData INSTANCE = new ScreenEvent.SetData();

    @Override
    public boolean equals(Object o) {
      // An identity match returns at once; this is the path taken when both operands are INSTANCE.
      if (this == o) {
        return true;
      }
      // Rejects null as well as every other ScreenEvent variant, since instanceof is false for
      // null.
      if (!(o instanceof ScreenEvent.SetData)) {
        return false;
      }
      // With no fields to compare, any object that passes the type check is equal.
      return true;
    }

    @Override
    public int hashCode() {
      // A constant hash is valid because every equal object of this class returns the same number.
      return -1506218353;
    }

    @Override
    public String toString() {
      // The simple name is the only information this field-less event can report.
      return "SetData";
    }
  }

  final class OnBackClick implements ScreenEvent {
    private OnBackClick() {
    }

    public static final ScreenEvent.OnBackClick INSTANCE = new ScreenEvent.OnBackClick();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof ScreenEvent.OnBackClick)) {
        return false;
      }
      return true;
    }

    /**
     * All eight constants in this file differ, although equals separates the variants by class,
     * not by hash.
     */
    @Override
    public int hashCode() {
      return 1460956069;
    }

    @Override
    public String toString() {
      return "OnBackClick";
    }
  }

  final class OnShowBonusCardClick implements ScreenEvent {
    private OnShowBonusCardClick() {
    }

    public static final ScreenEvent.OnShowBonusCardClick INSTANCE = new ScreenEvent.OnShowBonusCardClick();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof ScreenEvent.OnShowBonusCardClick)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return 575330578;
    }

    @Override
    public String toString() {
      return "OnShowBonusCardClick";
    }
  }

  final class OnEmailVerifyClick implements ScreenEvent {
    private OnEmailVerifyClick() {
    }

    public static final ScreenEvent.OnEmailVerifyClick INSTANCE = new ScreenEvent.OnEmailVerifyClick();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof ScreenEvent.OnEmailVerifyClick)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -74748913;
    }

    @Override
    public String toString() {
      return "OnEmailVerifyClick";
    }
  }

  final class OnInviteBannerClick implements ScreenEvent {
    private OnInviteBannerClick() {
    }

    public static final ScreenEvent.OnInviteBannerClick INSTANCE = new ScreenEvent.OnInviteBannerClick();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof ScreenEvent.OnInviteBannerClick)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -1664255561;
    }

    @Override
    public String toString() {
      return "OnInviteBannerClick";
    }
  }

  final class OnUseBonusesClick implements ScreenEvent {
    private OnUseBonusesClick() {
    }

    /**
     * Static final and built at class initialization, so it cannot be reassigned or read as null.
     */
    public static final ScreenEvent.OnUseBonusesClick INSTANCE = new ScreenEvent.OnUseBonusesClick();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof ScreenEvent.OnUseBonusesClick)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -1248568474;
    }

    @Override
    public String toString() {
      return "OnUseBonusesClick";
    }
  }

  final class OnBonusHistoryClick implements ScreenEvent {
    private OnBonusHistoryClick() {
    }

    /**
     * Same pattern as its siblings: reference comparison with INSTANCE and equals agree.
     */
    public static final ScreenEvent.OnBonusHistoryClick INSTANCE = new ScreenEvent.OnBonusHistoryClick();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof ScreenEvent.OnBonusHistoryClick)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -1128166953;
    }

    @Override
    public String toString() {
      return "OnBonusHistoryClick";
    }
  }

  final class OnAboutDetailsClick implements ScreenEvent {
    private OnAboutDetailsClick() {
    }

    public static final ScreenEvent.OnAboutDetailsClick INSTANCE = new ScreenEvent.OnAboutDetailsClick();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof ScreenEvent.OnAboutDetailsClick)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return 167782231;
    }

    @Override
    public String toString() {
      return "OnAboutDetailsClick";
    }
  }
}
