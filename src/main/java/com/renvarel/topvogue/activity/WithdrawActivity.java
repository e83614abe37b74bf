/*
 * Collects the details for a withdrawal request through one of two channels, Alipay or bank card,
 * and sends them to the server. onCreate binds the views, marks each "*" in the labels and tips
 * red, and selects the Alipay panel. Tapping a channel row swaps the selected icon and shows that
 * channel's panel. Each submit button checks that every field in its group is filled in, then
 * sendWithdrawApply builds the parameters for whichever panel is visible and posts
 * "saveBalanceApplication" as request type 139. The reply is handled in onServerSuccess.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener,
		ServerTask.ServerCallBack {

	protected TextView activityTitle;
	protected TextView warmTip1;
	protected TextView warmTip2;
	protected RelativeLayout alipayLay;
	protected RelativeLayout bankCardLay;
	protected ImageView alipaySelectedIcon;
	protected ImageView bankSelectedIcon;
	protected LinearLayout alipayInfo;
	protected LinearLayout bankCardInfo;
	protected TextView alipayAccountName;
	protected TextView yourName1;
	protected TextView telephone1;
	/**
	 * Every label plus both warm tips, used only in initValue to colour the "*" marks.
	 */
	protected TextView[] textViews;
	protected TextView bankName;
	protected TextView userName;
	protected TextView cardNumber;
	protected TextView residenceLocation;
	protected TextView yourName2;
	protected TextView telephone2;
	protected EditText etBankName;
	protected EditText etUserName;
	protected EditText etCardNumber;
	protected EditText etResidenceLocation;
	protected EditText etName1;
	protected EditText etTelephone1;
	protected EditText etAlipayAccountName;
	protected TextView bottomBtn1;
	protected TextView bottomBtn2;
	protected EditText etName2;
	protected EditText etTelephone2;
	private ServerTask serverTask = new ServerTask(this, this);
	protected TextView[] alipayTextViews;
	protected TextView[] bankCardTextViews;
	/**
	 * Field groups for each channel. checkInfoAllIn uses them to decide whether the form is
	 * complete.
	 */
	protected EditText[] alipayEditTexts;
	protected EditText[] bankCardEditTexts;

	public static void startActivity(Activity activity) {
		Intent intent = new Intent(activity, WithdrawActivity.class);
		startActivityWithAnim(activity, intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			// btn1 checks the bank card fields and btn2 the Alipay fields. The request that
			// follows is still chosen by which panel is visible.
			checkInfoAllIn(bankCardEditTexts);
			break;
		case R.id.btn2:
			checkInfoAllIn(alipayEditTexts);
			break;
		case R.id.alipay_lay:
			selectAlipayChannel();
			break;
		case R.id.bank_card_lay:
			// The opposite of selectAlipayChannel: the bank row gets the selected icon and the
			// bank panel replaces the Alipay panel.
			bankSelectedIcon.setImageResource(R.drawable.state_selected);
			alipaySelectedIcon.setImageResource(R.drawable.state_unselected);
			bankCardInfo.setVisibility(View.VISIBLE);
			alipayInfo.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.my_with_draw_lay);
		initView();
		initValue();
		selectAlipayChannel();
	}

	private void initValue() {
		setActivityTitle(R.string.withdraw_money);
		activityTitle.getPaint().setFakeBoldText(true);
		activityTitle.setTextColor(getResources().getColor(R.color.c_333333));

		// Each label is passed to Utility.changeColor with "*" and red, including both warm tips.
		int len = textViews.length;
		for (int i = 0; i < len; i++) {
			TextView tv = textViews[i];
			Utility.getInstance().changeColor(tv, "*", Color.RED);
		}

	}

	private void initView() {
		activityTitle = (TextView) findViewById(R.id.title_view);
		alipayInfo = (LinearLayout) findViewById(R.id.alipay_info);
		bankCardInfo = (LinearLayout) findViewById(R.id.bank_card_info);
		alipayLay = (RelativeLayout) findViewById(R.id.alipay_lay);
		bankCardLay = (RelativeLayout) findViewById(R.id.bank_card_lay);

		alipaySelectedIcon = (ImageView) alipayLay
				.findViewById(R.id.alipay_selected_icon);
		alipayLay.setOnClickListener(this);

		bankSelectedIcon = (ImageView) bankCardLay
				.findViewById(R.id.bank_selected_icon);
		bankCardLay.setOnClickListener(this);

		warmTip1 = (TextView) findViewById(R.id.warmTip1);
		warmTip2 = (TextView) findViewById(R.id.warmTip2);

		bankName = (TextView) findViewById(R.id.tvBankName);
		userName = (TextView) findViewById(R.id.userName);
		cardNumber = (TextView) findViewById(R.id.cardNumber);
		residenceLocation = (TextView) findViewById(R.id.residenceLocation);
		yourName2 = (TextView) findViewById(R.id.yourName2);
		telephone2 = (TextView) findViewById(R.id.telephone2);

		etBankName = (EditText) findViewById(R.id.etBankName);
		etUserName = (EditText) findViewById(R.id.etUserName);
		etCardNumber = (EditText) findViewById(R.id.etCardNumber);
		etResidenceLocation = (EditText) findViewById(R.id.etResidenceLocation);
		etName1 = (EditText) findViewById(R.id.etName1);
		etTelephone1 = (EditText) findViewById(R.id.etTelephone1);

		alipayAccountName = (TextView) findViewById(R.id.alipayAccountName);
		yourName1 = (TextView) findViewById(R.id.yourName1);
		telephone1 = (TextView) findViewById(R.id.telephone1);

		etAlipayAccountName = (EditText) findViewById(R.id.etAlipayAccountName);
		etName2 = (EditText) findViewById(R.id.etName2);
		etTelephone2 = (EditText) findViewById(R.id.etTelephone2);

		etName1 = (EditText) findViewById(R.id.etName1);
		telephone1 = (TextView) findViewById(R.id.telephone1);

		bottomBtn1 = (TextView) findViewById(R.id.btn1);
		bottomBtn2 = (TextView) findViewById(R.id.btn2);
		bottomBtn1.setOnClickListener(this);
		bottomBtn2.setOnClickListener(this);
		// The arrays are filled only after every findViewById above, so they hold the bound views.
		// Built any earlier, they would hold nulls and checkInfoAllIn would fail.
		alipayTextViews = new TextView[] { alipayAccountName, yourName1,telephone1 };
		bankCardTextViews = new TextView[] { bankName, userName, cardNumber,residenceLocation, yourName2, telephone2 };
		alipayEditTexts = new EditText[] { etAlipayAccountName, etName2,etTelephone2 };
		textViews = new TextView[]{bankName,userName,cardNumber,residenceLocation,yourName2,telephone2,alipayAccountName,yourName1,telephone1,warmTip1,warmTip2};
		bankCardEditTexts = new EditText[] { etBankName, etUserName, etCardNumber,etResidenceLocation, etName1, etTelephone1};

	}

	// 默认选择支付宝信息填写
	private void selectAlipayChannel() {
		alipaySelectedIcon.setImageResource(R.drawable.state_selected);
		bankSelectedIcon.setImageResource(R.drawable.state_unselected);
		alipayInfo.setVisibility(View.VISIBLE);
		bankCardInfo.setVisibility(View.GONE);
	}

	private void checkInfoAllIn(EditText[] editTexts) {
		int len = editTexts.length;
		for (int i = 0; i < len; i++) {
			EditText et = editTexts[i];
			// Text is trimmed first, so a field holding only spaces counts as empty. The first
			// empty field shows the toast and returns before any request is sent.
			if (et.getText() == null || et.getText().toString().trim().equals("")) {
				Toast toast = Toast.makeText(this, "请您将资料填写完整", Toast.LENGTH_SHORT);
				// Toast.getView can return null, so the custom background is applied only when a
				// view exists.
				View v = toast.getView();
				if (v != null) {
					v.setBackgroundResource(R.drawable.background1);
					v.getBackground().setAlpha(60);
				}
				// Places the toast at the bottom centre, raised 245 pixels from the bottom edge.
				toast.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0, 245);
				toast.setView(v);
				toast.show();
				return;
			}
		}
		sendWithdrawApply();
	}

	/**
	 * 提交提现申请
	 */
	private void sendWithdrawApply() {
		// The channel comes from which panel is visible. Only one of the two is visible at a time,
		// because each channel switch shows one panel and hides the other.
		if (bankCardInfo.getVisibility() == View.VISIBLE) {
			// 银行卡信息
			String UserName = etUserName.getText().toString();
			// Each field goes into the parameters exactly as typed, without trimming.
			String cardNumber = etCardNumber.getText().toString();
			String residenceLocation = etResidenceLocation.getText().toString();
			String name = etName1.getText().toString();
			String telephone = etTelephone1.getText().toString();
			String bankName = etBankName.getText().toString();

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("balanceApplication.transfer_type", 1);// 转账方式
																// （0：支付宝转账，1：银行卡转账）
			params.put("balanceApplication.account_id",Constants.currentAccount.ids);// 账户ID
			params.put("balanceApplication.account_name", UserName);// 账户姓名
			params.put("balanceApplication.phone", telephone);
			params.put("balanceApplication.bank_account", cardNumber);// 银行帐号
			params.put("balanceApplication.bank_name", bankName);// 银行名称
			params.put("balanceApplication.bank_address", residenceLocation);// 开户地址
			params.put("balanceApplication.name", name);

			// Request type 139 is the case that onServerSuccess looks for.
			serverTask.asyncJson("saveBalanceApplication", params,
					139, "my");
		} else {
			// 支付宝信息
			String alipayAccountName = etAlipayAccountName.getText().toString();
			String name = etName2.getText().toString();
			String telephone = etTelephone2.getText().toString();

			// The Alipay request sends only the Alipay account, the name and the phone, with
			// transfer type 0.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("balanceApplication.transfer_type", 0);// 转账方式
																// （0：支付宝转账，1：银行卡转账）
			params.put("balanceApplication.account_id",Constants.currentAccount.ids);// 账户ID
			params.put("balanceApplication.alipay_account", alipayAccountName);// 支付宝账户
			params.put("balanceApplication.account_name", name);// 账户姓名
			params.put("balanceApplication.phone", telephone);

			serverTask.asyncJson("saveBalanceApplication", params,
					139, "my");
		}
	}

	@Override
	public void onServerSuccess(int requestType, String responseString,
			long runTime, Object extra) {
		// 139 is the only request type this screen sends or handles.
		switch (requestType) {
		case 139:
			try {
				JSONObject jobj = new JSONObject(responseString);
				int status = jobj.getInt("status");
				// Only status 1 opens the success screen. Any other status shows the server's
				// error, and a body without an integer status the net error; the form stays open.
				if (status == 1) {
					// This form is not finished, so it stays on the back stack under the success
					// screen.
					startActivityWithAnim(new Intent(this,WithdrawalSuccessActivity.class));
				} else {
					// optString yields an empty string when the body has no "error" key.
					ToastUtil.showShortToastCenter(jobj.optString("error"));
				}
			} catch (JSONException e) {
				Log4Trace.e(e);
				ToastUtil.showShortToastCenter(R.string.net_error);
			}
			break;
		}
	}

	@Override
	public void onServerError(int requestType, long runTime, Object extra) {

	}

}
