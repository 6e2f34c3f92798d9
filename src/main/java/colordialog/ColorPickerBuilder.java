// SKELETON: to be written.
package colordialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import colorpicker.ColorChangeListener;
import colorpicker.ColorPickerOptions;

public class ColorPickerBuilder {
    private final AlertDialog.Builder builder;

    private ColorPickerBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerBuilder create(Context context) {
        return new ColorPickerBuilder(context);
    }

    public ColorPickerBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerBuilder setInitialColor(int color) {
        return this;
    }

    public ColorPickerBuilder setWheelType(ColorPickerOptions.PickerStyle style) {
        return this;
    }

    public ColorPickerBuilder setDensity(int density) {
        return this;
    }

    public ColorPickerBuilder setOnColorSelectedListener(ColorChangeListener listener) {
        return this;
    }

    public ColorPickerBuilder setPositiveButton(String text, ColorPickerCallback callback) {
        return this;
    }

    public ColorPickerBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        return builder.create();
    }
}
