package kinerja.kinerjapay;

/**
 * The drawables Wheel looks up by name (ApiClient.getResourceId reads a field of this class by
 * its name): the wheels, the animated tickets and the still ticket images.
 */
public final class AppUtil {
    public static final int wheel_3009 = R.drawable.wheel_3009, wheel_3010 = R.drawable.wheel_3010,
            wheel_3011 = R.drawable.wheel_3011, wheel_3018 = R.drawable.wheel_3018, wheel_3019 = R.drawable.wheel_3019,
            wheel_3020 = R.drawable.wheel_3020, wheel_3046 = R.drawable.wheel_3046, wheel_3053 = R.drawable.wheel_3053,
            wheel_3073 = R.drawable.wheel_3073, wheel_3074 = R.drawable.wheel_3074;
    public static final int item_3020 = R.drawable.item_3020, item_3046 = R.drawable.item_3046;
    public static final int item_3009_transp = R.drawable.item_3009_transp, item_3010_transp = R.drawable.item_3010_transp,
            item_3011_transp = R.drawable.item_3011_transp, item_3018_transp = R.drawable.item_3018_transp,
            item_3019_transp = R.drawable.item_3019_transp, item_3053_transp = R.drawable.item_3053_transp,
            item_3073_transp = R.drawable.item_3073_transp, item_3074_transp = R.drawable.item_3074_transp;

    private AppUtil() {
    }
}
