package ads.manager;

/**
 * The house splash: an image and the link it opens.
 */
public class SplashInfo {
    /**
     * Set from the data file's "splash" object. A missing key gives an empty string, and
     * fetchImage skips empty URLs.
     */
    public String imageUrl;
    public String url;
}
