package me.dm7.barcodescanner.zxing;

public final class R$attr {
    /**
     * Must equal the only entry of R$styleable.BarcodeScannerView, so both ids stay the same.
     */
    public static final int shouldScaleToFill = 2130903466;

    private R$attr() {
    }
}
