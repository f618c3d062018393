package image.request;

/**
 * Fetcher runs one asynchronous fetch; Factory builds one per source, options and loader.
 */
public interface Fetcher {
    Object fetch(um.b_2 continuation);

    public interface Factory {
        Fetcher create(j9.m_2 source, o9.k_2 options, d9.e_2 imageLoader);
    }
}
