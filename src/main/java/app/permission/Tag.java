/*
 * Seven marker singletons of the Tag type. Each has a private constructor and a single INSTANCE,
 * holds no state and does not override equals, so comparisons fall back to identity. That works
 * because Tag contains no code that builds another instance.
 */
package app.permission;

public interface Tag {
  final class TagOne implements Tag {
    private TagOne() {
    }

    public static final Tag.TagOne INSTANCE = new Tag.TagOne();
  }

  final class TagTwo implements Tag {
    private TagTwo() {
    }

    public static final Tag.TagTwo INSTANCE = new Tag.TagTwo();
  }

  final class TagThree implements Tag {
    private TagThree() {
    }

    public static final Tag.TagThree INSTANCE = new Tag.TagThree();
  }

  final class TagFour implements Tag {
    private TagFour() {
    }

    public static final Tag.TagFour INSTANCE = new Tag.TagFour();
  }

  final class TagFive implements Tag {
    private TagFive() {
    }

    public static final Tag.TagFive INSTANCE = new Tag.TagFive();
  }

  final class TagSix implements Tag {
    private TagSix() {
    }

    public static final Tag.TagSix INSTANCE = new Tag.TagSix();
  }

  final class TagSeven implements Tag {
    private TagSeven() {
    }

    public static final Tag.TagSeven INSTANCE = new Tag.TagSeven();
  }
}
