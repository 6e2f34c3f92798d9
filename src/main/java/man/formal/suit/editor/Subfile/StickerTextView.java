// SKELETON: to be written.
package man.formal.suit.editor.Subfile;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class StickerTextView extends View {
    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyText(String text, Typeface typeface, int color) {
    }
}
