package man.formal.suit.editor.Subfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * An AdapterView showing its items in one row that scrolls sideways; a tap reports the item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int scroll, maxScroll, first, downX, lastX;
    private final int slop;
    private boolean dragged;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        scroll = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** Measures every item, to know the scroll range, and adds those in view. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        removeAllViewsInLayout();
        int x = -scroll, w = r - l, h = b - t;
        View spare = null;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View v = adapter.getView(i, spare, this);
            ViewGroup.LayoutParams p = v.getLayoutParams();
            if (p == null) {
                p = generateDefaultLayoutParams();
            }
            v.measure(getChildMeasureSpec(MeasureSpec.UNSPECIFIED, 0, p.width),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            int cw = v.getMeasuredWidth();
            spare = v;
            if (x + cw > 0 && x < w) {
                if (getChildCount() == 0) {
                    first = i;
                }
                addViewInLayout(v, -1, p, true);
                v.layout(x, 0, x + cw, h);
                spare = null;
            }
            x += cw;
        }
        maxScroll = x + scroll - w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragged |= Math.abs(x - downX) > slop;
                scroll = Math.max(0, Math.min(maxScroll, scroll + lastX - x));
                lastX = x;
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                for (int i = 0; !dragged && i < getChildCount(); i++) {
                    View c = getChildAt(i);
                    if (x >= c.getLeft() && x < c.getRight()) {
                        performItemClick(c, first + i, adapter.getItemId(first + i));
                    }
                }
        }
        return true;
    }
}
