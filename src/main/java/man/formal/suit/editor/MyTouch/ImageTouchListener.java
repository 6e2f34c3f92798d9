package man.formal.suit.editor.MyTouch;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** One finger drags the photo, two fingers pinch-zoom it, through the ImageView's image matrix. */
public class ImageTouchListener implements View.OnTouchListener {
    Matrix matrix = new Matrix();
    float x, y, dist;

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        ImageView view = (ImageView) v;
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The photo starts from where it is shown, fitCenter at first.
            matrix.set(view.getImageMatrix());
            view.setScaleType(ImageView.ScaleType.MATRIX);
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            dist = distance(e);
        } else if (action == MotionEvent.ACTION_MOVE && e.getPointerCount() > 1) {
            float d = distance(e);
            if (dist > 0) {
                matrix.postScale(d / dist, d / dist, (e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
            }
            dist = d;
        } else if (action == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(e.getX() - x, e.getY() - y);
        }
        // After a pinch the finger that stays goes on dragging from where it is.
        int i = action == MotionEvent.ACTION_POINTER_UP && e.getActionIndex() == 0 ? 1 : 0;
        x = e.getX(i);
        y = e.getY(i);
        view.setImageMatrix(matrix);
        return true;
    }

    static float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }
}
