/*
 * Accepts a context at construction but stores nothing and does nothing else.
 */
package kinerja.kinerjapay.service;

import android.content.Context;

public class ContextHolder {
    public ContextHolder(Context context) {
    }
}
