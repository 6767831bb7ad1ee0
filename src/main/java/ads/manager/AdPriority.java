package ads.manager;

/**
 * A network name and its priority in an ad list; higher shows first.
 */
public class AdPriority {
    public String name;
    /**
     * Higher values show first; ties get no order here.
     */
    public int priority;

    public AdPriority(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }
}
