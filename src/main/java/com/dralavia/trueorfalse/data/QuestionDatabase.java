/*
 * A SQLite question store that seeds its table from the bundled questions asset the first time and
 * hands out questions split evenly across categories. Each row has a selected flag stored as the
 * text TRUE or FALSE. getQuestions returns only unselected rows, and markSelected sets the flag on
 * questions the player used. Before a query, resetShortCategories clears the flag in any category
 * with too few unused rows left, so its questions come back into play. updateQuestions applies
 * add, remove and update batches keyed by questionnumber in one transaction.
 */
package com.dralavia.trueorfalse.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dralavia.trueorfalse.challenge_mode.challenge_map.util.MapPoint;
import com.dralavia.trueorfalse.challenge_mode.model.Category;
import com.dralavia.trueorfalse.question.Question;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuestionDatabase extends DataSource {
    private QuestionDatabaseHelper dbHelper;
    private Context context;


    public QuestionDatabase(Context context) {
        this.context = context;
        dbHelper = new QuestionDatabaseHelper(context, "questionDatabase");
        // This runs on every construction but returns at once when the database file already
        // exists.
        populateFromAssets();
    }

    @Override
    public List<Question> getQuestions(List<Category> categories, int questionCount) {
        Log.d("DB", "in getDataByCategories method");
        if (categories.get(0) == Category.ALL) {
            // The list is copied because Arrays.asList gives a fixed-size list whose remove
            // throws. The last declared Category constant is then dropped.
            categories = new ArrayList<>(Arrays.asList(Category.values()));
            categories.remove(categories.size() - 1);
        }

        // Changing requested question count to nearest larger multiple of categoryCount.
        if (questionCount % categories.size() != 0) {
            // For example, 10 questions over 3 categories becomes 3 * (3 + 1) = 12, so each
            // category is asked for 4. An empty category list makes the modulo throw
            // ArithmeticException.
            questionCount = categories.size() * ((questionCount / categories.size()) + 1);
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The reset runs before the selects so that each category can fill its share from
        // unselected rows.
        resetShortCategories(categories, questionCount);

        ArrayList<Question> questions = new ArrayList<>();

        for (int i = 0; i < categories.size(); i++) {
            // Each category is limited to an equal share. A category with fewer unselected rows
            // gives fewer, so the result can be shorter than questionCount.
            String select = "SELECT * FROM questiontable WHERE (questioncategory = \'" + categories.get(i).toString()
                    + "\')" + " AND" + " (selected = \'FALSE\') LIMIT " + (questionCount / categories.size());

            Cursor c = db.rawQuery(select, null);

            if (c.moveToFirst()) {

                do {
                    int id = c.getInt(c.getColumnIndex("id"));
                    String text = c.getString(c.getColumnIndex("question"));
                    // parseBoolean ignores case, so the stored text TRUE gives true and anything
                    // else gives false.
                    boolean correct = Boolean.parseBoolean(c.getString(c.getColumnIndex("answer")));
                    String explanation = c.getString(c.getColumnIndex("description"));
                    // valueOf throws IllegalArgumentException if the stored category text is not
                    // an exact constant name.
                    Category category = Category.valueOf(c.getString(c.getColumnIndex("questioncategory")));
                    // The difficulty is taken from the questionnumber column.
                    int difficulty = c.getInt(c.getColumnIndex("questionnumber"));

                    questions.add(new Question(id, text, explanation, correct, false,
                            difficulty, category));
                } while (c.moveToNext());
            }
            c.close();
        }

        Log.d("DB", "result questions count = " + questions.size());

        // Before this step the list is grouped by category in query order.
        RandomShuffler shuffler = new RandomShuffler();
        shuffler.shuffle(questions);

        return questions;
    }

    /**
     * A null list is ignored. Only questions whose isUsed is true are flagged, matched by getIndex
     * against the row id.
     */
    @Override
    public void markSelected(List<Question> questions) {
        if (questions == null)
            return;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("selected", "TRUE");

        int updated = 0;
        for (Question q : questions) {
            if (q.isUsed()) {
                String whereClause = "id =?";
                String[] whereArgs = new String[]{String.valueOf(q.getIndex())};
                updated += db.update("questiontable", cv, whereClause, whereArgs);
            }
        }
        Log.d("DB", "updated = " + updated);
    }

    public void populateFromAssets() {
        final File dbFile = context.getDatabasePath("questionDatabase");
        // Seeding happens only while the file is absent; once it exists, later constructions skip
        // reading the asset.
        if (dbFile.exists())
            return;

        QuestionDatabaseHelper tmpHelper = new QuestionDatabaseHelper(context.getApplicationContext(),
                "questionDatabase");
        final SQLiteDatabase db = tmpHelper.getWritableDatabase();

        try {
            InputStream is = context.getAssets().open("questions");
            // One ContentValues is reused, and every key is set again for each record, so no value
            // carries over from the previous row.
            ContentValues cv = new ContentValues();

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            // It uses the same six-line record layout as AssetDataSource, but here the category
            // line is stored and the fifth line is skipped.
            while (reader.ready()) {
                String question = reader.readLine();
                String answer = reader.readLine();
                String description = reader.readLine();
                String category = reader.readLine();
                reader.readLine();
                int difficulityNum = Integer.parseInt(reader.readLine().trim());

                cv.put("question", question);
                cv.put("answer", answer);
                cv.put("description", description);
                cv.put("questioncategory", category);
                cv.put("selected", "FALSE");
                cv.put("questionnumber", difficulityNum);

                db.insert("questiontable", null, cv);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Rows inserted before an IOException stay in the table.
        tmpHelper.close();
    }

    /**
     * Writes every row whose selected flag is TRUE to the warning log, followed by their count.
     */
    public void logSelected() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Sorting by selected DESC puts TRUE rows before FALSE rows, because the text TRUE sorts
        // after FALSE.
        Cursor c = db.query("questiontable", new String[]{"questionnumber", "question",
                        "answer", "description", "questioncategory",
                        "selected"}, null, null, null, null,
                "selected DESC");
        if (c.moveToFirst()) {
            int count = 0;
            Log.w("DB", "\n----------------------");
            do {
                if (c.getString(5).equals("TRUE")) {
                    Log.w("DB", c.getInt(0) + " *** " + c.getString(1) + " *** " + c.getString(2)
                            + " *** " + c.getString(3) + " *** " + c.getString(4) + " *** " + c.getString(5));
                    count++;
                }
            } while (c.moveToNext());
            Log.w("DB", "count = " + count);
        }
        c.close();
    }

    /**
     * A category counts as short when unselected rows times the number of categories is below
     * questionCount. With 12 requested over 3 categories, the share is 4, so a category with 3
     * unused rows is reset.
     */
    private void resetShortCategories(List<Category> categories, int questionCount) {
        Cursor c = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<Category> shortCategories = new ArrayList<>();

        for (Category category : categories) {
            String select = "SELECT id FROM questiontable WHERE (questioncategory = \'" + category +
                    "\')" + " AND" + " (selected = \'FALSE\')";

            // Each category's cursor is closed before the next query replaces it, and the last one
            // is closed after the loop.
            if (c != null) {
                c.close();
            }
            c = db.rawQuery(select, null);
            if ((c.getCount() * categories.size()) < questionCount) {
                shortCategories.add(category);
            }
            Log.d("DB", category.toString() + " count = " + c.getCount());
        }

        resetCategories(shortCategories);
        if (c != null) {
            c.close();
        }
    }

    /**
     * Counts all rows, selected or not.
     */
    public int getQuestionCount() {
        String select = "SELECT COUNT" + " (*) " + "FROM questiontable";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery(select, null);
        c.moveToFirst();

        int num = c.getInt(0);
        c.close();
        return num;
    }

    private void resetCategories(List<Category> categories) {
        // Null or empty input returns here, which also keeps whereArgs[0] from failing on an empty
        // array.
        if (categories == null || categories.size() == 0)
            return;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        final String whereClauseBase = " = ?";
        String whereClause = "(questioncategory" + whereClauseBase;
        String[] whereArgs = new String[categories.size()];
        whereArgs[0] = "" + categories.get(0).toString();

        for (int i = 1; i < categories.size(); i++) {
            whereArgs[i] = "" + categories.get(i).toString();
            whereClause += " OR questioncategory" + whereClauseBase;
        }

        // For two categories the clause becomes "(questioncategory = ? OR questioncategory = ?)
        // AND selected = 'TRUE'", with one argument per category.
        whereClause += ") AND selected = \'TRUE\'";
        cv.put("selected", "FALSE");

        db.update("questiontable", cv, whereClause, whereArgs);
    }

    /**
     * Ids are matched against the questionnumber column, not the row id. Ids with no row are
     * skipped, and the results follow the order of ids.
     */
    @Override
    public List<Question> getQuestionsByIds(List<Integer> ids) {
        ArrayList<Question> questions = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        for (int id : ids) {
            Cursor c = db.query("questiontable", new String[]{"question",
                            "description", "picuri", "answer",
                            "questioncategory", "questionnumber"}, "questionnumber = " + id,
                    null, null, null, null);

            if (c.moveToFirst()) {
                // Fields are read by their position in the projection. The answer is true only for
                // the exact text TRUE.
                questions.add(new Question(c.getString(0), c.getString(1),
                        c.getString(2), c.getString(3).equals("TRUE"),
                        Category.valueOf(c.getString(4)), c.getInt(5)));
            }
            c.close();
        }

        return questions;
    }

    /**
     * types runs parallel to questions, so types.get(i) is the action for questions.get(i), and a
     * shorter types list throws.
     */
    @Override
    public void updateQuestions(List<Question> questions, List<String> types) {
        int size = questions.size();
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            db.beginTransaction();
            for (int i = 0; i < size; i++) {
                // The thread is checked before each item, so an interrupt stops the batch partway.
                if (Thread.currentThread().isInterrupted())
                    throw new InterruptedException();

                Question question = questions.get(i);
                switch (types.get(i)) {
                    case "ADD":
                        ContentValues cv = new ContentValues();
                        cv.put("question", question.getText());
                        String ans = question.isCorrect() ? "TRUE" : "FALSE";
                        cv.put("answer", ans);
                        cv.put("description", question.getExplanation());
                        cv.put("questioncategory", question.getCategory().toString());
                        cv.put("questionnumber", question.getQuestionNumber());
                        // New rows start unselected.
                        cv.put("selected", "FALSE");

                        db.insert("questiontable", null, cv);
                        break;

                    case "REMOVE":
                        // REMOVE and UPDATE locate the row by the question's number,
                        // which is stored in questionnumber.
                        int number = questions.get(i).getQuestionNumber();
                        db.delete("questiontable", "questionnumber = " + number, null);
                        break;

                    case "UPDATE":
                        ContentValues cvUpdate = new ContentValues();
                        cvUpdate.put("question", question.getText());
                        String answer = question.isCorrect() ? "TRUE" : "FALSE";
                        cvUpdate.put("answer", answer);
                        cvUpdate.put("description", question.getExplanation());
                        // An update leaves questionnumber and the selected flag unchanged.
                        cvUpdate.put("questioncategory", question.getCategory().toString());

                        db.update("questiontable", cvUpdate,
                                "questionnumber = "
                                + question.getQuestionNumber(), null);
                        break;

                    // Unknown types are logged and skipped without ending the transaction.
                    default:
                        Log.d("LOG_TAG", "Unknown update type");
                        break;
                }
            }
            // On an interrupt this line is skipped, so endTransaction rolls back every change in
            // the batch.
            db.setTransactionSuccessful();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // The interrupt flag is set again so callers can still see it.
            Thread.currentThread().interrupt();
        } finally {
            db.endTransaction();
        }
    }

    public float getUnselectedPercent() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String select = "SELECT * FROM questiontable WHERE selected = \'FALSE\'";
        Cursor cUnselected = db.rawQuery(select, null);

        select = "SELECT * FROM questiontable";
        Cursor cAll = db.rawQuery(select, null);

        // For example, 150 unselected rows out of 200 gives 75.0. An empty table gives 0/0, which
        // is NaN in float math.
        float percent = (cUnselected.getCount() * 100f) / cAll.getCount();

        cUnselected.close();
        cAll.close();
        db.close();
        return percent;
    }

    /**
     * Always returns null.
     */
    @Override
    public List<MapPoint> getMapPoints(int mapIndex, int mapWidth) {
        return null;
    }
}
