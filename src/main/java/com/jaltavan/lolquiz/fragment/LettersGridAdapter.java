/*
 * Draws lists of Letter objects as grid cells, each showing its character in a font loaded from
 * the app assets, and GameFragment uses it for both the letter pool and the input row. Entries
 * holding '*' are drawn as invisible cells. The item count comes straight from the backing list,
 * so calling notifyDataSetChanged after editing that list is enough to redraw.
 */
package com.jaltavan.lolquiz.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltavan.lolquiz.R;
import com.jaltavan.lolquiz.objects.Letter;

import java.util.ArrayList;

public class LettersGridAdapter extends ArrayAdapter<Letter> {

    private Context context;
    private int layoutResourceId;
    ArrayList<Letter> data = null;
    Typeface face;

    public LettersGridAdapter(Context context, int layoutResourceId, ArrayList<Letter> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        face = Typeface.createFromAsset(context.getAssets(), "fonts/EBGaramond.otf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        CharHolder holder = null;

        // The context must be an Activity for this cast; a fresh row is inflated on every call and
        // convertView is not reused.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        row = inflater.inflate(layoutResourceId, parent, false);

        holder = new CharHolder();
        holder.textView = (TextView)row.findViewById(R.id.letters_character);
        row.setTag(holder);

        Letter l = data.get(position);

        if(l.letter!='*') {
            holder.textView.setText(l.letter + "");
            holder.textView.setTypeface(face);
        }
        else {
            // INVISIBLE rather than GONE keeps the cell in place, so grid positions stay equal to
            // list indices.
            row.setVisibility(View.INVISIBLE);
        }

        return row;
    }

    static class CharHolder
    {
        TextView textView;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }
}
