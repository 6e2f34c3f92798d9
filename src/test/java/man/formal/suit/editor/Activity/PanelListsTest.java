/*
 * Robolectric tests for the editor's horizontal picker lists: background frames, overlays and
 * fonts. Each test calls open, which builds a ManMotoActivity over a fresh 40x30 bitmap, clicks a
 * toolbar button and looks up the list it reveals, so later steps use the shared fields a and
 * list. Taps and drags go through touch, which sends raw events straight to the list. Other picks
 * use performItemClick, which skips gesture handling.
 */
package man.formal.suit.editor.Activity;

import static android.view.MotionEvent.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import man.formal.suit.editor.R;
import man.formal.suit.editor.Subfile.HorizontalListView;
import man.formal.suit.editor.Subfile.SharedImages;

@RunWith(RobolectricTestRunner.class)
public class PanelListsTest {
    ManMotoActivity a;
    HorizontalListView list;

    /**
     * Idling the main looper after the click runs anything the click posted, so the list is in
     * place when it is looked up.
     */
    void open(int button, int id) {
        SharedImages.originalImage = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        a = Robolectric.buildActivity(ManMotoActivity.class).setup().get();
        a.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = a.findViewById(id);
    }

    /**
     * Each x becomes one event at y 30: the first is ACTION_DOWN, the last ACTION_UP and any in
     * between ACTION_MOVE. So touch(300, 300) is a tap at x 300, and a single argument would send
     * only a DOWN. The looper is idled after every event so work the list posts runs before the
     * next event.
     */
    void touch(int... xs) {
        for (int i = 0; i < xs.length; i++) {
            int e = i == 0 ? ACTION_DOWN : i == xs.length - 1 ? ACTION_UP : ACTION_MOVE;
            list.dispatchTouchEvent(obtain(0, 0, e, xs[i], 30, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    int res(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void backgroundTap() {
        open(R.id.bg, R.id.framelist);
        assertEquals(36, list.getAdapter().getCount());
        assertEquals(R.drawable.bg_5, res(((ImageView) list.getChildAt(5)).getDrawable()));
        touch(300, 300);
        assertEquals(R.drawable.bg_5, res(a.backgroundView.getBackground()));
    }

    @Test
    public void overlay() {
        open(R.id.overlay, R.id.fmoverlay);
        assertEquals(26, list.getAdapter().getCount());
        list.performItemClick(null, 3, 3);
        assertEquals(R.drawable.over3, res(a.overlayImage.getDrawable()));
        list.performItemClick(null, 0, 0);
        assertEquals(R.drawable.trans, res(a.overlayImage.getDrawable()));
        a.overlaySeekBar.setProgress(325);
        assertEquals(0.5f, a.overlayImage.getAlpha(), 1e-6);
        // A drag is no tap, clamped at 0; then 300px left puts item 7 at 92..148
        touch(10, 310, 10, 10);
        assertEquals(R.drawable.trans, res(a.overlayImage.getDrawable()));
        touch(136, 136);
        assertEquals(R.drawable.over7, res(a.overlayImage.getDrawable()));
    }

    @Test
    public void font() {
        open(R.id.text, R.id.t_font);
        TextView item = (TextView) list.getAdapter().getView(2, null, list);
        assertEquals("Font", item.getText().toString());
        list.performItemClick(item, 2, 2);
        assertEquals("fonts/font3.ttf", shadowOf(a.textEditor.getTypeface()).getFontDescription().getFamilyName());
    }
}
