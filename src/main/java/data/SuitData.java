package data;

import java.util.ArrayList;

/** The online suit catalogue: full suit image urls and their thumbnails' urls, by the same index. */
public class SuitData {
    /**
     * A catalogue load replaces both lists rather than clearing them.
     */
    public static ArrayList<String> suitUrls = new ArrayList<>();
    public static ArrayList<String> thumbUrls = new ArrayList<>();
}
