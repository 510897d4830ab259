/*
 * Lists the questions of a finished split-mode game, each shown with the answer recorded for it,
 * and opens a detail dialog for the one tapped. onCreate reads question ids and a parallel byte
 * array of answers from the launching intent. It fetches the questions and builds ResultItem rows,
 * using a text size derived from the screen diagonal. A click stores the question in
 * selectedQuestion, which getSelectedQuestion exposes, then shows QuestionDetailDialog with the
 * same text size in its arguments.
 */
package com.dralavia.trueorfalse.split_mode;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ListActivity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.question.Question;
import com.dralavia.trueorfalse.question.QuestionManager;
import com.dralavia.trueorfalse.split_mode.common.ResultAdapter;
import com.dralavia.trueorfalse.split_mode.common.ResultItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayedQuestionsDescription extends ListActivity {
	
	private List<Question> questions;
	/**
	 * Holds one entry per question and is read by position i. It must have at least as many
	 * entries as the fetched question list.
	 */
	private byte[] playedAnswers;
	private int textSize;
	private Question selectedQuestion;
	

	private void computeTextSize() {
		Rect rect = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		int displayWidth = rect.width();
		int displayHeight = rect.height();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		double x = Math.pow(displayWidth / metrics.xdpi, 2);
		double y = Math.pow(displayHeight / metrics.ydpi, 2);
		float screenInches = (float) Math.sqrt(x + y);
		
		// Scales a base of 20 by the diagonal over 5.5 inches: a 5.5-inch visible area gives 20
		// and an 11-inch one gives 40, with the cast truncating any fraction.
		textSize = (int) (screenInches / 5.5f * 20.0f);		
	}
		
	public Question getSelectedQuestion() {
		return selectedQuestion;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		computeTextSize();
		// The getDrawable overload that takes a theme exists from API 21. Older devices fall back
		// to the deprecated one-argument form, hence the warning suppression.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getListView().setBackground(getResources().getDrawable(R.drawable.bg_main_menu, this.getTheme())); 
		} else {
			getListView().setBackground(getResources().getDrawable(R.drawable.bg_main_menu)); 
		}
		QuestionManager questionManager = QuestionManager.getInstance(getApplicationContext());
		ArrayList<Integer> indexes = getIntent().getIntegerArrayListExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_NUMBERS");
		questions = questionManager.fetchQuestionsByIds(indexes);
		playedAnswers = getIntent().getByteArrayExtra("com.dralavia.yesorno.split_mode.utilsEXTRA_PLAYED_QUESTIONS_ANSWERS");
		
		ResultItem[] adapterData = new ResultItem[questions.size()];
		
		Iterator<Question> iterator = questions.iterator();
		// Answer i is paired with the i-th question the iterator yields, so the fetched list must
		// come back in the same order as the answers.
		for(int i = 0; i < adapterData.length; i++) {
			Question currentQuestion = iterator.next();
			adapterData[i] = new ResultItem(playedAnswers[i],currentQuestion.getText());
		}
		
		setListAdapter(new ResultAdapter(this, R.layout.list_white_text, adapterData, textSize));
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {		
		super.onListItemClick(l, v, position, id);
		// Set before the dialog is created, so getSelectedQuestion already returns the tapped
		// question by the time the dialog exists.
		selectedQuestion = questions.get(position);
		FragmentManager manager = getFragmentManager();
		DialogFragment dialog = new QuestionDetailDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("TEXT_SIZE", textSize);
		dialog.setArguments(bundle);
		dialog.show(manager, "dialog");
	}
}
