/*
 * Handles the start button of the split-screen menu by checking the menu's selections in a fixed
 * order and showing a toast for the first problem found. If every check passes, it parses the
 * chosen values, picks a mode activity by game mode and playersCount, and records each selected
 * category with trackPlayedQuestionFor. It then launches that activity with the mode limit, the
 * question time and the category names as extras. The menu's radio buttons, selection strings and
 * category list are all read from the shared SplitScreenMainMenu instance.
 */
package com.dralavia.trueorfalse.split_mode;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dralavia.trueorfalse.split_mode.four_payers_mode.FourPlayersKnockoutMode;
import com.dralavia.trueorfalse.split_mode.four_payers_mode.FourPlayersScoreMode;
import com.dralavia.trueorfalse.split_mode.four_payers_mode.FourPlayersTimeMode;
import com.dralavia.trueorfalse.split_mode.three_players_mode.ThreePlayersKnockoutMode;
import com.dralavia.trueorfalse.split_mode.three_players_mode.ThreePlayersScoreMode;
import com.dralavia.trueorfalse.split_mode.three_players_mode.ThreePlayersTimeMode;
import com.dralavia.trueorfalse.split_mode.two_players_mode.TwoPlayersScoreMode;
import com.dralavia.trueorfalse.split_mode.two_players_mode.TwoPlayersTimeMode;

import java.util.List;

class StartClickListener implements View.OnClickListener
{
    final SplitScreenMainMenu menu;

