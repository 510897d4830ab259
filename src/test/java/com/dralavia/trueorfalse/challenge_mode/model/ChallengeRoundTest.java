/*
 * Tests the challenge model without any screen. play builds a ChallengeRound over generated
 * questions, feeds it a pattern of right and wrong answers, and records each result of evaluate as
 * C, F or '.', so the answer at which a rule completes or fails can be read as a position in a
 * string. The other tests reset the ChallengeManager singleton and load the first challenge from
 * assets, check ChallengeDescriber's exact text for each rule type, and check that each map's
 * challenge count and point count equal WidthTable's width.
 */
package com.dralavia.trueorfalse.challenge_mode.model;

import static org.junit.Assert.assertEquals;

import com.dralavia.trueorfalse.challenge_mode.challenge_map.util.ChallengeDescriber;
import com.dralavia.trueorfalse.challenge_mode.challenge_map.util.WidthTable;
import com.dralavia.trueorfalse.challenge_mode.model.rules.AllWrongRule;
import com.dralavia.trueorfalse.challenge_mode.model.rules.ConsecutiveRightRule;
import com.dralavia.trueorfalse.challenge_mode.model.rules.TotalRightRule;
import com.dralavia.trueorfalse.challenge_mode.state.ChallengeResult;
import com.dralavia.trueorfalse.data.AssetDataSource;
import com.dralavia.trueorfalse.question.Question;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChallengeRoundTest {

    /** Plays "R"/"W" answers and returns the result of each. */
    private static String play(AnswerRule rule, String answers) {
        List<Question> questions = new ArrayList<>();
        for (int i = 0; i < answers.length(); i++) {
            // Each answer is derived from q.isCorrectAnswer() below, so 'R' is always right and
            // 'W' always wrong, whatever values these generated questions carry.
            questions.add(new Question(i, "q" + i, "e", i % 2 == 0, false, i));
        }
        // The limit and target are taken from the rule itself, so the Challenge and its rule
        // agree. The time is 5000 and the only category is ALL.
        ChallengeRound round = new ChallengeRound(new Challenge("c", rule, rule.getLimit(), rule.getTarget(), 5000,
                Collections.singletonList(Category.ALL)), questions);
        StringBuilder results = new StringBuilder();
        for (char c : answers.toCharArray()) {
            Question q = round.nextQuestion(false);
            ChallengeResult r = round.evaluate(c == 'R' ? q.isCorrectAnswer() : !q.isCorrectAnswer());
            results.append(r == ChallengeResult.IS_COMPLETED ? 'C' : r == ChallengeResult.IS_FAILED ? 'F' : '.');
        }
        return results.toString();
    }

    @Test
    public void rulesCompleteAndFail() {
        // With TotalRightRule(5, 3), the answers RWRR reach 3 right on the fourth answer, giving
        // C. With RWWW, one right and one question left can give at most 2 right, so the fourth
        // answer gives F.
        assertEquals("...C", play(new TotalRightRule(5, 3), "RWRR"));
        assertEquals("...F", play(new TotalRightRule(5, 3), "RWWW"));
        // With ConsecutiveRightRule(5, 3), the answers RWRRR make three in a row on the fifth
        // answer. With RRW, only 2 questions remain after the W, too few for three in a row, so
        // the third answer fails.
        assertEquals("....C", play(new ConsecutiveRightRule(5, 3), "RWRRR"));
        assertEquals("..F", play(new ConsecutiveRightRule(5, 3), "RRW"));
        // AllWrongRule completes after 3 wrong answers out of 3 and fails at the first right
        // answer.
        assertEquals("..C", play(new AllWrongRule(3, 0), "WWW"));
        assertEquals(".F", play(new AllWrongRule(3, 0), "WR"));
    }

    @Test
    public void loadsChallengeFromAssetsAndDescribesIt() throws Exception {
        Field instance = ChallengeManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The singleton is cleared through reflection so that getInstance builds a new manager
        // from this test's application.
        instance.set(null, null);
        ChallengeManager manager = ChallengeManager.getInstance(RuntimeEnvironment.getApplication());
        Challenge first = manager.loadCurrentChallenge();
        assertEquals(5, first.getQuestionCount());
        assertEquals(3, first.getRuleParam());
        assertEquals(TotalRightRule.class, first.getRule().getClass());
        // Each line of the description ends with two spaces before the line break. This challenge
        // has no Categories line, because its only category is ALL.
        assertEquals("Answer right  \nto 3 of 5 questions  \nTime: 15 seconds.", ChallengeDescriber.describe(first));

        for (int map = 1; map <= 10; map++) {
            manager.setCurrentMapNumber(map);
            // The maximum map is raised to 11 so that every map from 1 to 10 can be read.
            // Describing every challenge checks that none of them throws.
            manager.setMaxMapNumber(11);
            for (Challenge c : manager.getChallenges()) ChallengeDescriber.describe(c);
            assertEquals(WidthTable.getWidth(map - 1), manager.getChallenges().size());
        }
        // Puts the manager back on map 1 with maximum map 1 before the test ends.
        manager.setMaxMapNumber(1);
        manager.setCurrentMapNumber(1);
    }

    @Test
    public void describesEachRuleType() {
        List<Category> two = Arrays.asList(Category.SCIENCE, Category.NATURE);
        assertEquals("Answer right  \nto 7 of 10 questions  \nTime: 15 seconds \nCategories: SCIENCE, NATURE.",
                ChallengeDescriber.describe(new Challenge("x", new TotalRightRule(10, 7), 10, 7, 15000, two)));
        assertEquals("Answer wrong  \nto 4 of 4 questions  \nTime: 8 seconds \nCategories: SCIENCE, NATURE.",
                ChallengeDescriber.describe(new Challenge("x", new AllWrongRule(4, 0), 4, 0, 8000, two)));
        // A challenge named BLITZ gets its name spaced out on a first line of its own. The name
        // "x" in the two checks above adds no line.
        assertEquals("B L I T Z\nAnswer right  consecutively  \nto 3 of 6 questions  \nTime: 4 seconds.",
                ChallengeDescriber.describe(new Challenge("BLITZ", new ConsecutiveRightRule(6, 3), 6, 3, 4000,
                        Collections.singletonList(Category.ALL))));
    }

    @Test
    public void mapPointsLoadOnePerChallenge() {
        AssetDataSource source = new AssetDataSource(RuntimeEnvironment.getApplication());
        for (int map = 0; map < 10; map++) {
            assertEquals(WidthTable.getWidth(map), source.getMapPoints(map, 800).size());
        }
    }
}
