/*
 * Holds no members; its private constructor prevents any instance from being created.
 */
package kinerja.kinerjapay;

public final class AppUtil {
    private AppUtil() {
    }
}
