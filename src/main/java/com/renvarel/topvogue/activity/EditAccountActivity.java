/*
 * Lets the user edit the name, sex, birthday and portrait of the account held in
 * Constants.currentAccount, and sends the changes to the server. The sex and birthday pickers
 * write into currentAccount as soon as a value is chosen. The name is copied only when saving. The
 * portrait path arrives through PortraitImageView's callback after onActivityResult forwards
 * picker results to the view. A save is sent with tag 17; a reply with status 1 stores the account
 * as JSON under "account", closes AccountInfoActivity, broadcasts the login state and finishes.
 */
package com.renvarel.topvogue.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.SDImageLoader;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.view.PortraitImageView;
import com.google.gson.Gson;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class EditAccountActivity extends BaseActivity implements View.OnClickListener, ServerTask.ServerCallBack {

	protected PortraitImageView img_portrait;
	protected TextView save_btn, phone, sex, birthday;
	protected EditText name;
	/**
	 * Set only by the portrait view's callback; it stays null until a new image is picked, so
	 * saving without one sends no photo.
	 */
	protected String portraitPath;
	/**
	 * Filled in init and used both as display text and as the picker's items, where index 0 maps
	 * to sex 1 and index 1 to sex 2.
	 */
	protected String man = "", woman = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.edit_info);
		setActivityContentView(R.layout.edit_account_layout);
		init();
	}

	private void init() {
		man = getStr(R.string.man);
		woman = getStr(R.string.woman);
		img_portrait = (PortraitImageView) findViewById(R.id.portrait_img);
		img_portrait.setFolderPath(Constants.portraitPath);
		img_portrait.setFilePathCallback(new PortraitImageView.FilePathCallback() {
			@Override
			public void getFilePath(String filePath) {
				Log4Trace.d("头像路径:" + filePath);
				portraitPath = filePath;
			}
		});
		// The stored photo is shown only if the path is set and the file still exists; otherwise
		// the view keeps its layout image.
		if (!TextUtils.isEmpty(Constants.currentAccount.photoPath)) {
			File img = new File(Constants.currentAccount.photoPath);
			if (img.exists()) {
				Drawable drawable = new BitmapDrawable(
						SDImageLoader.loadImageFromSDCard(Constants.currentAccount.photoPath));
				img_portrait.setImageDrawable(drawable);
			}

		}
		phone = (TextView) findViewById(R.id.phone);
		name = (EditText) findViewById(R.id.name);
		sex = (TextView) findViewById(R.id.sex);
		birthday = (TextView) findViewById(R.id.birthday);

		aQuery.id(R.id.save_btn).clicked(this);

		phone.setText(Constants.currentAccount.phone);
		name.setText(Constants.currentAccount.name);
		// sex: 1 = man, 2 = woman, anything else = unset
		aQuery.id(R.id.sex).text(Constants.currentAccount.sex == 1 ? man : (Constants.currentAccount.sex == 2 ? woman : ""));
		aQuery.id(R.id.birthday).text(Constants.currentAccount.birthday);

		aQuery.id(R.id.sex_layout).clicked(this);
		aQuery.id(R.id.birthday_layout).clicked(this);
	}

	private void saveAccount() {
		String nameString = name.getText().toString();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The ids are always sent; every other field is added only when it holds a value, so an
		// empty name or an unset sex of 0 is left out.
		params.put("account.ids", Constants.currentAccount.ids);

		if (!TextUtils.isEmpty(nameString)) {
			// currentAccount is changed here, before the server replies, like sex and birthday in
			// the pickers, so a failed save still leaves the edited values in memory.
			Constants.currentAccount.name = nameString;
			params.put("account.name", Constants.currentAccount.name);
		}
		if (Constants.currentAccount.sex != 0) {
			params.put("account.sex", Constants.currentAccount.sex);
		}
		if (!TextUtils.isEmpty(Constants.currentAccount.birthday)) {
			params.put("account.birthday", Constants.currentAccount.birthday);
		}
		if (!TextUtils.isEmpty(portraitPath)) {
			File file = new File(portraitPath);
			// A chosen path whose file is gone is ignored entirely: photoPath is not updated and
			// no photo is sent.
			if (file.exists()) {
				Constants.currentAccount.photoPath = portraitPath;
				params.put("account.photo", file);
			}
		}

		ServerTask serverTask = new ServerTask(this, this);
		// Tag 17 comes back as tag_switch and selects the matching case in onServerSuccess.
		serverTask.asyncJson("updateUserAccount", params, 17, null);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.birthday_layout:
			showDateDialog();
			break;
		case R.id.sex_layout:
			showSex();
			break;
		case R.id.save_btn:
			saveAccount();
			break;
		default:
			break;
		}
	}

	private void showDateDialog() {
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		// The dialog opens on the stored birthday as parsed by Utils.strToDate, or on today if
		// none is stored.
		if (!TextUtils.isEmpty(Constants.currentAccount.birthday)) {
			Date date = Utils.strToDate(Constants.currentAccount.birthday);
			cal.setTime(date);
		} else {
			cal.setTime(new Date());
		}

		DatePickerDialog datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

				// Only year, month and day are replaced, so the time of day stays the current
				// time. The month is zero-based on both sides, so March arrives as 2 and is set as
				// 2.
				Calendar calendar = Calendar.getInstance(Locale.getDefault());

				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DATE, dayOfMonth);

				Date birthdayDate = calendar.getTime();
				// The birthday is kept as the string from Utils.dateToStr, the same form strToDate
				// reads back when the dialog is reopened.
				Constants.currentAccount.birthday = Utils.dateToStr(birthdayDate);
				aQuery.id(R.id.birthday).text(Constants.currentAccount.birthday);
			}
		}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();
	}

	private void showSex() {
		new AlertDialog.Builder(this).setItems(new CharSequence[] { man, woman }, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String sexStr = "";
				// An index other than 0 or 1 would leave sex 0 and an empty label, which
				// saveAccount treats as unset.
				int sexInt = 0;
				if (which == 0) {
					sexStr = man;
					sexInt = 1;
				} else if (which == 1) {
					sexStr = woman;
					sexInt = 2;
				}
				Constants.currentAccount.sex = sexInt;
				aQuery.id(R.id.sex).text(sexStr);
			}
		}).show();
	}

	@Override
	public void onServerSuccess(int tag_switch, String str_json, long reponseTime, Object object) throws Exception {

		// A malformed reply or a missing "status" or "error" key lands in the catch and is only
		// printed, so the user sees no message.
		try {
			JSONObject jsonObject = new JSONObject(str_json);
			switch (tag_switch) {

			case 17:
				int status = jsonObject.getInt("status");
				if (status == 1) {
					showLongThoast(R.string.save_success);
					Gson gson = new Gson();
					String accountString = gson.toJson(Constants.currentAccount);
					Log4Trace.d("accountString=" + accountString);
					// The whole account, with the fields edited here, is serialized and stored
					// under the key "account".
					Utils.setSpValue(this, "account", accountString);

					if (AccountInfoActivity.instance != null) {
						// The static reference is cleared after finishing so later checks do not
						// act on a closed activity.
						AccountInfoActivity.instance.finish();
						AccountInfoActivity.instance = null;
					}
					Intent intent = new Intent("com.tdc.message.user_login");
					intent.putExtra("isLoggedIn", true);
					sendBroadcast(intent);
					
					finish();
				} else {
					showLongThoast(jsonObject.getString("error"));

				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onServerError(int tag_switch, long reponseTime, Object object) {
		// Every server error shows the same network message, and the edits stay in currentAccount.
		showNetError();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. Code 0 (bitmap in the "data" extra), the picker's code and 2
		// hand over the result Intent, 1 an empty Intent.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				Bundle extras = data.getExtras();
				// Code 0 is forwarded to the view only when the result carries extras.
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					img_portrait.setActivityResult(requestCode, data);
				}
				break;
			case 1:
				img_portrait.setActivityResult(requestCode, new Intent());
				break;
			case PortraitImageView.REQUEST_CODE:
			case 2:
				img_portrait.setActivityResult(requestCode, data);
				break;
			default:
				break;
			}
		}
	}

}
