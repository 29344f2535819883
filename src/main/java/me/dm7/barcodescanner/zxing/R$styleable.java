package me.dm7.barcodescanner.zxing;

public final class R$styleable {
    /**
     * The order of entries sets each index used with obtained attribute arrays.
     */
    public static final int[] BarcodeScannerView = new int[]{2130903466};
    /**
     * Index 0 points at shouldScaleToFill within BarcodeScannerView above.
     */
    public static final int BarcodeScannerView_shouldScaleToFill = 0;

    private R$styleable() {
    }
}
