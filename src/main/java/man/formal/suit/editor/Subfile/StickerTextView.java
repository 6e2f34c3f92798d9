package man.formal.suit.editor.Subfile;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * The text over the photo: centred at first, then moved by dragging its letters. Touches beside
 * the text return false, so the photo below gets them.
 */
public class StickerTextView extends TextView {
    private float lastX, lastY;

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(32);
    }

    public void applyText(String text, Typeface typeface, int color) {
        setText(text);
        setTypeface(typeface);
        setTextColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Raw points, since the view's own coordinates move with its translation.
        float x = e.getRawX(), y = e.getRawY();
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // getTotalPaddingTop first: it makes a pending layout.
            float lx = e.getX() - getTotalPaddingLeft(), ly = e.getY() - getTotalPaddingTop();
            Layout l = getLayout();
            if (l == null || ly < 0 || ly > l.getHeight()) {
                return false;
            }
            int line = l.getLineForVertical((int) ly);
            if (lx < l.getLineLeft(line) || lx > l.getLineRight(line)) {
                return false;
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setTranslationX(getTranslationX() + x - lastX);
            setTranslationY(getTranslationY() + y - lastY);
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
