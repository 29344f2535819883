package kinerja.kinerjapay;

/**
 * Only marks the constructors that take it as their last parameter; it is always passed null.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
