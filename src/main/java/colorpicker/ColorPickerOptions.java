/*
 * Wheel styles the picker accepts; FLOWER is the only one.
 */
package colorpicker;

public class ColorPickerOptions {
    public enum PickerStyle {
        FLOWER
    }
}
