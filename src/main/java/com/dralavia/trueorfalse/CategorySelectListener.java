/*
 * Turns the split-screen dialog's category checkboxes into a game start. On a click it collects
 * the names of the checked categories and refuses an empty choice with a toast. Otherwise it
 * closes the dialog and opens the two-player score mode, passing the names as a string-array
 * extra.
 */
package com.dralavia.trueorfalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.dralavia.trueorfalse.split_mode.two_players_mode.TwoPlayersScoreMode;

import java.util.ArrayList;
import java.util.List;

class CategorySelectListener implements View.OnClickListener {

    final SplitScreenMenuDialog dialog;
    final CheckBox[] checkBoxes;

    CategorySelectListener(SplitScreenMenuDialog dialog, CheckBox[] checkBoxes) {
        this.dialog = dialog;
        this.checkBoxes = checkBoxes;
    }

    @Override
    public void onClick(View v) {
        List<String> selectedCategories = new ArrayList<>();
        // Checkbox i stands for SplitScreenMenuDialog.categories[i], so both arrays must be in the
        // same order; with boxes 0 and 2 checked, the list holds the names of categories 0 and 2.
        for (int i = 0; i < checkBoxes.length; i++) {
            if (checkBoxes[i].isChecked()) {
                selectedCategories.add(SplitScreenMenuDialog.categories[i].name());
            }
        }

        if (selectedCategories.isEmpty()) {
            Toast.makeText(v.getContext(), R.string.at_leasr_one_category, Toast.LENGTH_SHORT).show();
            return;
        }

        // The activity is kept in a local before dismiss so that the same activity builds the
        // intent and starts the next screen.
        Activity activity = dialog.getActivity();
        dialog.dismiss();
        Intent intent = new Intent(activity, TwoPlayersScoreMode.class);
        // The array is sized to the list, so toArray fills it exactly with the chosen names.
        String[] arr = new String[selectedCategories.size()];
        intent.putExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_QUESTION_CATEGORIES", selectedCategories.toArray(arr));
        activity.startActivity(intent);
    }
}
