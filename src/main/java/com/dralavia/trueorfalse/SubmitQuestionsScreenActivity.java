/*
 * Screen where the user types a question and sends it to the server at the submit_php string.
 * onCreate wires the text field and the submit and finish buttons. SubmitTask reads the field when
 * it is constructed, writes {"question": ...} as UTF-8 JSON to the request body off the main
 * thread, parses the reply as JSON, and reports in a toast whether its ok field was 1.
 */
package com.dralavia.trueorfalse;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user send a question of their own to the server.
 */
public class SubmitQuestionsScreenActivity extends Activity {

    /**
     * Read by SubmitTask's constructor, so onCreate must set it before any task is created.
     */
    EditText questionEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_questions);

        questionEditText = findViewById(R.id.questionEditText);
        findViewById(R.id.submitButton).setOnClickListener(new SubmitButtonListener(this));
        findViewById(R.id.finishButton).setOnClickListener(new FinishButtonListener(this));
    }

    /**
     * Posts the question as JSON, as FeedbackSender posts feedback, and reports whether the server
     * replied with ok == 1.
     */
    class SubmitTask extends AsyncTask<Void, Void, Boolean> {

        private final String question;

        SubmitTask() {
            // The text is copied on the thread that creates the task, because doInBackground runs
            // off the UI thread and must not touch the view.
            question = questionEditText.getText().toString();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(getString(R.string.submit_php)).openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("GET");

                JSONObject json = new JSONObject();
                json.put("question", question);
                OutputStream os = connection.getOutputStream();
                os.write(json.toString().getBytes("UTF-8"));
                os.flush();

                // All reply lines are joined without separators before parsing, so an empty or
                // non-JSON reply throws JSONException.
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()
                ));
                String inputStr;
                StringBuilder response = new StringBuilder();
                while ((inputStr = reader.readLine()) != null) {
                    response.append(inputStr);
                }
                reader.close();

                // A reply whose ok is other than 1 yields false; a missing ok or any I/O or JSON
                // failure lands in the catch and also returns false.
                return new JSONObject(response.toString()).getInt("ok") == 1;
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean accepted) {
            super.onPostExecute(accepted);
            if (accepted) {
                Toast.makeText(getApplicationContext(), getString(R.string.claim_accepted), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.claim_not_accepted), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
