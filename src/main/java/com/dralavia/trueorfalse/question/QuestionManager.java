/*
 * Single shared access point to the question repository. nextQuestion walks a shuffled batch one
 * question at a time and, once the batch is used up, passes it to markSelected and loads a fresh
 * one; questions and position are the state shared between these steps. The other fetch, lookup
 * and update methods pass straight through to the repository.
 */
package com.dralavia.trueorfalse.question;

import android.content.Context;
import android.util.Log;

import com.dralavia.trueorfalse.challenge_mode.model.Category;
import com.dralavia.trueorfalse.data.DataSource;
import com.dralavia.trueorfalse.data.QuestionDatabase;
import com.dralavia.trueorfalse.data.QuestionShuffler;
import com.dralavia.trueorfalse.data.RandomShuffler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionManager{
    private List<Question> questions;
    /**
     * Index of the last question returned; -1 means none has been served from the current batch.
     */
    private int position;
    private DataSource repository;
    private QuestionShuffler shuffler;
    /**
     * Created on the first getInstance call; later calls return it and ignore their context.
     */
    private static QuestionManager instance;

    private QuestionManager(DataSource repository, QuestionShuffler shuffler){
        this.repository = repository;
        this.shuffler = shuffler;
        this.position = -1;
    }

    private void loadQuestions(){
        List<Category> categoriesSelected = new ArrayList<>();
        // ALL with a count of 7 requests one mixed batch.
        categoriesSelected.add(Category.ALL);
        Log.d("Survival", "Init in question manager");
        questions = repository.getQuestions(categoriesSelected, 7);
        shuffler.shuffle(questions);
        position = -1;
    }

    /**
     * Call nextQuestion first: at position -1 or with no batch loaded, this lookup throws.
     */
    public Question getCurrentQuestion() {
        return questions.get(position);
    }

    public Question nextQuestion() {
        position++;
        // Reloads on the first call, when questions is null, and past the last item: with 7
        // questions, the call after position 6 moves to 7, equals the size, and starts a new batch
        // at 0.
        if (questions == null || position == questions.size()) {
            if (questions != null) {
                repository.markSelected(questions);
            }
            loadQuestions();
            position = 0;
        }
        Question question = questions.get(position);
        question.markUsed();
        return question;
    }

    public void closeRepository() {
        // The cast holds because getInstance always builds the repository as a QuestionDatabase.
        QuestionDatabase questionDatabase = (QuestionDatabase) repository;
        questionDatabase.logSelected();
    }

    public void release() {
        if (questions != null) {
            repository.markSelected(questions);
            // Clearing the list makes the next nextQuestion load a fresh batch instead of reusing
            // this one.
            questions = null;
        }
        closeRepository();
    }

    public List<Question> fetchQuestions(List<Category> categoriesSelected, int questionCount) {
        return repository.getQuestions(categoriesSelected, questionCount);
    }

    public static QuestionManager getInstance(Context context) {
        if (instance == null) {
            instance = new QuestionManager(new QuestionDatabase(context), new RandomShuffler());
        }
        return instance;
    }

    public List<Question> fetchQuestionsByIds(List<Integer> ids) {
        return repository.getQuestionsByIds(ids);
    }

    public Question getQuestionById(int id) {
        return fetchQuestionsByIds(Collections.singletonList(id)).get(0);
    }

    public void updateQuestions(List<Question> questionsToBeMarked, List<String> choiceIds) {
        repository.updateQuestions(questionsToBeMarked, choiceIds);
    }

    public void discardQuestions(List<Question> unusedQuestions) {
        repository.markSelected(unusedQuestions);
        closeRepository();
    }
}
