package ads.manager;

import android.view.animation.TranslateAnimation;

/**
 * The welcome bar's exit: slides the bar up by its own height over 500 ms and keeps it there.
 */
public class SplashAnimation extends TranslateAnimation {

    public SplashAnimation() {
        // Y goes from 0 to -1 own heights, so a 40 px bar ends 40 px above its start.
        super(RELATIVE_TO_SELF, 0, RELATIVE_TO_SELF, 0, RELATIVE_TO_SELF, 0, RELATIVE_TO_SELF, -1);
        setDuration(500);
        // Without this the bar would snap back once the 500 ms end.
        setFillAfter(true);
    }
}
