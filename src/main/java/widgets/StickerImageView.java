package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A sticker that fills its frame and draws its image at its own size, starting in the middle and
 * moved by dragging. In edit it also draws a frame round the image and a delete handle at the
 * image's top-right corner. Touches that miss both return false, so the views below get them.
 */
public class StickerImageView extends ImageView {
    public interface StickerOperationListener {
        void onSelected(StickerImageView stickerImageView);

        void onRemove();

        void onBringToFront(StickerImageView stickerImageView);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float radius;
    private StickerOperationListener listener;
    private boolean inEdit;
    // The image's offset from the middle of the view, and the last touch point of a drag.
    private float dx, dy, lastX, lastY;

    public StickerImageView(Context context) {
        super(context);
        radius = 12 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(radius / 6);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    private RectF imageBounds() {
        Drawable d = getDrawable();
        float w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
        float left = (getWidth() - w) / 2 + dx, top = (getHeight() - h) / 2 + dy;
        bounds.set(left, top, left + w, top + h);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        RectF b = imageBounds();
        getDrawable().setBounds((int) b.left, (int) b.top, (int) b.right, (int) b.bottom);
        getDrawable().draw(canvas);
        if (inEdit) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(b, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(b.right, b.top, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            RectF b = imageBounds();
            if (inEdit && Math.hypot(x - b.right, y - b.top) <= radius) {
                listener.onRemove();
                return true;
            }
            if (!b.contains(x, y)) {
                return false;
            }
            listener.onSelected(this);
            listener.onBringToFront(this);
            // Drawn and touched above the other stickers, as stickerViews now orders it.
            bringToFront();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dx += x - lastX;
            dy += y - lastY;
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
