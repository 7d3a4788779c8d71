package ads;

/** Opens a link; the exit screen opens the promo grid's Play links. */
public interface UrlOpener {
    void openUrl(String url);
}
