/*
 * Singleton that tracks which map and challenge the player is on and builds rounds from asset
 * files. Progress values are read from shared preferences once, in the constructor. The setters
 * change only the in-memory values, and the matching save method must be called to persist each
 * one. createRound reloads the current challenge, fetches questions for its categories and keeps
 * the resulting ChallengeRound, which getRound and markQuestionsUsed then read. getChallenges
 * loads the current map's challenges up to a count that depends on whether this map is the maximal
 * one.
 */
package com.dralavia.trueorfalse.challenge_mode.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.challenge_mode.challenge_map.util.WidthTable;
import com.dralavia.trueorfalse.challenge_mode.model.rules.AllWrongRule;
import com.dralavia.trueorfalse.challenge_mode.model.rules.ConsecutiveRightRule;
import com.dralavia.trueorfalse.challenge_mode.model.rules.TotalRightRule;
import com.dralavia.trueorfalse.question.Question;
import com.dralavia.trueorfalse.question.QuestionManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads challenges from the assets and keeps the player's challenge and map progress
 * in the shared preferences.
 */
public class ChallengeManager {

    private static ChallengeManager instance;
    private Context context;
    /**
     * Map and challenge numbers are 1-based; the max pair bounds how many challenges getChallenges
     * loads.
     */
    private int currentChallengeNumber;
    private int currentMapNumber;
    private int maxChallengeNumber;
    private int maxMapNumber;
    private boolean allCompleted;
    /**
     * Replaced on every load by loadCurrentChallenge and createRound.
     */
    private Challenge challenge;
    /**
     * Null until createRound runs; getRound and markQuestionsUsed read it.
     */
    private ChallengeRound round;

    private ChallengeManager(Context context) {
        // Only the application Context is stored, so the singleton holds no reference to an
        // activity.
        this.context = context.getApplicationContext();

        //Check preference and set default values
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                context.getString(R.string.app_preferences), Context.MODE_PRIVATE);

