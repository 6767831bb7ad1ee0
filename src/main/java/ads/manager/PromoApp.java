package ads.manager;

/**
 * One of the house apps that the house ads promote.
 */
public class PromoApp {
    public String title;
    public String description;
    public String packageName;
    public String url;
    /**
     * Cached images are found by the hash of this URL's last path segment.
     */
    public String imageUrl;
}
