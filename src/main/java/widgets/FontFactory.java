/*
 * Loads the eleven bundled typefaces from the app's assets. Each createFontN passes its number to
 * load, which builds the asset path, so createFont3 reads fonts/font3.ttf.
 */
package widgets;

import android.content.Context;
import android.graphics.Typeface;

/**
 * createFontN loads assets/fonts/fontN.ttf.
 */
public class FontFactory {
    private static Typeface load(Context context, int n) {
        // Each call builds a new Typeface from the asset; nothing here caches it, so repeated
        // calls load the file again.
        return Typeface.createFromAsset(context.getAssets(), "fonts/font" + n + ".ttf");
    }

    public static Typeface createFont1(Context context) {
        return load(context, 1);
    }

    public static Typeface createFont2(Context context) {
        return load(context, 2);
    }

    public static Typeface createFont3(Context context) {
        return load(context, 3);
    }

    public static Typeface createFont4(Context context) {
        return load(context, 4);
    }

    public static Typeface createFont5(Context context) {
        return load(context, 5);
    }

    public static Typeface createFont6(Context context) {
        return load(context, 6);
    }

    public static Typeface createFont7(Context context) {
        return load(context, 7);
    }

    public static Typeface createFont8(Context context) {
        return load(context, 8);
    }

    public static Typeface createFont9(Context context) {
        return load(context, 9);
    }

    public static Typeface createFont10(Context context) {
        return load(context, 10);
    }

    public static Typeface createFont11(Context context) {
        return load(context, 11);
    }
}
