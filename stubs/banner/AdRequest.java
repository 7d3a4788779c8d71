// Stand-in for Google Mobile Ads' AdRequest and its Builder: an empty request.
package banner;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
