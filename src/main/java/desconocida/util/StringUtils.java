package desconocida.util;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small string, text and layout helpers shared by the app's classes.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder builder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String concat(String prefix, long n) {
        return prefix + n;
    }

    public static String appendSuffix(String a, String b) {
        return a + b;
    }

    /**
     * Appends the exception's message to sb, as in "0|" plus the message.
     */
    public static String errorText(Exception e, StringBuilder sb) {
        return sb.append(e.getMessage()).toString();
    }

    /**
     * Sets the visibility of the view with viewId, then tells whether response contains marker.
     */
    public static boolean hideAndContains(Activity activity, int viewId, int visibility, String response, String marker) {
        activity.findViewById(viewId).setVisibility(visibility);
        return response.contains(marker);
    }

    public static void setVisibilities(Activity activity, int id1, int visibility1, int id2, int visibility2) {
        activity.findViewById(id1).setVisibility(visibility1);
        activity.findViewById(id2).setVisibility(visibility2);
    }

    /**
     * A view without a tag matches nothing rather than throwing.
     */
    public static boolean tagEquals(View v, String s) {
        return String.valueOf(v.getTag()).equals(s);
    }

    public static boolean textEquals(EditText e, String s) {
        return e.getText().toString().equals(s);
    }

    /**
     * Gives the view the id and returns new LinearLayout params of the given width and height.
     */
    public static LinearLayout.LayoutParams params(View v, int id, int width, int height) {
        v.setId(id);
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * Shows label followed by value as HTML in tv, at the given text size.
     */
    public static void setLabeledText(StringBuilder label, String value, TextView tv, int unit, float size) {
        tv.setText(Html.fromHtml(label.append(value).toString()));
        tv.setTextSize(unit, size);
    }
}
