/*
 * Receives the outcome of loading a resource of type R into an ImageTarget: a failure or a ready
 * resource, each answered with a boolean.
 */
package image.request;

import com.bumptech.glide.load.DataSource;

import engine.LoadException;
import target.ImageTarget;

public interface ResourceRequestListener<R> {
    boolean onLoadFailed(LoadException exception, Object model, ImageTarget<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, ImageTarget<R> target, DataSource dataSource,
            boolean isFirstResource);
}
