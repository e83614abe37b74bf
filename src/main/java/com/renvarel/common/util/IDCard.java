/*
 * Validates a resident ID number of 15 or 18 characters, returning "" when it passes or the
 * message of the first failing rule. The checks run in a fixed order: length, digits, month and
 * day ranges, a strict calendar parse, a birth date from 1900 up to now, the two-digit province
 * code, and for 18 characters the weighted check character. A 15-digit number is first widened to
 * 17 digits, so every later check works on the same 17-digit layout.
 */
package com.renvarel.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 居民身份证号码校验（18位或15位）
 */
public class IDCard {
	// 省级行政区代码
	private static final List<String> AREA_CODES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
			"31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54",
			"61", "62", "63", "64", "65", "71", "81", "82", "91");
	// 前17位的加权因子
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	// 加权和模11对应的校验码
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 校验身份证号码
	 *
	 * @param idStr 身份证号码
	 * @return 有效时返回""，否则返回错误信息
	 */
	public static String IDCardValidate(String idStr) throws ParseException {
		if (idStr == null || idStr.trim().length() == 0) {
			return "身份证号码不能为空。";
		}
		idStr = idStr.trim();
		// 号码长度
		if (idStr.length() != 15 && idStr.length() != 18) {
			return "身份证号码长度应该为15位或18位。";
		}
		// 数字：18位号码前17位为数字，15位号码全为数字；15位号码补"19"年份
		String ai = idStr.length() == 18 ? idStr.substring(0, 17)
				: idStr.substring(0, 6) + "19" + idStr.substring(6, 15);
		// For 18 characters only the first 17 are tested here, so a final 'X' passes and is judged
		// by the check code below. A 15-digit number gets "19" inserted after its six-digit area
		// code, so its digits 7–8 "85" become the year 1985.
		if (!ai.matches("\\d+")) {
			return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
		}
		// 出生年月
		int year = Integer.parseInt(ai.substring(6, 10));
		int month = Integer.parseInt(ai.substring(10, 12));
		int day = Integer.parseInt(ai.substring(12, 14));
		if (month < 1 || month > 12) {
			return "身份证月份无效";
		}
		if (day < 1 || day > 31) {
			return "身份证日期无效";
		}
		// Non-lenient parsing rejects dates that pass the range checks above, such as 0230 or
		// 0431.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		format.setLenient(false);
		Date birthday;
		try {
			birthday = format.parse(ai.substring(6, 14));
		} catch (ParseException e) {
			// 如2月30日
			return "身份证日期无效";
		}
		Calendar now = Calendar.getInstance();
		if (year < 1900 || birthday.after(now.getTime())) {
			return "身份证生日不在有效范围。";
		}
		// 地区码
		if (!AREA_CODES.contains(ai.substring(0, 2))) {
			return "身份证地区编码错误。";
		}
		// 18位号码的校验码
		if (idStr.length() == 18) {
			int sum = 0;
			// Each of the 17 digits is multiplied by its weight, and sum % 11 picks the expected
			// character: a sum of 100 gives 100 % 11 = 1 and CHECK_CODES.charAt(1) = '0'. A
			// lowercase 'x' is accepted through toUpperCase.
			for (int i = 0; i < 17; i++) {
				sum += (ai.charAt(i) - '0') * WEIGHTS[i];
			}
			char check = CHECK_CODES.charAt(sum % 11);
			if (Character.toUpperCase(idStr.charAt(17)) != check) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "";
	}
}
