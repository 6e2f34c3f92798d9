/*
 * Robolectric tests for stickers and the movable text label in ManMotoActivity. open builds the
 * editor over a 9x9 bitmap and clicks a toolbar button. add picks a sticker from the list and
 * returns it from the activity's stickerViews list, whose order the tests then check. edit reports
 * whether drawing a view produced a circle, which the tests use as the sign that a sticker is in
 * edit mode.
 */
package man.formal.suit.editor.Activity;

import static android.view.MotionEvent.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.os.Looper;
import android.view.View;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import man.formal.suit.editor.R;
import man.formal.suit.editor.Subfile.*;

@RunWith(RobolectricTestRunner.class)
public class StickerTextTest {
    ManMotoActivity a;

    void open(int id) {
        SharedImages.originalImage = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        a = Robolectric.buildActivity(ManMotoActivity.class).setup().get();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    View add(int pos) {
        a.stickerList.performItemClick(null, pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
        // The index into stickerViews matches pos only while stickers are added in order and none
        // has been reordered, as in stickers().
        return a.stickerViews.get(pos);
    }

    static boolean tap(View v, int act, float x, float y) {
        return v.dispatchTouchEvent(obtain(0, 0, act, x, y, 0));
    }

    static boolean edit(View s) {
        Canvas c = new Canvas();
        s.draw(c);
        return shadowOf(c).hasDrawnCircle();
    }

    @Test
    public void stickers() {
        open(R.id.sticker);
        View s1 = add(0), s2 = add(1);
        assertTrue(edit(s2) && !edit(s1));
        float x = s1.getWidth() / 2f, y = s1.getHeight() / 2f;
        // Touching s1 gives it edit mode, clears edit mode on s2 and moves s1 to the end of
        // stickerViews.
        tap(s1, ACTION_DOWN, x, y);
        assertTrue(edit(s1) && !edit(s2));
        assertEquals(asList(s2, s1), a.stickerViews);
        tap(s1, ACTION_MOVE, x + 100, y + 10);
        tap(a.mainFrame, ACTION_DOWN, x, y);
        assertTrue(edit(s2));
        // The second tap lands 24 px right of and 24 px above s2's centre. After it, s2 is gone
        // from both mainFrame and stickerViews.
        tap(a.mainFrame, ACTION_DOWN, x + 124, y - 14);
        tap(a.mainFrame, ACTION_DOWN, x + 24, y - 24);
        assertEquals(-1, a.mainFrame.indexOfChild(s2));
        assertEquals(asList(s1), a.stickerViews);
    }

    @Test
    public void text() {
        open(R.id.text);
        StickerTextView t = a.findViewById(R.id.stickerText);
        a.fontList.performItemClick(null, 2, 2);
        a.textColor = Color.RED;
        a.textEditor.setText("Hi");
        a.findViewById(R.id.t_ok).performClick();
        assertFalse(a.textPanel.isShown());
        assertEquals("Hi", "" + t.getText());
        assertSame(a.fonts.get(2), t.getTypeface());
        assertEquals(Color.RED, t.getCurrentTextColor());
        float x = t.getWidth() / 2f, y = t.getHeight() / 2f;
        // A DOWN at x 1, near the label's left edge, is not consumed.
        assertFalse(tap(t, ACTION_DOWN, 1, y));
        tap(t, ACTION_DOWN, x, y);
        tap(t, ACTION_MOVE, x + 30, y);
        // Dragging 30 px right from the centre must shift the label's translationX by 30, within
        // half a pixel.
        assertEquals(30, t.getTranslationX(), 0.5);
        // Reopening the text panel and confirming again must keep the label text Hi.
        a.findViewById(R.id.text).performClick();
        a.findViewById(R.id.t_ok).performClick();
        assertFalse(a.textPanel.isShown());
        assertEquals("Hi", "" + t.getText());
    }
}
