package me.dm7.barcodescanner.zxing;

/**
 * These are resource ids, not lengths or widths; read actual values through Resources.
 */
public final class R$integer {
    public static final int viewfinder_border_length = 2131296272;
    public static final int viewfinder_border_width = 2131296273;

    private R$integer() {
    }
}
