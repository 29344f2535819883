package me.dm7.barcodescanner.zxing;

/**
 * Color resource ids for the viewfinder; the private constructor keeps this class constants-only.
 */
public final class R$color {
    public static final int viewfinder_border = 2131034315;
    public static final int viewfinder_laser = 2131034316;
    public static final int viewfinder_mask = 2131034317;

    private R$color() {
    }
}
