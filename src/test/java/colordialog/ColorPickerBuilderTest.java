/*
 * Drives the editor's colour dialogs under Robolectric. press builds ManMotoActivity over a small
 * blank photo, opens a dialog through the editor's buttons, touches the wheel at a chosen sample
 * and presses a dialog button. The tests then check that the colour reached the background or the
 * text, or that cancel left the background unchanged.
 */
package colordialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import man.formal.suit.editor.Activity.ManMotoActivity;
import man.formal.suit.editor.R;
import man.formal.suit.editor.Subfile.SharedImages;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerBuilderTest {
    ManMotoActivity editor;

    /** Clicks the buttons, touches the wheel `steps` samples right of its centre, presses which. */
    void press(int which, float steps, int... buttons) {
        SharedImages.originalImage = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        editor = Robolectric.buildActivity(ManMotoActivity.class).setup().get();
        for (int b : buttons) editor.findViewById(b).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog opened by the last click; the first child of its custom view is the wheel.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View wheel = ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        float c = wheel.getWidth() / 2f;
        // With 6 rings, c / 6.5 is one step; the c / 30 offset puts the touch about a fifth of a
        // step below the horizontal axis.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, c + steps * c / 6.5f, c + c / 30, 0));
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bgColorOk() {
        // Three steps right is ring 3 at hue 0, with saturation 3 / 6 = 0.5, so a half-saturated
        // red.
        press(AlertDialog.BUTTON_POSITIVE, 3, R.id.bg_color);
        View bg = editor.findViewById(R.id.iv_background);
        assertEquals(Color.HSVToColor(new float[]{0, .5f, 1}), ((ColorDrawable) bg.getBackground()).getColor());
    }

    @Test
    public void textColorOk() {
        // Six steps left is the rim sample at hue 180 with full saturation, which is cyan.
        press(AlertDialog.BUTTON_POSITIVE, -6, R.id.text, R.id.t_color);
        assertEquals(Color.CYAN, ((EditText) editor.findViewById(R.id.t_edtText)).getCurrentTextColor());
        ((EditText) editor.findViewById(R.id.t_edtText)).setText("Hi");
        editor.findViewById(R.id.t_ok).performClick();
        assertEquals(Color.CYAN, ((TextView) editor.findViewById(R.id.stickerText)).getCurrentTextColor());
    }

    @Test
    public void cancelChangesNothing() {
        press(AlertDialog.BUTTON_NEGATIVE, 3, R.id.bg_color);
        // The background still comes from bg_1, the drawable the editor starts with.
        assertEquals(R.drawable.bg_1, shadowOf(editor.findViewById(R.id.iv_background).getBackground()).getCreatedFromResId());
    }
}