    StartClickListener(SplitScreenMainMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public void onClick(View view)
    {
        // Empty checks run before any parseInt call, so an empty selection produces a toast
        // instead of a NumberFormatException. Only the first failing check shows a message.
        if (!menu.isAnyCategoryChecked())
        {
            Toast.makeText(menu, SplitScreenMainMenu.msgAtLeastOneCategory, Toast.LENGTH_SHORT).show();
        }
        else if (menu.selectedQuestionTime.isEmpty())
        {
            Toast.makeText(menu, SplitScreenMainMenu.msgEmptyMaxQuestion, Toast.LENGTH_SHORT).show();
        }
        else if (menu.scoreModeRadio.isChecked() && menu.selectedScore.isEmpty())
        {
            Toast.makeText(menu, SplitScreenMainMenu.getEmptyMaxScoreMessage(), Toast.LENGTH_SHORT).show();
        }
        else if (menu.timeModeRadio.isChecked() && menu.selectedMaxTime.isEmpty())
        {
            Toast.makeText(menu, SplitScreenMainMenu.msgEmptyMaxTime, Toast.LENGTH_SHORT).show();
        }
        else if (menu.knockoutModeRadio.isChecked() && menu.selectedRoundTime.isEmpty())
        {
            Toast.makeText(menu, SplitScreenMainMenu.msgEmptyMaxRoundTime, Toast.LENGTH_SHORT).show();
        }
        else
        {
            // selectedQuestionTime is known to be non-empty here, but parseInt still throws
            // NumberFormatException on text that is not an integer.
            final int questionTime = Integer.parseInt(menu.selectedQuestionTime);

            // A zero time is rejected before any mode branch runs, so no mode starts with a zero
            // question time.
            if (questionTime == 0)
            {
                Toast.makeText(menu, SplitScreenMainMenu.msgZeroQuestion, Toast.LENGTH_SHORT).show();
            }
            else if (menu.scoreModeRadio.isChecked())
            {
                // Zero is rejected separately from empty: a selectedScore of "0" passes the empty
                // check, parses to 0 and shows msgZeroMaxScore, and no activity starts.
                final int maxScore = Integer.parseInt(menu.selectedScore);

                if (maxScore == 0)
                {
                    Toast.makeText(menu, SplitScreenMainMenu.msgZeroMaxScore, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The switch replaces this placeholder with an Intent aimed at the activity
                    // for 2, 3 or 4 players.
                    Intent intent = new Intent();

                    // playersCount selects the score-mode activity class for 2, 3 or 4 players.
                    switch (menu.playersCount)
                    {
                        case 2:

                            intent = new Intent(menu, TwoPlayersScoreMode.class);

                            break;

                        case 3:

                            intent = new Intent(menu, ThreePlayersScoreMode.class);

                            break;

                        case 4:

                            intent = new Intent(menu, FourPlayersScoreMode.class);

                            break;
                    }

                    // Each mode sends its own limit under its own key, next to the shared
                    // question-time and category keys.
                    intent.putExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_MAXIMAL_SCORE_VALUE", maxScore);
                    // The question time is sent under the EXTRA_ONE_QUESTION_TIME key. The
                    // receiving activity must read it under that key.
                    intent.putExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_ONE_QUESTION_TIME", questionTime);
                    // Every selected category is passed to trackPlayedQuestionFor before the
                    // activity starts, one call per category.
                    List<String> selectedCategories = menu.getSelectedCategories();

                    for (int c = 0; c < selectedCategories.size(); ++c)
                    {
                        SplitScreenMainMenu.trackPlayedQuestionFor(menu, selectedCategories.get(c));
                    }

                    // The array is sized to the list, so toArray fills it and the activity
                    // receives the category names as a String array.
                    String[] arr = new String[selectedCategories.size()];
                    intent.putExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_QUESTION_CATEGORIES", selectedCategories.toArray(arr));
                    menu.startActivity(intent);
                }
            }
            else if (menu.timeModeRadio.isChecked())
            {
                // Same flow as score mode, with the maximum total time as the limit and
                // msgZeroMaxTime for a zero value.
                final int maxTime = Integer.parseInt(menu.selectedMaxTime);

                if (maxTime == 0)
                {
                    Toast.makeText(menu, SplitScreenMainMenu.msgZeroMaxTime, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Intent intent = new Intent();

                    switch (menu.playersCount)
                    {
                        case 2:

                            intent = new Intent(menu, TwoPlayersTimeMode.class);

                            break;

                        case 3:

                            intent = new Intent(menu, ThreePlayersTimeMode.class);

                            break;

                        case 4:

                            intent = new Intent(menu, FourPlayersTimeMode.class);

                            break;
                    }

                    intent.putExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_MAXIMAL_TIME_VALUE", maxTime);
                    intent.putExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_ONE_QUESTION_TIME", questionTime);
                    // The same category tracking and extras as in score mode follow here.
                    List<String> selectedCategories = menu.getSelectedCategories();

                    for (int c = 0; c < selectedCategories.size(); ++c)
                    {
                        SplitScreenMainMenu.trackPlayedQuestionFor(menu, selectedCategories.get(c));
                    }

                    String[] arr = new String[selectedCategories.size()];
                    intent.putExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_QUESTION_CATEGORIES", selectedCategories.toArray(arr));
                    menu.startActivity(intent);
                }
            }
            else if (menu.knockoutModeRadio.isChecked())
            {
                // Same flow again for knockout mode, with the round time as the limit.
                final int roundTime = Integer.parseInt(menu.selectedRoundTime);

                if (roundTime == 0)
                {
                    Toast.makeText(menu, SplitScreenMainMenu.msgZeroRoundTime, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Intent intent = new Intent();

                    // Knockout mode has activity classes only for 3 and 4 players.
                    switch (menu.playersCount)
                    {
                        case 3:

                            intent = new Intent(menu, ThreePlayersKnockoutMode.class);

                            break;

                        case 4:

                            intent = new Intent(menu, FourPlayersKnockoutMode.class);

                            break;
                    }

                    // The round time is sent under EXTRA_ROUND_TIME_VALUE, next to the shared
                    // question-time and category extras.
                    intent.putExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_ROUND_TIME_VALUE", roundTime);
                    intent.putExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_ONE_QUESTION_TIME", questionTime);
                    List<String> selectedCategories = menu.getSelectedCategories();

                    for (int c = 0; c < selectedCategories.size(); ++c)
                    {
                        SplitScreenMainMenu.trackPlayedQuestionFor(menu, selectedCategories.get(c));
                    }

                    String[] arr = new String[selectedCategories.size()];
                    intent.putExtra("com.dralavia.yesorno.split_mode.utils.EXTRA_QUESTION_CATEGORIES", selectedCategories.toArray(arr));
                    menu.startActivity(intent);
                }
            }
        }
    }
}
