/*
 * Background job that sends a version number to an update endpoint, whose address comes from a
 * string resource, and applies the question changes it returns. run writes the version as a JSON
 * body and reads a one-line JSON reply. On success it builds Question objects, where REMOVE
 * entries carry only a number, and passes them with their types to QuestionManager. It then stores
 * the newest version and the current time in the activity's preferences. A failure at any stage
 * interrupts the current thread, and each later stage checks that flag and is skipped.
 */
package com.dralavia.trueorfalse.data;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.UpdateDialogFragment;
import com.dralavia.trueorfalse.challenge_mode.model.Category;
import com.dralavia.trueorfalse.question.Question;
import com.dralavia.trueorfalse.question.QuestionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker implements Runnable {
	/**
	 * The address is static, so each new UpdateChecker overwrites the one used by every instance.
	 */
	private static String updateUrl;
	Activity activity;
	private URL url;
	private HttpURLConnection connection;
	private long versionNumber;
	private String responseBody;
	private List<Question> questions;
	private long latestVersion;
	UpdateDialogFragment updateDialog;
	
	public UpdateChecker(Activity activity, long versionNumber) {
		updateUrl = activity.getString(R.string.update_php);
		this.activity = activity;
		this.versionNumber = versionNumber;
	}

	@Override
	public void run() {
		try {
			url = new URL(updateUrl);
			connection = (HttpURLConnection) url.openConnection();
			// Output is enabled so the version JSON can be written below as the request body.
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("GET");
		} catch (IOException e) {
			e.printStackTrace();
			// Interrupting the thread is the failure signal for the rest of run. This early return
			// also skips disconnect, since no usable connection exists.
			Thread.currentThread().interrupt();
			Log.d("Update", "1");
			return;
		}
		if (!Thread.currentThread().isInterrupted()) {
			JSONObject query = new JSONObject();
			try {
				// For version 5 the body sent is {"versionNumber":5}, encoded as UTF-8.
				query.put("versionNumber", versionNumber);
				byte[] queryBytes;
				try {
					queryBytes = query.toString().getBytes("UTF-8");
					OutputStream outputStream = connection.getOutputStream();
					outputStream.write(queryBytes);
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
					Log.d("Update", "2");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				Log.d("Update", "3");
			}
		}
		if (!Thread.currentThread().isInterrupted()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));
				// Only the first line of the reply is read, so the whole JSON must arrive on one
				// line.
				responseBody = reader.readLine();
		    } catch (IOException e) {
		        e.printStackTrace();
		        Thread.currentThread().interrupt();
		        Log.d("Update", "4");
		    } finally {
		        if (reader != null) {
		            try {
		                reader.close();
		            } catch (IOException e) {
		                e.printStackTrace();
		            }
		        }
		    }
		}
		// Unless opening failed, this runs after a write or read failure too, releasing the
		// connection before any parsing.
		connection.disconnect();
		if (!Thread.currentThread().isInterrupted() && responseBody != null) {
			try {
				JSONObject json = new JSONObject(responseBody);
				// Any other success value leaves updateDialog and questions null, so neither the
				// closing dialog runnable nor closeRepository runs at the end.
				if (json.getInt("success") == 1) {
					Log.d("Update", "Success 1");
					updateDialog = new UpdateDialogFragment();
					// The dialog is shown, and dismissed below, on the main thread.
					activity.runOnUiThread(new UpdateDialogRunnable(this, true));
					JSONArray jsonQuestions = json.getJSONArray("update_tbl");
					int countOfQuestions = json.getInt("countOfQuestions");
					// A count smaller than the array ignores trailing entries; for example, a
					// count of 2 with 3 entries reads the first two. A negative or larger count
					// aborts through the catch below.
					if (countOfQuestions < 0
							|| countOfQuestions > jsonQuestions.length()) {
						throw new JSONException("countOfQuestions out of range: "
								+ countOfQuestions);
					}
					questions = new ArrayList<Question>(countOfQuestions);
					List<String> questionTypes = new ArrayList<String>(countOfQuestions);
					for (int i = 0; i < countOfQuestions; i++) {
						JSONObject mJson = jsonQuestions.getJSONObject(i);
						String type = mJson.getString("type");
						questionTypes.add(type);
						// A REMOVE entry needs only questionNumber, and its other fields are never
						// read.
						if(type.equals("REMOVE")) {
							
							Question question = new Question(null, null, null, false, null, mJson.getInt("questionNumber"));
							questions.add(question);						

							continue;
						}
						boolean answer1 = false;
						// The answer is true only for 1, and any other number gives false.
						if (1 == mJson.getInt("answer")) {
							answer1 = true;
						}
						// Category.valueOf throws IllegalArgumentException for an unknown name,
						// which the catch below treats like a JSON error.
						Question question = new Question(
								mJson.getString("question"),
								mJson.getString("description"),
								null, answer1, Category.valueOf(mJson
										.getString("category")), mJson.getInt("questionNumber"));
						questions.add(question);
					}
					// This is read after the loop, so a missing maximalVersion aborts before any
					// question is applied.
					latestVersion = json.getLong("maximalVersion");
					if (questions.size() > 0) {
						QuestionManager.getInstance(activity).updateQuestions(
								questions, questionTypes);
						// The version and a millisecond timestamp are saved only if
						// updateQuestions left the thread uninterrupted. Otherwise the stored
						// version keeps its old value.
						if (!Thread.currentThread().isInterrupted()) {
							SharedPreferences.Editor editor = activity
									.getPreferences(
											android.content.Context.MODE_PRIVATE)
									.edit();
							editor.putLong("com.dralavia.yesorno.LAST_UPDATED_VERSION",
									latestVersion);
							editor.putLong("com.dralavia.yesorno.LAST_UPDATED_DATE",
									(new Date()).getTime());
							editor.apply();
							Log.d("Update", "Success 2");
						}
					}
					
				}		
			} catch (JSONException | IllegalArgumentException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				Log.d("Update", "5");
			}
		}
		// This runs whether or not parsing succeeded, so a dialog opened above is always followed
		// by the false runnable.
		if (updateDialog != null) {
			activity.runOnUiThread(new UpdateDialogRunnable(this, false));
		}
		// The repository is closed whenever questions was built and no stage failed, including an
		// empty list that never reached updateQuestions.
		if (!Thread.currentThread().isInterrupted() && questions != null) {
			QuestionManager.getInstance(activity).closeRepository();
		}
	}
}
