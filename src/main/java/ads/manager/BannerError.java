package ads.manager;

/**
 * Why a network failed to load; errorCode is the network's own code.
 */
public class BannerError {
    /**
     * Null where the network gives no message, as for AdMob and Facebook.
     */
    public String message;
    public int errorCode;

    public BannerError(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }
}