        // The defaults of 1 and false put a fresh install at the first challenge of the first map,
        // with nothing marked completed.
        currentChallengeNumber = sharedPreferences.getInt("com.dralavia.yesorno.challenge_mode.utils.CURRENT_OPENED_CHALLENGE_NUMBER", 1);
        maxChallengeNumber = sharedPreferences.getInt("com.dralavia.yesorno.challenge_mode.utils.MAXIMAL_OPENED_CHALLENGE_NUMBER", 1);
        currentMapNumber = sharedPreferences.getInt("com.dralavia.yesorno.challenge_mode.utils.CURRENT_OPENED_MAP_NUMBER", 1);
        maxMapNumber = sharedPreferences.getInt("com.dralavia.yesorno.challenge_mode.utils.MAXIMAL_OPENED_MAP_NUMBER", 1);
        allCompleted = sharedPreferences.getBoolean("com.dralavia.yesorno.challenge_mode.utils.ALL_CHALLENGES_COMPLETED_FLAG", false);

    }

    /**
     * The first caller's application Context is kept for the life of the singleton; later Context
     * arguments are ignored.
     */
    public static ChallengeManager getInstance(Context context){
        if(instance == null){
            instance = new ChallengeManager(context);
        }

        return instance;
    }

    public ChallengeRound getRound() {
        return round;
    }

    public Challenge loadCurrentChallenge(){

        // Reads the asset again on every call and can return null if the file is missing or
        // malformed.
        challenge = loadChallenge(currentMapNumber, currentChallengeNumber);
        return challenge;

    }

    /**
     * Reads the asset at challenges/<map>/<number>, one field per line: name, "<limit> <target>",
     * rule type, question time, category count, then one Category name per line. Any read or parse
     * failure, or a missing file, returns null.
     */
    private Challenge loadChallenge(int map, int number){
        Challenge newChallenge;
        String name;
        int ruleParam;
        int params;
        int questionTime;
        AnswerRule rule;
        List<Category> categories;

        try {
            // Example: map 2, challenge 3 opens the asset path challenges/2/3.
            InputStream inputStream = context.getAssets().open("challenges/"
                    + map + "/" + number);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            //title of the challenge
            name = bufferedReader.readLine();

            String paramString = bufferedReader.readLine();
            // Splits at the first space, so "10 4" gives params 10 and ruleParam 4. A line with no
            // space gives -1 here, which makes substring throw, and the catch then returns null.
            int space = paramString.indexOf(' ');
            params = Integer.parseInt(paramString.substring(0,space));
            ruleParam = Integer.parseInt(paramString.substring(space+1));


            String ruleType = bufferedReader.readLine();
            switch (ruleType){
                // An unrecognised type line leaves the rule null, but the challenge is still
                // returned.
                case "AllWrongType": rule = new AllWrongRule(params, ruleParam); break;
                case "ConsecutiveRightType":
                    rule = new ConsecutiveRightRule(params, ruleParam); break;
                case "TotalRightType": rule = new TotalRightRule(params,ruleParam); break;
                default: rule = null;
            }

            questionTime = Integer.parseInt(bufferedReader.readLine());

            int categoryNumber = Integer.parseInt(bufferedReader.readLine());
            categories = new ArrayList<>();
            String line;
            for(int i = 0; i < categoryNumber; i++){
                line = bufferedReader.readLine();
                // Category.valueOf throws for a name that is not an enum constant, and the match
                // is case-sensitive; that exception makes the whole load return null.
                categories.add(Category.valueOf(line));
            }
            bufferedReader.close();

            // The first number on the parameter line serves as both the rule's limit and the
            // challenge's question count.
            newChallenge = new Challenge(name, rule, params, ruleParam, questionTime, categories);

        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }


        return newChallenge;
    }


    public int getCurrentChallengeNumber() {
        return currentChallengeNumber;
    }

    public int getCurrentMapNumber() {
        return currentMapNumber;
    }

    public int getMaxChallengeNumber() {
        return maxChallengeNumber;
    }

    public int getMaxMapNumber() {
        return maxMapNumber;
    }

    public ChallengeRound createRound(){

        // Loading again here gives the new round a rule with zero progress and empty counters.
        challenge = loadChallenge(currentMapNumber, currentChallengeNumber);
        // Asks for three questions beyond the count. ChallengeRound.nextQuestion(true) advances
        // without recording an answer, so a round can use more questions than the limit.
        List<Question> questions = QuestionManager.getInstance(context).
                fetchQuestions(challenge.getCategories(), challenge.getQuestionCount() + 3);
        round = new ChallengeRound(challenge, questions);

        return round;
    }

    public boolean isAllCompleted() {
        return allCompleted;
    }

    /**
     * Writes the current in-memory flag, so setAllCompleted must run first; apply commits the edit
     * to memory at once and writes it to disk asynchronously.
     */
    public void saveAllCompleted(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                context.getString(R.string.app_preferences), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("com.dralavia.yesorno.challenge_mode.utils.ALL_CHALLENGES_COMPLETED_FLAG", allCompleted);
        editor.apply();
    }

    public void saveCurrentChallengeNumber(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                context.getString(R.string.app_preferences), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Persists whatever setCurrentChallengeNumber last stored; the other save methods follow
        // the same set-then-save order.
        editor.putInt("com.dralavia.yesorno.challenge_mode.utils.CURRENT_OPENED_CHALLENGE_NUMBER", currentChallengeNumber);
        editor.apply();
    }

    public void saveCurrentMapNumber(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                context.getString(R.string.app_preferences), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("com.dralavia.yesorno.challenge_mode.utils.CURRENT_OPENED_MAP_NUMBER", currentMapNumber);
        editor.apply();
    }

    public void saveMaxChallengeNumber(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                context.getString(R.string.app_preferences), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("com.dralavia.yesorno.challenge_mode.utils.MAXIMAL_OPENED_CHALLENGE_NUMBER", maxChallengeNumber);
        editor.apply();
    }

    public void saveMaxMapNumber(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                context.getString(R.string.app_preferences), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("com.dralavia.yesorno.challenge_mode.utils.MAXIMAL_OPENED_MAP_NUMBER", maxMapNumber);
        editor.apply();
    }

    /**
     * Requires createRound to have run, because it reads the round's question list.
     */
    public void markQuestionsUsed(){

        QuestionManager.getInstance(context).discardQuestions(round.getQuestions());

        for(Question question: round.getQuestions()){
            question.isUsed();
        }
    }

    /**
     * Changes memory only; call saveCurrentMapNumber to keep the value across restarts.
     */
    public void setCurrentMapNumber(int currentMapNumber) {
        this.currentMapNumber = currentMapNumber;
    }

    public void setMaxMapNumber(int maxMapNumber) {
        this.maxMapNumber = maxMapNumber;
    }

    public void setMaxChallengeNumber(int maxChallengeNumber) {
        this.maxChallengeNumber = maxChallengeNumber;
    }

    public List<Challenge> getChallenges() {

        List<Challenge> challenges = new ArrayList<>();

        int maxNumber;
        // Example: with current map 1 and max map 3, the count comes from WidthTable at zero-based
        // index 0. On the max map itself, only maxChallengeNumber challenges load.
        if(currentMapNumber < maxMapNumber){
            maxNumber = WidthTable.getWidth(currentMapNumber - 1);
        }else{
            maxNumber = maxChallengeNumber;
        }

        Challenge challenge;
        for(int i = 0; i < maxNumber; i++){
            // Challenge numbers are 1-based. A failed load adds a null entry, so each challenge
            // keeps its list position.
            challenge = loadChallenge(currentMapNumber, (i+1) );
            challenges.add(challenge);
        }

        return challenges;
    }

    public void setCurrentChallengeNumber(int currentChallengeNumber) {
        this.currentChallengeNumber = currentChallengeNumber;
    }

    public void setAllCompleted(boolean allCompleted) {
        this.allCompleted = allCompleted;
    }
}
