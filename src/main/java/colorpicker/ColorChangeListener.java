/*
 * Called with each colour the wheel selects while touched.
 */
package colorpicker;

public interface ColorChangeListener {
    void onColorSelected(int selectedColor);
}
