package man.formal.suit.editor.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import man.formal.suit.editor.R;

/**
 * A finger erases a mutable copy of ManMotoActivity.originalBitmap to transparent under a round
 * brush. Done puts the copy back there; Back leaves the photo as it was.
 */
public class EraseActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
    Bitmap bitmap;
    ImageView imageView;
    float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        bitmap = ManMotoActivity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmap.setHasAlpha(true);
        imageView = findViewById(R.id.erase_image);
        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener(this);
        findViewById(R.id.erase_back).setOnClickListener(this);
        findViewById(R.id.erase_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.erase_done) {
            ManMotoActivity.originalBitmap = bitmap;
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // The point is mapped from the view to the bitmap; the brush radius is 10dp on screen.
        Matrix inverse = new Matrix();
        imageView.getImageMatrix().invert(inverse);
        float[] p = {e.getX(), e.getY()};
        inverse.mapPoints(p);
        int r = (int) inverse.mapRadius(10 * getResources().getDisplayMetrics().density) + 1;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = p[0];
            lastY = p[1];
        }
        // Discs every half radius along the move, so a fast drag leaves no gaps.
        int n = (int) (Math.hypot(p[0] - lastX, p[1] - lastY) * 2 / r) + 1;
        for (int s = 1; s <= n; s++) {
            int cx = (int) (lastX + (p[0] - lastX) * s / n), cy = (int) (lastY + (p[1] - lastY) * s / n);
            for (int y = Math.max(0, cy - r); y <= Math.min(bitmap.getHeight() - 1, cy + r); y++) {
                for (int x = Math.max(0, cx - r); x <= Math.min(bitmap.getWidth() - 1, cx + r); x++) {
                    if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) {
                        bitmap.setPixel(x, y, Color.TRANSPARENT);
                    }
                }
            }
        }
        lastX = p[0];
        lastY = p[1];
        imageView.invalidate();
        return true;
    }
}
