/*
 * Base for card options that carry a title and a subtitle, both set once in the constructor and
 * final afterwards.
 */
package org.koin.generated.DefaultKy;

public abstract class TypedCardOption {
    public final String title;
    public final String subtitle;

    // The trailing int is ignored.
    public TypedCardOption(
        String title,
        String subtitle,
        int marker
    ) {
        this(title, subtitle);
    }

    public TypedCardOption(
        String title,
        String subtitle
    ) {
        this.title = title;
        this.subtitle = subtitle;
    }

}
