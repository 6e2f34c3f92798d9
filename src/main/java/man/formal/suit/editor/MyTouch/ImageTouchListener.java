// SKELETON: to be written.
package man.formal.suit.editor.MyTouch;

import android.view.MotionEvent;
import android.view.View;

public class ImageTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
