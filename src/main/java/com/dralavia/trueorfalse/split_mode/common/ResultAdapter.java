/*
 * Fills result list rows from an array of ResultItem, putting each item's label into the row text
 * and picking the row background from its status. Rows are inflated from the given layout through
 * the context's Activity inflater, reused when Android passes back a convertView, and all texts
 * share one text size.
 */
package com.dralavia.trueorfalse.split_mode.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavia.trueorfalse.R;

public class ResultAdapter extends ArrayAdapter<ResultItem>
{
    private Context context;
    private int itemLayout;
    private ResultItem[] items;
    private int textSize;

    public ResultAdapter(Context context, int itemLayout, ResultItem[] items, int textSize)
    {
        super(context, itemLayout, items);
        this.context = context;
        this.itemLayout = itemLayout;
        this.items = items;
        this.textSize = textSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // The context is cast to Activity to reach its layout inflater, so the adapter must be
            // created with an Activity as context.
            convertView = ((Activity) context).getLayoutInflater().inflate(itemLayout, parent, false);
        }

        // A position outside the items array returns the row unchanged, with no text or background
        // set.
        if (position >=0 && position < items.length)
        {
            TextView textView = (TextView) convertView.findViewById(R.id.listWhiteText);
            textView.setText(items[position].getLabel());
            textView.setTextSize(textSize);
            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.itemLayout);

            // Status 1 gets the winner background, -1 the loser background and 0 the neutral one.
            // Any other value leaves the background as it was.
            if (items[position].getStatus() == 1)
            {
                layout.setBackgroundResource(R.drawable.winner);
            }
            else if (items[position].getStatus() == -1)
            {
                layout.setBackgroundResource(R.drawable.loser);
            }
            else if (items[position].getStatus() == 0)
            {
                layout.setBackgroundResource(R.drawable.non);
            }
        }

        return convertView;
    }
}
