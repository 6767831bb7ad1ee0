package ads.manager;

/**
 * Load and close events of a BannerAd.
 */
public interface BannerListener {
    void onReceiveAd(BannerAd ad);

    /**
     * error may be null, as from MqFullAd and SelfFullAd.
     */
    void onFailedToReceiveAd(BannerAd ad, BannerError error);

    void onDismissScreen(BannerAd ad);
}
