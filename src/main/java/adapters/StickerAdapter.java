/*
 * Shows raw drawable ids as thumbnails by passing each id to ImageListAdapter.thumb, so rows look
 * and recycle exactly as in ImageListAdapter.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One thumbnail per drawable id, in list order.
 */
public class StickerAdapter extends ArrayAdapter<Integer> {
    public StickerAdapter(Context context, ArrayList<Integer> ids) {
        super(context, 0, ids);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The stored Integer is unboxed into the resource id.
        return ImageListAdapter.thumb(convertView, parent, getItem(position));
    }
}
