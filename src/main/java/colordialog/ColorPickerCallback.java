/*
 * Positive-button callback: the chosen colour, also as a one-element array.
 */
package colordialog;

import android.content.DialogInterface;

public interface ColorPickerCallback {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
