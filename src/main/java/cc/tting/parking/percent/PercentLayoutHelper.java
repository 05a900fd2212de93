package cc.tting.parking.percent;

/**
 * Holds the screen width in px, set by App at start.
 */
public class PercentLayoutHelper {
    public static int screenWidth;
}
