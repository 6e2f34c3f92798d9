/*
 * Lays out adapter items side by side in one row and scrolls it with a horizontal drag. onLayout
 * measures every item to find their widths and the scroll range, then adds only the items
 * overlapping the visible width. Each drag step changes scroll and requests a new layout. Lifting
 * the finger without having dragged past the touch slop clicks the child under it.
 */
package man.formal.suit.editor.Subfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * An AdapterView showing its items in one row that scrolls sideways; a tap reports the item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * scroll is the pixel offset of the row's left edge, kept between 0 and maxScroll; first is
     * the adapter position of the leftmost child added.
     */
    private int scroll, maxScroll, first, downX, lastX;
    private int[] widths;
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
        // Clearing widths makes the next layout measure the new adapter's items.
        widths = null;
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

    /** Measures every item once per adapter or size, to know the scroll range; adds those in view. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int w = r - l, h = b - t, count = adapter.getCount();
        if (changed || widths == null) {
            widths = new int[count];
            // Starting at minus the view width makes maxScroll the row's overflow: items totalling
            // 300 pixels in a 200-pixel view give 100.
            maxScroll = -w;
            View spare = null;
            for (int i = 0; i < count; i++) {
                // One spare view is recycled for measuring only and is never added.
                spare = adapter.getView(i, spare, this);
                widths[i] = measure(spare, h);
                maxScroll += widths[i];
            }
        }
        // x is each item's left edge on screen; items ending at or left of 0, or starting at or
        // past w, are skipped.
        for (int i = 0, x = -scroll; i < count; x += widths[i++]) {
            if (x + widths[i] > 0 && x < w) {
                View v = adapter.getView(i, null, this);
                if (getChildCount() == 0) {
                    first = i;
                }
                measure(v, h);
                addViewInLayout(v, -1, v.getLayoutParams(), true);
                v.layout(x, 0, x + widths[i], h);
            }
        }
    }

    /** Measures the item to the row's height and gives its width. */
    private int measure(View v, int h) {
        if (v.getLayoutParams() == null) {
            v.setLayoutParams(generateDefaultLayoutParams());
        }
        v.measure(getChildMeasureSpec(MeasureSpec.UNSPECIFIED, 0, v.getLayoutParams().width),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        return v.getMeasuredWidth();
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
                // Moving the finger left raises scroll; min is applied before max, so a negative
                // maxScroll clamps scroll to 0.
                scroll = Math.max(0, Math.min(maxScroll, scroll + lastX - x));
                lastX = x;
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                // Children are added left to right, so child i is adapter position first + i.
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
