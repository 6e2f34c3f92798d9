// SKELETON: to be written.
package widgets;

import android.content.Context;
import android.graphics.Typeface;

public class FontFactory {
    public static Typeface createFont1(Context context) {
        return Typeface.DEFAULT;
    }
    public static Typeface createFont2(Context context) {
        return Typeface.DEFAULT;
    }
    public static Typeface createFont3(Context context) {
        return Typeface.DEFAULT;
    }
    public static Typeface createFont4(Context context) {
        return Typeface.DEFAULT;
    }
    public static Typeface createFont5(Context context) {
        return Typeface.DEFAULT;
    }
    public static Typeface createFont6(Context context) {
        return Typeface.DEFAULT;
    }
    public static Typeface createFont7(Context context) {
        return Typeface.DEFAULT;
    }
    public static Typeface createFont8(Context context) {
        return Typeface.DEFAULT;
    }
    public static Typeface createFont9(Context context) {
        return Typeface.DEFAULT;
    }
    public static Typeface createFont10(Context context) {
        return Typeface.DEFAULT;
    }
    public static Typeface createFont11(Context context) {
        return Typeface.DEFAULT;
    }
}
