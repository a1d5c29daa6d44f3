/*
 * Collects a question with the asker's first name, last name, email and phone, checks the form,
 * and posts it to a lead endpoint. A tap on submit runs isValid and, if it passes, starts
 * InternalAsync. In onPreExecute the task runs isValid again and sets the message flag. In the
 * background it posts the fields together with the DB_ID from ApplicationGlobal and stores the
 * reply in the response field. onPostExecute parses that reply as a JSON array: if parsing fails,
 * the flag is cleared and the network error dialog is shown; otherwise it clears the fields, hides
 * the keyboard and shows a dialog whose OK closes the screen.
 */
package com.cyrotro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cyrotro_entities.PropertySpecificDetails;
import com.example.realstateexpert_server.JsonParser;
import com.example.cyrotro_utilities.ApplicationGlobal;
import com.example.cyrotro_utilities.ShortConstant;
import com.example.cyrotro_utilities.ShortUtilities;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealEstate_ask_a_question extends Activity {

	EditText edQuestionBox;

	EditText firstName, lastName, emailID, number;

	TextView submit, headerText;

	Context mContext;

	String db_id;

	ApplicationGlobal applicationGlobal;

	PropertySpecificDetails propertySpecificDetails;

	/**
	 * Holds the text of the last validation message that isValid produced.
	 */
	private String mMessage = "";

	String propertyDb_Id;

	/**
	 * Becomes true in onPreExecute once the form has passed validation, and is set back to false
	 * when the reply cannot be parsed, so it chooses between the success path and the error path.
	 */
	boolean message = false;

	/**
	 * doInBackground writes this and onPostExecute reads it; AsyncTask makes sure the write
	 * completes before onPostExecute runs.
	 */
	String response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realestate_ask_a_question);
		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
		mContext = this;

		firstName = (EditText) findViewById(R.id.ask_ed_first_name);
		lastName = (EditText) findViewById(R.id.ask_ed_last_name);
		emailID = (EditText) findViewById(R.id.ask_ed_email);
		number = (EditText) findViewById(R.id.ask_ed_phone_number);
		edQuestionBox = (EditText) findViewById(R.id.ed_ask_me_qes);
		submit = (TextView) findViewById(R.id.ask_tv_submit);

		propertySpecificDetails = new PropertySpecificDetails();
		db_id = getIntent().getStringExtra("db_id");
		applicationGlobal = (ApplicationGlobal) getApplicationContext();
		Log.d("dbidddd", applicationGlobal.getDB_ID() + "hi");

		headerText = (TextView) findViewById(R.id.tv_app_tagline);
		headerText.setText("Ask a Question");
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// only a valid form is posted
				if (isValid()) {
					new InternalAsync().execute();
				}

			}
		});

	}

	/**
	 * The String result is always null; the server reply travels through the response field
	 * instead.
	 */
	class InternalAsync extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (isValid()) {
				message = true;
				Log.v("valid ask a ques", "valid");
			}
		}

		@Override
		protected String doInBackground(String... params) {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("first_name", firstName
					.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("last_name", lastName
					.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("email", emailID.getText()
					.toString()));
			nameValuePairs.add(new BasicNameValuePair("phone", number.getText()
					.toString()));
			nameValuePairs.add(new BasicNameValuePair("general_question",
					edQuestionBox.getText().toString()));
			// The id is the DB_ID that RealExpertSearchHomesImage stored for the property that was
			// open when the screen was entered.
			nameValuePairs.add(new BasicNameValuePair("saleseeker_id",
					applicationGlobal.getDB_ID()));

			response = JsonParser.httpPost(
					URI.create("https://www.homelistings.example/services/realestateexpert/android/realestate_android_propleads.php?"),
					nameValuePairs);
			Log.d("response", response);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// A reply that is not a JSON array throws JSONException and takes the error path
				// below.
				JSONArray jsonArray = new JSONArray(response);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					Log.d("questions query", obj.toString() + "hi");
				}
				// Shows the flag itself as text, so this toast reads "true" or "false".
				Toast.makeText(getApplicationContext(),message+"",Toast.LENGTH_LONG).show();
			} catch (JSONException e) {
				e.printStackTrace();
				// the question did not reach the seller: no success, the network dialog instead
				message = false;
				ShortUtilities.CreateDialog(ShortConstant.WIFI_ERROR, mContext).show();
			}

			// Reached only when onPreExecute found the form valid and the reply parsed as a JSON
			// array.
			if (message) {

				firstName = (EditText) findViewById(R.id.ask_ed_first_name);
				lastName = (EditText) findViewById(R.id.ask_ed_last_name);
				emailID = (EditText) findViewById(R.id.ask_ed_email);
				number = (EditText) findViewById(R.id.ask_ed_phone_number);
				edQuestionBox = (EditText) findViewById(R.id.ed_ask_me_qes);

				ShortUtilities.showToast(mContext,
						"Message sent successfully", Toast.LENGTH_LONG);
				firstName.setText("");
				lastName.setText("");
				emailID.setText("");
				number.setText("");

				// Every field's window token is passed so that the keyboard closes whichever field
				// had focus.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(firstName.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(lastName.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(emailID.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(number.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(edQuestionBox.getWindowToken(), 0);

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						RealEstate_ask_a_question.this);
				alertDialog.setTitle("Message");
				alertDialog
						.setMessage("Your questions has been sent successfully");
				alertDialog.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Closes the activity only after the user acknowledges the success
								// dialog.
								finish();
							}

						});
				alertDialog.create().show();
			}

		}
	}

	/**
	 * Checks the fields in a fixed order (question, first name, last name, email blank, email
	 * pattern, phone) and stops at the first failure. That failure is toasted with mMessage and,
	 * except for the email pattern, focus moves to the field. It returns true only when every
	 * check passes. For example, a filled form with the email "a@b" fails at the pattern step.
	 */
	private boolean isValid() {
		boolean valid;
		if (edQuestionBox.getText().toString().trim().equalsIgnoreCase("")) {
			valid = false;
			mMessage = "Please fill your Query";
			Toast.makeText(getApplicationContext(), mMessage,
					Toast.LENGTH_LONG).show();
			edQuestionBox.requestFocus();
		} else if (firstName.getText().toString().trim()
				.equalsIgnoreCase("")) {
			valid = false;
			mMessage = "Please fill First Name";
			Toast.makeText(getApplicationContext(), mMessage,
					Toast.LENGTH_LONG).show();
			firstName.requestFocus();
		} else if (lastName.getText().toString().trim()
				.equalsIgnoreCase("")) {
			valid = false;
			mMessage = "Please fill Last Name";
			Toast.makeText(getApplicationContext(), mMessage,
					Toast.LENGTH_LONG).show();
			lastName.requestFocus();
		} else if (emailID.getText().toString().trim()
				.equalsIgnoreCase("")) {
			valid = false;
			mMessage = "Please fill Email Id";
			Toast.makeText(getApplicationContext(), mMessage,
					Toast.LENGTH_LONG).show();
			emailID.requestFocus();
		} else if (!Patterns.EMAIL_ADDRESS.matcher(
				emailID.getText().toString().trim()).matches()) {
			// The matcher has already failed in this branch, so valid is always false here and the
			// else branch below shows the toast.
			valid = Patterns.EMAIL_ADDRESS.matcher(
					emailID.getText().toString().trim()).matches();
			if (valid)
				mMessage = "Please enter a valid email id";
			else {
				mMessage = "Please enter a valid email id";
				Toast.makeText(getApplicationContext(), mMessage,
						Toast.LENGTH_LONG).show();
			}

		} else if (number.getText().toString().equalsIgnoreCase("")) {
			valid = false;
			mMessage = "Please fill Phone Number";
			Toast.makeText(getApplicationContext(), mMessage,
					Toast.LENGTH_LONG).show();
			number.requestFocus();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Delegates dialog creation by id to ShortUtilities, using this activity as the context.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		return ShortUtilities.CreateDialog(id, mContext);
	}

}
