/*
 * Spinner callback that writes the chosen question time into the menu, which StartClickListener
 * later parses.
 */
package com.dralavia.trueorfalse.split_mode;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps selectedQuestionTime in sync with the spinner, using the same index into
 * questionTimeOptions.
 */
class QuestionTimeSpinnerListener implements AdapterView.OnItemSelectedListener
{
    final SplitScreenMainMenu menu;

    QuestionTimeSpinnerListener(SplitScreenMainMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
    {
        // The spinner position i is used directly as the list index, so the spinner entries must
        // keep the same order as questionTimeOptions.
        menu.selectedQuestionTime = SplitScreenMainMenu.questionTimeOptions.get(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {
        // Falls back to the first option so selectedQuestionTime always holds a list value.
        menu.selectedQuestionTime = SplitScreenMainMenu.questionTimeOptions.get(0);
    }
}
