/*
 * Shows an order awaiting payment, lets the user pick a coupon and a payment channel, and hands
 * the payment to Alipay, to WeChat or, when nothing is owed, straight to the server. The order
 * either arrives serialized in the intent or is fetched by id (request 139), and loadOrder fills
 * the screen and the shared params map. Submitting sends params to savePrePayment (137), and the
 * reply starts the chosen channel. A successful Alipay result or a zero-amount order then asks
 * getPaymentResult (138), whose reply opens PaySuccessActivity. The params map carries state
 * between these steps: orderId, productName, couponCode, paymentType and accountId accumulate in
 * it as the user moves through the screen.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.dialog.CouponDialog;
import com.renvarel.topvogue.extend.alipay.ALiPayResult;
import com.renvarel.topvogue.extend.alipay.ALiPayUtils;
import com.renvarel.topvogue.model.CouponOrder;
import com.renvarel.topvogue.model.OrderSave;
import com.renvarel.topvogue.model.PayModel;
import com.renvarel.topvogue.model.PayModelWx;
import com.renvarel.topvogue.model.PaySuccess;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付
 */
public class PayOrderActivity extends BaseActivity implements View.OnClickListener, CouponDialog.CallBack,
		ServerTask.ServerCallBack {

	// 阿里支付使用框架参数
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Values of Message.what for mHandler. In this class only SDK_PAY_FLAG is posted, by the
	 * Alipay worker thread.
	 */
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Maps a WeChat pay request's transaction field to the order id it pays for. It is static and
	 * public, so it outlives this activity and can be read from other classes.
	 */
	public static final Map<String, Long> PAY_STACK = new HashMap<String, Long>();

	private TextView orderName, orderNumber, orderMoney;
	
	private View couponArea, couponArrow;
	
	private TextView coupon, need;
	
	private ImageView submitButton;
	
	/**
	 * Channel layouts keyed by the tag set in initView, "1" for Alipay and "2" for WeChat, so a
	 * stored paymentType value can find its layout again.
	 */
	private Map<String, LinearLayout> payChannels = new HashMap<String, LinearLayout>(); 
	
	private CouponDialog dialog;
	
	private List<CouponOrder> couponList;
	
	/**
	 * Order price as loaded. What the user pays is this minus couponAmount, computed by
	 * getNeedAmount.
	 */
	private float orderAmount;
	
	private float couponAmount;
	
	private long orderId;
	
	/**
	 * Request parameters shared by the payOrder and savePrePayment calls. They also record the
	 * chosen couponCode and paymentType between taps.
	 */
	private HashMap<String, Object> params = new HashMap<String, Object>();
	
	/**
	 * Position of this order in the reservation list that launched the screen, or -1 when the
	 * screen was launched with a fresh OrderSave. With -1, no list update is broadcast.
	 */
	private int orderIndex = -1;
	
	private ServerTask serverTask = new ServerTask(this, this);
	
	private BroadcastReceiver successBr;
	
	/**
	 * The coupon row accepts clicks only when couponClick is true. The arrow shows only when
	 * showArrow is true, hinting that another coupon can be chosen.
	 */
	private void couponShowControl(boolean showArrow, boolean couponClick) {
		couponArea.setEnabled(couponClick);
		if(showArrow) 
			couponArrow.setVisibility(View.VISIBLE);
		else
			couponArrow.setVisibility(View.GONE);
	}

	/**
	 * Subtracts the two values scaled by 1000, then scales back. For example, an order of 100.5
	 * with a coupon of 20 gives (100500 - 20000) / 1000 = 80.5.
	 */
	private float getNeedAmount() {
		return (orderAmount * 1000 - couponAmount * 1000) / 1000;
	}
	
	/**
	 * The receiver is created once and registered here for PaySuccessActivity.BROADCAST_KEY. When
	 * the broadcast arrives, it marks the order in the reservation list (if orderIndex is set) and
	 * closes this screen. finish or onDestroy unregisters it.
	 */
	private void initBroadCust() {
		if(successBr == null) {
			successBr = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if(orderIndex != -1) {
						MyReservationOrderActivity.sendBroadCustToOrderList(PayOrderActivity.this, orderIndex, 1);
					}
					finish();
				}
			};
		}
		IntentFilter intentFilter = new IntentFilter(PaySuccessActivity.BROADCAST_KEY);
		registerReceiver(successBr, intentFilter);
	}
	
	/**
	 * Handles two launch modes. A serialized OrderSave under "params" is shown at once. An
	 * "orderId" extra instead triggers a payOrder request, whose reply (139) is loaded in
	 * onServerSuccess. onNewIntent also calls this, so a reused instance reloads for the new
	 * order.
	 */
	private void initData(Intent intent) {
		if(intent.hasExtra("params")) {
			orderIndex = -1;
			OrderSave orderSave = (OrderSave) intent.getSerializableExtra("params");
			loadOrder(orderSave);
		} else if(intent.hasExtra("orderId")) {
			orderIndex = intent.getIntExtra("idx", -1);
			params.put("accountId", Constants.currentAccount.ids);
			params.put("orderId", intent.getLongExtra("orderId", 0));
			serverTask.asyncJson("payOrder", params, 139, "order");
		}
	}
	
	private void initView() {
		orderName = (TextView) findViewById(R.id.pay_order_name);
		orderNumber = (TextView) findViewById(R.id.pay_order_number);
		orderMoney = (TextView) findViewById(R.id.pay_order_money);
		
		couponArea = findViewById(R.id.pay_order_account_coupon_area);
		coupon = (TextView) findViewById(R.id.pay_order_account_conpun);
		couponArrow = findViewById(R.id.pay_order_account_conpun_arrow);
		
		need = (TextView) findViewById(R.id.pay_order_account_need);
		submitButton = (ImageView) findViewById(R.id.pay_order_submit_button);
		couponArea.setOnClickListener(this);
		
		LinearLayout payChannel1 = (LinearLayout) findViewById(R.id.pay_order_alipay_select);
		LinearLayout payChannel2 = (LinearLayout) findViewById(R.id.pay_order_weixin_select);
		payChannel1.setTag("1");
		payChannel2.setTag("2");
		payChannel1.setOnClickListener(this);
		payChannel2.setOnClickListener(this);
		payChannels.put("1", payChannel1);
		payChannels.put("2", payChannel2);
		submitButton.setOnClickListener(this);
	}
	
	/**
	 * The first coupon is preselected. The arrow and dialog are enabled only when there is more
	 * than one to choose from. With no coupons, the coupon amount and code are cleared.
	 */
	private void loadOrder(OrderSave orderSave) {
		couponList = orderSave.coupon;
		orderAmount = orderSave.order.price;
		orderId = orderSave.order.order_id;
		params.put("orderId", orderId);
		params.put("productName", orderSave.order.product_name);
		orderName.setText(orderSave.order.product_name);
		orderNumber.setText("" + orderId);
		orderMoney.setText(Html.fromHtml(String.format(getString(R.string.pay_order_money_format), orderAmount + "")));
		
		// 优惠券控制选择
		if(couponList == null || couponList.size() <= 0) {
			couponAmount = 0;
			params.remove("couponCode");
			couponShowControl(false, false);
		} else {
			CouponOrder couponData = couponList.get(0);
			couponAmount = couponData.amount;
			params.put("couponCode", couponData.coupon_code);
			if(couponList.size() == 1)
				couponShowControl(false, false);
			else if (couponList.size() > 1)
				couponShowControl(true, true);
		}
		coupon.setText(Html.fromHtml(String.format(getString(R.string.pay_order_account_coupon_format), couponAmount + "")));
		need.setText(Html.fromHtml(String.format(getString(R.string.pay_order_account_need_format), getNeedAmount() + "")));
	}
	
	/**
	 * The dialog is built on first open from the couponList of that moment and reused on later
	 * opens.
	 */
	private void openCouponDialog() {
		if(dialog == null) {
			dialog = new CouponDialog(this, couponList, this);
		}
		dialog.show();
	}
	
	/**
	 * The previous choice is read from params before it is replaced, so its icon can be switched
	 * off. A stored paymentType of "3" has no layout, so the null check skips it.
	 */
	private void selectPayChannel(View view) {
		// 先取消上一个选中项的选中状态
		if(params.containsKey("paymentType")) {
			LinearLayout preLL = payChannels.get(params.get("paymentType"));
			if(preLL != null) {
				View preIcon = Utils.findChildByTag(preLL, "select_icon");
				if(preIcon != null)
					preIcon.setBackgroundResource(R.drawable.select_off_selector);
			}
		}
		// 记录当前选中的支付方式
		String pt = (String) view.getTag();
		params.put("paymentType", pt);
		LinearLayout curLL = (LinearLayout) view;
		View curIcon = Utils.findChildByTag(curLL, "select_icon");
		if(curIcon != null)
			curIcon.setBackgroundResource(R.drawable.select_on_green);
	}
	
	/**
	 * idx is the order's position in the caller's list, or -1 for none. The order itself is
	 * fetched by id in initData.
	 */
	public static void startActivity(Activity context, long id, int idx) {
		Intent intent = new Intent(context, PayOrderActivity.class);
		intent.putExtra("orderId", id);
		intent.putExtra("idx", idx);
		startActivityWithAnim(context, intent);
	}
	
	/**
	 * Passes a complete order, so the new screen needs no fetch.
	 */
	public static void startActivity(Activity context, OrderSave order) {
		Intent intent = new Intent(context, PayOrderActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//当此Flag设置时，如果要启动的activity实际存在于当前任务栈中，则该activity的其之上的所有activity会被销毁，并将此activity置顶显示。
		Bundle bundle=new Bundle();
		bundle.putSerializable("params", order);
		intent.putExtras(bundle);
		startActivityWithAnim(context, intent);
		// The calling activity is closed, so pressing back does not return to it.
		context.finish();
	}
	
	/**
	 * The description is a single space. The total comes from the savePrePayment reply, not from
	 * the amounts computed on this screen.
	 */
	private void startAlipayProcess(PayModel model) {
		pay(params.get("orderId").toString(), params.get("productName").toString(), " ", model.total_amount + "");
	}
	
	/**
	 * Fills a PayReq from the WeChat fields of the savePrePayment reply and sends it to the WeChat
	 * app. The order id is recorded in PAY_STACK before sending.
	 */
	private void startWeixinProcess(PayModel model) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp("YOUR_WX_APP_ID");
		PayModelWx weixin = model.weixin;
		PayReq req = new PayReq();
		req.appId = weixin.appId;
		req.partnerId = weixin.partnerId;
		req.prepayId = weixin.prepayId;
		req.packageValue = weixin.packageValue;
		req.nonceStr = weixin.nonceStr;
		req.timeStamp = weixin.timeStamp;
		req.sign = weixin.sign;
		PAY_STACK.put(req.transaction, orderId);
		api.sendReq(req);
	}
	
	/**
	 * Checks run in this order: a coupon must be chosen when any exist, then an order owing under
	 * one cent is forced to payment type "3", and otherwise a channel must be selected. For
	 * example, an order of 50 with a coupon of 50 needs 0, so paymentType becomes "3". If a later
	 * coupon leaves 30 to pay, the stale "3" is removed and the user must pick Alipay or WeChat.
	 */
	private void submitPayOrder() {
		// 判断是否需要选择优惠券
		if(couponList != null && couponList.size() > 0 && !params.containsKey("couponCode")) {
			Utils.showLongThoast(this, R.string.pay_coupon_select_notice);
			return;
		}
		// 判断是否是0元要支付的订单
		if(getNeedAmount() * 100 < 1)
			params.put("paymentType", "3");
		else if("3".equals(params.get("paymentType")))
			params.remove("paymentType");
		// 判断是否选择了支付方式
		if(!params.containsKey("paymentType")) {
			Utils.showLongThoast(this, R.string.pay_channel_select_notice);
			return;
		}
		////////////////////////////////////////////////////////////
		// 把流程控制转到服务器端
		////////////////////////////////////////////////////////////
		params.put("accountId", Constants.currentAccount.ids);
		// The reply comes back as request 137 in onServerSuccess.
		serverTask.asyncJson("savePrePayment", params, 137, "order");
		UmAnalystUtils.onEvent(this, "payorder_confirm_order");
	}
	
	/**
	 * When the screen was opened from the reservation list, tells the list this order changed. It
	 * then shows the result and closes.
	 */
	private void toPaySuccessActivity(PaySuccess order) {
		if(orderIndex != -1) {
			MyReservationOrderActivity.sendBroadCustToOrderList(this, orderIndex, 1);
		}
		PaySuccessActivity.startActivity(this, order, true);
		finish();
	}
	
	public void checkPaySuccess() {
		// Uses its own map so the shared params keep the user's selections. The reply is handled
		// as request 138.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", orderId);
		params.put("accountId", Constants.currentAccount.ids);
		serverTask.asyncJson("getPaymentResult", params, 138, "order");
	}
	
	// 阿里支付使用框架
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler was created on the main thread, so results posted from the Alipay worker
			// thread can update views here.
			switch (msg.what) {
			case SDK_PAY_FLAG:
				String resultInfo = (String) msg.obj;
				// Parses the raw string returned by PayTask.pay.
				ALiPayResult payResult = new ALiPayResult(resultInfo);
				// 支付宝返回此次支付结果及加签
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// A client-side success is still confirmed with the server before the success
					// screen opens.
					checkPaySuccess();
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Utils.showLongThoast(PayOrderActivity.this, R.string.results_confirm_the_payment);
					} else {
						// 其他值判断为支付失败
						Utils.showLongThoast(PayOrderActivity.this, R.string.failure_to_pay);
					}
				}
				break;
			case SDK_CHECK_FLAG: {
				Utils.showLongThoast(PayOrderActivity.this, getString(R.string.check_the_results) + msg.obj);
			}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Unregistered here so the receiver stops as soon as the screen closes, and in onDestroy when
	 * the screen goes without finish().
	 */
	@Override
	public void finish() {
		super.finish();
		if(successBr != null) {
			unregisterReceiver(successBr);
			successBr = null;
		}
	}
	
	/**
	 * The null check avoids a second unregister after finish already ran; unregistering an
	 * unregistered receiver throws.
	 */
	@Override
	protected void onDestroy() {
		if(successBr != null) {
			unregisterReceiver(successBr);
			successBr = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_order_account_coupon_area:
			openCouponDialog();
			UmAnalystUtils.onEvent(this, "payorder_select_voucher");
			break;
		case R.id.pay_order_alipay_select:
		case R.id.pay_order_weixin_select:
			selectPayChannel(v);
			break;
		case R.id.pay_order_submit_button:
			submitPayOrder();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setActivityTitle(R.string.pay_order_title);
		super.setActivityContentView(R.layout.activity_pay_order_layout);
		initView();
		initData(getIntent());
		initBroadCust();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initData(intent);
	}

	@Override
	public void onServerError(int requestCode, long timeStamp, Object obj) {
		
	}

	/**
	 * Dispatches by request code: 137 is savePrePayment, 138 is getPaymentResult and 139 is
	 * payOrder. Any exception from parsing or handling is logged and swallowed.
	 */
	@Override
	public void onServerSuccess(int requestCode, String jsonData, long timeStamp, Object obj) {
		try {
			Log4Trace.e(jsonData);
			Gson gson = new Gson();
			switch (requestCode) {
			case 137:
				PayModel info = gson.fromJson(jsonData, PayModel.class);
				if(info.status == 0) {
					Utils.showLongThoast(this, info.error);
				} else {
					// The stored paymentType picks the next step: "1" starts Alipay, "2" starts
					// WeChat, and anything else, such as "3" when nothing is owed, goes straight
					// to the server result check.
					if("1".equals(params.get("paymentType")))
						startAlipayProcess(info);
					else if("2".equals(params.get("paymentType")))
						startWeixinProcess(info);
					else // 为0时提交远程服务提供验证申请
						checkPaySuccess();
				}
				break;
			case 138:
				PaySuccess msg = gson.fromJson(jsonData, PaySuccess.class);
				if(msg.status == 0) {
					Utils.showLongThoast(this, msg.error);
				} else {
					// Sets the result's order id from this screen's orderId, so the success screen
					// can fetch the order details later.
					msg.order_result.order_id = orderId;
					toPaySuccessActivity(msg);
				}
				break;
			case 139:
				OrderSave orderSave = gson.fromJson(jsonData, OrderSave.class);
				if(orderSave.status == 1) {
					loadOrder(orderSave);
				} else {
					Utils.showLongThoast(this, orderSave.error);
					// If the order cannot be fetched, the screen closes, since there is nothing to
					// pay.
					finish();
				}
				break;
			default:
				break;
			}
			
		} catch (Exception e) {
			Log4Trace.e(e);
		}
	}

	
	// 阿里支付使用框架
	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay(String orderId, String productName, String productDesc, String sumprice) {
		// 订单
		String orderInfo = ALiPayUtils.getInstance().getOrderInfo(orderId, productName, productDesc, sumprice);

		// 对订单做签名
		String sign = ALiPayUtils.getInstance().sign(orderInfo);
		// If encoding fails, the error is logged and the sign is used unencoded.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log4Trace.e(e);
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + ALiPayUtils.getInstance().getSignType();

		// PayTask.pay blocks until the Alipay flow ends. It therefore runs on a new thread and
		// posts its result to mHandler as SDK_PAY_FLAG.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayOrderActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * CouponDialog callback. Stores the chosen coupon in params, re-renders the coupon and
	 * amount-due lines, and keeps the row clickable so the user can choose again.
	 */
	@Override
	public void setCoupon(CouponOrder order) {
		params.put("couponCode", order.coupon_code);
		couponAmount = order.amount;
		coupon.setText(Html.fromHtml(String.format(getString(R.string.pay_order_account_coupon_format), couponAmount + "")));
		need.setText(Html.fromHtml(String.format(getString(R.string.pay_order_account_need_format), getNeedAmount() + "")));
		couponShowControl(true, true);
	}


}
