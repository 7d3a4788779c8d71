/*
 * Names three places data can come from: the network, a disc cache, or an in-memory cache.
 */
package app.stream;

public enum CacheSource {
    NETWORK,
    DISC_CACHE,
    MEMORY_CACHE
}
