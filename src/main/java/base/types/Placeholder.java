/*
 * A package-private class whose only member is a public no-argument constructor.
 */
package base.types;

class Placeholder {
   public Placeholder() {
   }
}
