/*
 * Previews fonts by showing the same fixed word in each list typeface, one row per font.
 */
package widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the same word once per typeface, in that typeface.
 */
public class FontAdapter extends ArrayAdapter<Typeface> {
    private final String word;

    public FontAdapter(Context context, ArrayList<Typeface> fonts, String word) {
        super(context, 0, fonts);
        this.word = word;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) convertView;
        if (v == null) {
            v = new TextView(getContext());
            // Padding, gravity, colour, size and text are set only when a view is created, because
            // they are the same on every row.
            int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
            v.setPadding(pad, 0, pad, 0);
            v.setGravity(Gravity.CENTER);
            v.setTextColor(Color.WHITE);
            v.setTextSize(20);
            v.setText(word);
        }
        // Applied to reused views too, replacing the previous row's typeface.
        v.setTypeface(getItem(position));
        return v;
    }
}
