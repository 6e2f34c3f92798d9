/*
 * Builds a colour-picker dialog. The builder methods configure an AlertDialog.Builder and a
 * private Wheel view set as its content, and build fills the wheel from the chosen density and
 * initial colour before creating the dialog. Touching the wheel selects the nearest sample,
 * redraws it and tells the listener. The positive button reads the selected sample's colour and
 * passes it to the callback.
 */
package colordialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import colorpicker.ColorChangeListener;
import colorpicker.ColorPickerOptions;

/** Builds an AlertDialog showing a colour wheel; ok hands the selected colour on. */
public class ColorPickerBuilder {
    private final AlertDialog.Builder builder;
    private final Wheel wheel;

    private ColorPickerBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        wheel = new Wheel(context);
        builder.setView(wheel);
    }

    public static ColorPickerBuilder create(Context context) {
        return new ColorPickerBuilder(context);
    }

    public ColorPickerBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerBuilder setInitialColor(int color) {
        wheel.initial = color;
        return this;
    }

    /** FLOWER is the only style. */
    public ColorPickerBuilder setWheelType(ColorPickerOptions.PickerStyle style) {
        return this;
    }

    /** The number of samples across the wheel. */
    public ColorPickerBuilder setDensity(int density) {
        // Density 12 gives 6 rings, the default; an odd density rounds down, so 13 also gives 6.
        wheel.rings = density / 2;
        return this;
    }

    public ColorPickerBuilder setOnColorSelectedListener(ColorChangeListener listener) {
        wheel.listener = listener;
        return this;
    }

    public ColorPickerBuilder setPositiveButton(String text, ColorPickerCallback callback) {
        builder.setPositiveButton(text, (dialog, which) -> {
            // The sample under the last touch, or the one nearest the initial colour if the wheel
            // was never touched; the array passed on holds only this colour.
            int c = wheel.color[wheel.selected];
            callback.onClick(dialog, c, new Integer[]{c});
        });
        return this;
    }

    public ColorPickerBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        // fill must run before the wheel is drawn or touched, since onDraw, nearest and the
        // positive button read the arrays it creates.
        wheel.fill();
        return builder.create();
    }

    /**
     * Ring 0 is the white centre; ring i lies i steps out with saturation i / rings and about
     * 2 * PI * i hues, hue 0 to the right. Positions are in steps from the centre.
     */
    private static class Wheel extends View {
        /**
         * n counts the filled samples; fill advances it, and nearest and onDraw only use indices
         * below it.
         */
        int rings = 6, initial = Color.WHITE, selected, n;
        float[] x, y;
        int[] color;
        ColorChangeListener listener;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Wheel(Context context) {
            super(context);
        }

        void fill() {
            // An upper bound on the sample count: with 6 rings the rings hold 1 + 6 + 13 + 19 + 25
            // + 31 + 38 = 133 samples, under 4 * 49 = 196.
            int m = 4 * (rings + 1) * (rings + 1);
            x = new float[m];
            y = new float[m];
            color = new int[m];
            for (int i = 0; i <= rings; i++) {
                // Ring 0 gets one sample, the centre, because rounding 2 * PI * 0 would give none.
                int count = Math.max(1, (int) Math.round(2 * Math.PI * i));
                for (int j = 0; j < count; j++, n++) {
                    double a = 2 * Math.PI * j / count;
                    x[n] = (float) (i * Math.cos(a));
                    y[n] = (float) (i * Math.sin(a));
                    // Saturation grows with the ring, so the centre is white and the rim fully
                    // saturated; the hue follows the angle.
                    color[n] = Color.HSVToColor(new float[]{360f * j / count, (float) i / rings, 1});
                }
            }
            float[] hsv = new float[3];
            Color.colorToHSV(initial, hsv);
            double a = Math.toRadians(hsv[0]);
            // Places the initial colour by hue angle at a distance of saturation times rings, then
            // takes the nearest sample; pure red gives (6, 0), the rim sample at hue 0. Brightness
            // plays no part.
            selected = nearest(hsv[1] * rings * Math.cos(a), hsv[1] * rings * Math.sin(a));
        }

        int nearest(double px, double py) {
            int best = 0;
            // A linear scan; only a strictly smaller distance replaces best, so ties keep the
            // lower index.
            for (int k = 1; k < n; k++) {
                if (Math.hypot(x[k] - px, y[k] - py) < Math.hypot(x[best] - px, y[best] - py)) {
                    best = k;
                }
            }
            return best;
        }

        float step() {
            // Half the width covers rings steps plus a half-step margin: a 240-pixel width with 6
            // rings gives 120 / 6.5, about 18.5 pixels per step.
            return getWidth() / 2f / (rings + .5f);
        }

        @Override
        protected void onMeasure(int w, int h) {
            // A 240dp square unless the parent's width spec limits it; the height copies the
            // width.
            int s = resolveSize((int) (240 * getResources().getDisplayMetrics().density), w);
            setMeasuredDimension(s, s);
        }

        /** FLOWER: filled circles growing toward the rim, a ring round the selected one. */
        @Override
        protected void onDraw(Canvas canvas) {
            float s = step(), c = getWidth() / 2f;
            paint.setStrokeWidth(s * .08f);
            for (int k = 0; k < n; k++) {
                // The dot radius grows from 0.2 steps at the centre to 0.5 steps on the rim, where
                // neighbouring samples are about one step apart.
                float r = s * (.2f + .3f * (float) Math.hypot(x[k], y[k]) / rings);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color[k]);
                canvas.drawCircle(c + x[k] * s, c + y[k] * s, r, paint);
                if (k == selected) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.DKGRAY);
                    canvas.drawCircle(c + x[k] * s, c + y[k] * s, r + s * .12f, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            int a = e.getActionMasked();
            if (a == MotionEvent.ACTION_DOWN || a == MotionEvent.ACTION_MOVE) {
                float s = step(), c = getWidth() / 2f;
                // The touch point converted to steps from the centre, the same units the sample
                // positions use.
                selected = nearest((e.getX() - c) / s, (e.getY() - c) / s);
                invalidate();
                // Runs on every down and move, so the listener hears each sample the finger
                // passes; a listener has to be set before touches arrive.
                listener.onColorSelected(color[selected]);
            }
            // Returning true keeps the rest of the gesture coming to this view.
            return true;
        }
    }
}
