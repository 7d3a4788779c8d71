package target;

/**
 * Where a loaded resource of type R is delivered.
 */
public interface ImageTarget<R> {
}
