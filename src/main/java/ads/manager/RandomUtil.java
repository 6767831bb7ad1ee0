package ads.manager;

import java.util.Random;

/**
 * One shared random source for the ad manager.
 */
public class RandomUtil {
    private static final Random random = new Random();

    /**
     * @return a value from 0 to n - 1
     */
    public static int nextInt(int n) {
        // Throws IllegalArgumentException when n is 0 or less.
        return random.nextInt(n);
    }
}
