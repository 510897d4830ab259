/*
 * Exercises QuestionDatabase on the bundled questions through Robolectric's application: serving
 * by category, marking questions as selected, looking them up by number, and ADD, UPDATE and
 * REMOVE updates. It also checks that AssetDataSource reads the same text as the database, and
 * that QuestionManager serves used, distinct questions. The selection checks depend on each
 * category holding at least 80 questions.
 */
package com.dralavia.trueorfalse.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dralavia.trueorfalse.challenge_mode.model.Category;
import com.dralavia.trueorfalse.question.Question;
import com.dralavia.trueorfalse.question.QuestionManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionDatabaseTest {
    /**
     * JUnit creates a new test object for each test method, so each test works with its own
     * QuestionDatabase object.
     */
    private final QuestionDatabase db = new QuestionDatabase(RuntimeEnvironment.getApplication());

    @Test
    public void servesByCategoryRoundedUpToEqualShares() {
        // The set must hold at least 80 questions for each of the seven categories.
        assertTrue(db.getQuestionCount() >= 7 * 80);
        List<Question> history = db.getQuestions(Collections.singletonList(Category.HISTORY), 5);
        assertEquals(5, history.size());
        for (Question q : history) assertEquals(Category.HISTORY, q.getCategory());

        // Asking for 5 questions across two categories rounds up to equal shares: 3 each, 6 in
        // all, 3 of them from SCIENCE.
        List<Question> two = db.getQuestions(Arrays.asList(Category.SCIENCE, Category.NATURE), 5);
        assertEquals(6, two.size());
        assertEquals(3, two.stream().filter(q -> q.getCategory() == Category.SCIENCE).count());

        Set<Category> all = EnumSet.noneOf(Category.class);
        // ALL with a count of 7 must return questions from all seven real categories.
        for (Question q : db.getQuestions(Collections.singletonList(Category.ALL), 7)) all.add(q.getCategory());
        assertEquals(7, all.size());
    }

    @Test
    public void marksUsedQuestionsAndResetsShortCategories() {
        List<Category> sport = Collections.singletonList(Category.SPORT);
        Set<Integer> used = new HashSet<>();
        List<Question> first = db.getQuestions(sport, 10);
        for (Question q : first) {
            q.markUsed();
            used.add(q.getQuestionNumber());
        }
        // The first 10 questions are marked used and passed to markSelected. The next request for
        // 80 must then return only new numbers, because used.add returns false for any repeat.
        db.markSelected(first);
        List<Question> rest = db.getQuestions(sport, 80);
        assertEquals(80, rest.size());
        for (Question q : rest) {
            assertTrue(used.add(q.getQuestionNumber()));
            q.markUsed();
        }
        db.markSelected(rest);
        // every SPORT question is now selected: the short category is reset and served again
        assertEquals(5, db.getQuestions(sport, 5).size());
    }

    @Test
    public void findsByNumberAndAppliesUpdates() {
        Question q = db.getQuestions(Collections.singletonList(Category.OTHER), 1).get(0);
        Question byNumber = db.getQuestionsByIds(Collections.singletonList(q.getQuestionNumber())).get(0);
        assertEquals(q.getText(), byNumber.getText());
        assertEquals(q.isCorrect(), byNumber.isCorrect());

        int count = db.getQuestionCount();
        // A question is added under number 99001, changed through UPDATE, and removed through
        // REMOVE. The total count returns to its starting value, and a lookup by that number comes
        // back empty.
        db.updateQuestions(Collections.singletonList(new Question("Added", "Why", null, true, Category.OTHER, 99001)),
                Collections.singletonList("ADD"));
        assertEquals(count + 1, db.getQuestionCount());
        db.updateQuestions(Collections.singletonList(new Question("Changed", "Why", null, false, Category.SPORT, 99001)),
                Collections.singletonList("UPDATE"));
        Question changed = db.getQuestionsByIds(Collections.singletonList(99001)).get(0);
        assertEquals("Changed", changed.getText());
        assertFalse(changed.isCorrect());
        assertEquals(Category.SPORT, changed.getCategory());
        db.updateQuestions(Collections.singletonList(changed), Collections.singletonList("REMOVE"));
        assertEquals(count, db.getQuestionCount());
        assertTrue(db.getQuestionsByIds(Collections.singletonList(99001)).isEmpty());
    }

    @Test
    public void assetSourceReadsSixLinesAQuestion() {
        // Three questions read from the assets are each compared with the stored question of the
        // same number, so both sources must agree on text, explanation and answer.
        List<Question> bundled = new AssetDataSource(RuntimeEnvironment.getApplication())
                .getQuestions(Collections.singletonList(Category.ALL), 3);
        assertEquals(3, bundled.size());
        for (Question q : bundled) {
            Question stored = db.getQuestionsByIds(Collections.singletonList(q.getQuestionNumber())).get(0);
            assertEquals(stored.getText(), q.getText());
            assertEquals(stored.getExplanation(), q.getExplanation());
            assertEquals(stored.isCorrect(), q.isCorrect());
        }
    }

    @Test
    public void questionManagerServesAcrossBatches() throws Exception {
        Field instance = QuestionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The singleton is cleared so that the manager is built fresh for this test.
        instance.set(null, null);
        QuestionManager manager = QuestionManager.getInstance(RuntimeEnvironment.getApplication());
        Set<Integer> seen = new HashSet<>();
        // Each of the 15 served questions must already be marked used and must have a number not
        // seen before.
        for (int i = 0; i < 15; i++) {
            Question q = manager.nextQuestion();
            assertTrue(q.isUsed());
            assertTrue(seen.add(q.getQuestionNumber()));
        }
        // The next question must differ in number from the current one.
        assertNotEquals(manager.getCurrentQuestion().getQuestionNumber(), manager.nextQuestion().getQuestionNumber());
    }
}
