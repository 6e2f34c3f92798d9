// SKELETON: to be written.
package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import models.DrawableItem;

public class ImageListAdapter extends ArrayAdapter<DrawableItem> {
    public ImageListAdapter(Context context, ArrayList<DrawableItem> items) {
        super(context, 0, items);
    }
}
