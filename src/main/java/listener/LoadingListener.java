package listener;

/** Listens to an image load; the grid passes none (the loader's default is null). */
public interface LoadingListener {
}
