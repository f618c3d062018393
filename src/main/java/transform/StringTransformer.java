/*
 * Abstract string-to-string transform; each identity() call returns a new instance whose transform
 * hands back its argument unchanged.
 */
package transform;

public abstract class StringTransformer {

  private static class IdentityStringTransformer extends StringTransformer {
    @Override
    public String transform(String original) {
      return original;
    }
  }

  public static StringTransformer identity() {
    return new IdentityStringTransformer();
  }

  public abstract String transform(String original);
}
