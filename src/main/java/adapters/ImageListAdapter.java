/*
 * Turns a list of DrawableItem objects into square image views: getView reads each item's drawable
 * id and hands it to the static thumb helper, which StickerAdapter also calls, so both lists show
 * identical thumbnails.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import models.DrawableItem;

/**
 * One thumbnail per item, in list order.
 */
public class ImageListAdapter extends ArrayAdapter<DrawableItem> {
    public ImageListAdapter(Context context, ArrayList<DrawableItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return thumb(convertView, parent, getItem(position).getResourceId());
    }

    /**
     * A 56dp square ImageView showing the drawable, convertView reused when given.
     */
    static View thumb(View convertView, ViewGroup parent, int resId) {
        ImageView v = (ImageView) convertView;
        if (v == null) {
            v = new ImageView(parent.getContext());
            // 56dp converted to pixels; on a density 2 screen s is 112, so the padding s / 14 is 8
            // pixels on each side.
            int s = (int) (56 * parent.getResources().getDisplayMetrics().density);
            v.setLayoutParams(new ViewGroup.LayoutParams(s, s));
            v.setPadding(s / 14, s / 14, s / 14, s / 14);
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Set on reused views too, since a recycled view still shows the previous row's drawable.
        v.setImageResource(resId);
        return v;
    }
}
