package com.renvarel.topvogue.extend.alipay;

import android.text.TextUtils;

/**
 * 支付宝订单信息与签名
 * 
 * Merchant settings come from system properties: alipay.partner (partner id), alipay.seller
 * (seller account), alipay.private_key (Base64 PKCS8 RSA key) and alipay.notify_url. None is
 * shipped; with no key set sign returns null, as ALiPaySignUtils does on failure.
 */
public class ALiPayUtils {

	private static ALiPayUtils instance;

	public static synchronized ALiPayUtils getInstance() {
		if (instance == null) {
			instance = new ALiPayUtils();
		}
		return instance;
	}

	private static String setting(String key) {
		return System.getProperty(key, "");
	}

	/**
	 * 创建订单信息
	 */
	public String getOrderInfo(String orderId, String productName, String productDesc, String sumprice) {
		// 签约合作者身份ID
		String orderInfo = "partner=\"" + setting("alipay.partner") + "\"";
		// 签约卖家支付宝账号
		orderInfo += "&seller_id=\"" + setting("alipay.seller") + "\"";
		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=\"" + orderId + "\"";
		// 商品名称
		orderInfo += "&subject=\"" + productName + "\"";
		// 商品详情
		orderInfo += "&body=\"" + productDesc + "\"";
		// 商品金额
		orderInfo += "&total_fee=\"" + sumprice + "\"";
		// 服务器异步通知页面路径
		orderInfo += "&notify_url=\"" + setting("alipay.notify_url") + "\"";
		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";
		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";
		// 未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";
		return orderInfo;
	}

	/**
	 * 对订单信息签名；未设置私钥时返回 null
	 */
	public String sign(String content) {
		String privateKey = setting("alipay.private_key");
		if (TextUtils.isEmpty(privateKey)) {
			return null;
		}
		return ALiPaySignUtils.sign(content, privateKey);
	}

	/**
	 * 签名方式
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
