package engine;

/**
 * Why a load failed; handed to ResourceRequestListener.onLoadFailed.
 */
public class LoadException extends Exception {
}
