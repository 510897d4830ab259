/*
 * Sends a player's like or dislike feedback about one question to a server as JSON, then records
 * whether the server accepted it. The constructor prepares the connection from a URL string
 * resource. showResult reads the accepted flag that sendFeedback sets, and dismissProgress and the
 * Cancel button both need the dialog made by showProgress. sendFeedback does blocking network I/O
 * on the calling thread and disconnects when it ends.
 */
package com.dralavia.trueorfalse.data;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.challenge_mode.model.ChallengeManager;
import com.dralavia.trueorfalse.question.Question;
import com.dralavia.trueorfalse.question.QuestionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackSender {
    private Context context;
    private HttpURLConnection connection;
    private int number;
    private boolean accepted;
    /**
     * Static, so every new instance overwrites the value shared by all instances.
     */
    private static String url;

    /**
     * Package-private so CancelClickListener can dismiss it; it stays null until showProgress
     * runs.
     */
    ProgressDialog progressDialog;

    public FeedbackSender(Context context, int number) {
        url = context.getString(R.string.like_dislike_php);
        accepted = false;
        this.context = context;
        this.number = number;

        // If opening fails, the error is printed and connection stays null.
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("GET");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void showProgress() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.sending) + context.getString(R.string.please_wait));
        // Not cancelable, so the back key does not close it and only the Cancel button or
        // dismissProgress does.
        progressDialog.setCancelable(false);
        progressDialog.setButton(Dialog.BUTTON_NEGATIVE, "Cancel", new CancelClickListener(this));
        progressDialog.show();
    }

    public void sendFeedback(String userAnswer, boolean like, GameMode mode) {
        JSONObject json = new JSONObject();
        Question question;

        // The current question comes from the challenge round in challenge mode and from the
        // question manager otherwise.
        try {
            if (mode == GameMode.CHALLENGE_MODE) {
                question = ChallengeManager.getInstance(context).getRound().getCurrentQuestion();
            } else {
                question = QuestionManager.getInstance(context).getCurrentQuestion();
            }
        } catch (NullPointerException ignored) {
            // A NullPointerException anywhere in those call chains, such as a missing round, falls
            // back to looking the question up by number.
            question = QuestionManager.getInstance(context).getQuestionById(number);
        }

        try {
            // The request body carries the question number, the player's message, like as 1 or 0,
            // and the question text.
            json.put("number", number);
            json.put("message", userAnswer);
            json.put("like", like ? 1 : 0);
            json.put("question", question.getText());

            OutputStream os = connection.getOutputStream();
            os.write(json.toString().getBytes("UTF-8"));
            os.flush();
            os.close();
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()
            ));
            String inputStr;
            StringBuilder response = new StringBuilder();

            while ((inputStr = reader.readLine()) != null) {
                response.append(inputStr);
            }

            json = new JSONObject(response.toString());
            // accepted becomes true only when the reply parses as JSON whose "ok" field is 1. Any
            // IO or JSON failure leaves it at the false set in the constructor.
            accepted = (json.getInt("ok") == 1);

            reader.close();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        // Disconnect runs even after a failed write or read, since both exceptions are caught
        // above.
        connection.disconnect();

    }

    /**
     * The toast is chosen by the accepted flag from the last sendFeedback.
     */
    public void showResult(boolean success) {
        if (accepted) {
            Toast.makeText(context, context.getString(R.string.claim_accepted), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getString(R.string.claim_not_accepted), Toast.LENGTH_SHORT).show();
        }
    }

    public void dismissProgress() {
        progressDialog.dismiss();
    }

}
