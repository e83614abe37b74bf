/*
 * Drives a form for publishing a hairstyle work: a draggable grid of picked photos, three style
 * fields, introduction and price fields, and seven three-way option groups built from LinearLayout
 * rows with icon views. Picked image paths arrive in a btmPaths Intent extra, from the launching
 * Intent or from the picker dialog's result under request code 10000, and become SelectImage
 * entries in a list the grid adapter shows. Each option tap stores an index from 0 to 2 and
 * repaints that group's icons. Publishing validates the required fields, maps the indices to
 * server codes, puts the cover photo first and sends everything through ServerTask under request
 * id 128, whose callbacks re-enable the button and, on success, open the work's detail page.
 */
package com.renvarel.topvogue.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.picturesAdapter;
import com.renvarel.topvogue.dialog.ImagePickupDialog;
import com.renvarel.topvogue.model.SelectImage;
import com.renvarel.topvogue.view.DragGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 作品发布-详情
 * 
 */
public class PublishDetailActivity extends BaseActivity implements
		View.OnClickListener, ServerTask.ServerCallBack, View.OnTouchListener {

	private DragGridView mGridViewPhotos;// 作品多图控件
	private ImagePickupDialog dialog;// 弹框

	/**
	 * Photo entries for the grid; initView hands this same list to the adapter, so changes need
	 * notifyDataSetChanged. convertImages marks the first entry as cover when none matched, and
	 * onDelete passes the cover flag on when the cover is removed.
	 */
	private List<SelectImage> dataSourceList = new ArrayList<SelectImage>();
	private picturesAdapter adapter;

	private EditText mIntroEt;// 作品介绍输入
	/**
	 * The three style fields are optional one by one, but publish needs at least one of them to be
	 * non-blank.
	 */
	private EditText mStyleEt1, mStyleEt2, mStyleEt3;// 风格类型输入
	private EditText mPriceEt;// 价格

	// 适合性别选项
	private LinearLayout mSexManRadio, mSexWomanRadio, mSexMiddleRadio;
	private View mSexManIcon, mSexWomanIcon, mSexMiddleIcon;
	// 发型直卷选项
	private LinearLayout mRollNoRadio, mRollBigRadio, mRollSmallRadio;
	private View mRollNoIcon, mRollBigIcon, mRollSmallIcon;
	// 发型长短选项
	private LinearLayout mHairLenLongRadio, mHairLenMiddleRadio, mHairLenShortRadio;
	private View mHairLenLongIcon, mHairLenMiddleIcon, mHairLenShortIcon;
	// 刘海长短选项
	private LinearLayout mFringeLenLongRadio, mFringeLenMiddleRadio, mFringeLenShortRadio;
	private View mFringeLenLongIcon, mFringeLenMiddleIcon, mFringeLenShortIcon;
	// 刘海分出选项
	private LinearLayout mFringeMiddleRadio, mFringeSideRadio, mFringeNoRadio;
	private View mFringeMiddleIcon, mFringeSideIcon, mFringeNoIcon;
	// 发量大小选项
	private LinearLayout mHairAmountLittleRadio, mHairAmountNormalRadio, mHairAmountLotRadio;
	private View mHairAmountLittleIcon, mHairAmountNormalIcon, mHairAmountLotIcon;
	// 发丝软硬选项
	private LinearLayout mHairQualitySoftRadio, mHairQualityNormalRadio, mHairQualityHardRadio;
	private View mHairQualitySoftIcon, mHairQualityNormalIcon, mHairQualityHardIcon;

	/**
	 * Each selection field holds -1 until a row is tapped, then 0, 1 or 2 in the row order onClick
	 * passes; publish requires the first five and treats hair amount and hair quality as optional.
	 */
	private int mSexSelect = -1;// 适合性别-默认未选择
	private int mRollSelect = -1;// 发型直卷-默认未选择
	private int mHairLenSelect = -1;// 发型长短-默认未选择
	private int mFringeLenSelect = -1;// 刘海长短-默认未选择
	private int mFringeSelect = -1;// 刘海分出-默认未选择
	private int mHairAmountSelect = -1;// 发量大小-默认未选择
	private int mHairQualitySelect = -1;// 发丝软硬-默认未选择

	private TextView mPublishBtn;// 发布按钮

	/**
	 * The id 128 that publish gives to asyncJson is the id onServerError and onServerSuccess
	 * switch on.
	 */
	private ServerTask serverTask = new ServerTask(this, this);// 网络请求框架

	/**
	 * 转换数据数组
	 * 
	 */
	private void convertImages(String[] btmPaths) {
		// The list is rebuilt from scratch, so a new picker result replaces the earlier photos
		// rather than adding to them; entries made only of digits are skipped.
		dataSourceList.clear();
		boolean hasHover = false;
		for (int i = 0; i < btmPaths.length; i++) {
			if (!TextUtils.isDigitsOnly(btmPaths[i])) {
				SelectImage image = new SelectImage();
				image.path = btmPaths[i];
				// An image is marked as cover when the adapter reports its path as the hover path.
				if (adapter.isHoverPath(image.path)) {
					image.isCover = true;
					hasHover = true;
				}
				dataSourceList.add(image);
			}
		}
		// Example: for paths {a, b} where neither matches the hover path, a becomes the cover; if
		// no path is kept, the list stays empty and no cover is set.
		if (!hasHover && dataSourceList.size() > 0) {
			dataSourceList.get(0).isCover = true;
		}
	}

	/**
	 * 获取图片路径数组
	 * 
	 */
	private String[] getPhotos() {
		// Copies the paths in current list order, so the picker dialog is given the photos already
		// chosen.
		String[] photos = new String[dataSourceList.size()];
		for (int i = 0; i < photos.length; i++) {
			photos[i] = dataSourceList.get(i).path;
		}
		return photos;
	}

	/**
	 * 数据初始化
	 * 
	 */
	private void initData(Intent data) {
		// Without the btmPaths extra nothing changes and the grid keeps its contents. The adapter
		// must already exist here, which is why onCreate runs initView first.
		if (data != null && data.hasExtra("btmPaths")) {
			String[] btmPaths = data.getStringArrayExtra("btmPaths");
			convertImages(btmPaths);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 界面控件初始化
	 * 
	 */
	private void initView() {
		mGridViewPhotos = (DragGridView) findViewById(R.id.gridView_photos);
		mGridViewPhotos.setScrollView((ScrollView) findViewById(R.id.scrollView));// 父布局滑动布局
		mIntroEt = (EditText) findViewById(R.id.introduction);
		mStyleEt1 = (EditText) findViewById(R.id.style_1);
		mStyleEt2 = (EditText) findViewById(R.id.style_2);
		mStyleEt3 = (EditText) findViewById(R.id.style_3);
		mPriceEt = (EditText) findViewById(R.id.price);
		mSexManRadio = (LinearLayout) findViewById(R.id.sex_man_radio);
		mSexWomanRadio = (LinearLayout) findViewById(R.id.sex_woman_radio);
		mSexMiddleRadio = (LinearLayout) findViewById(R.id.sex_middle_radio);
		mRollNoRadio = (LinearLayout) findViewById(R.id.roll_no_radio);
		mRollBigRadio = (LinearLayout) findViewById(R.id.roll_big_radio);
		mRollSmallRadio = (LinearLayout) findViewById(R.id.roll_small_radio);
		mHairLenLongRadio = (LinearLayout) findViewById(R.id.hair_len_long_radio);
		mHairLenMiddleRadio = (LinearLayout) findViewById(R.id.hair_len_middle_radio);
		mHairLenShortRadio = (LinearLayout) findViewById(R.id.hair_len_short_radio);
		mFringeLenLongRadio = (LinearLayout) findViewById(R.id.fringe_len_long_radio);
		mFringeLenMiddleRadio = (LinearLayout) findViewById(R.id.fringe_len_middle_radio);
		mFringeLenShortRadio = (LinearLayout) findViewById(R.id.fringe_len_short_radio);
		mFringeMiddleRadio = (LinearLayout) findViewById(R.id.fringe_middle_radio);
		mFringeSideRadio = (LinearLayout) findViewById(R.id.fringe_side_radio);
		mFringeNoRadio = (LinearLayout) findViewById(R.id.fringe_no_radio);
		mHairAmountLittleRadio = (LinearLayout) findViewById(R.id.hair_amount_little_radio);
		mHairAmountNormalRadio = (LinearLayout) findViewById(R.id.hair_amount_normal_radio);
		mHairAmountLotRadio = (LinearLayout) findViewById(R.id.hair_amount_lot_radio);
		mHairQualitySoftRadio = (LinearLayout) findViewById(R.id.hair_quality_soft_radio);
		mHairQualityNormalRadio = (LinearLayout) findViewById(R.id.hair_quality_normal_radio);
		mHairQualityHardRadio = (LinearLayout) findViewById(R.id.hair_quality_hard_radio);
		mSexManIcon = findViewById(R.id.sex_man_radio_icon);
		mSexWomanIcon = findViewById(R.id.sex_woman_radio_icon);
		mSexMiddleIcon = findViewById(R.id.sex_middle_radio_icon);
		mRollNoIcon = findViewById(R.id.roll_no_radio_icon);
		mRollBigIcon = findViewById(R.id.roll_big_radio_icon);
		mRollSmallIcon = findViewById(R.id.roll_small_radio_icon);
		mHairLenLongIcon = findViewById(R.id.hair_len_long_radio_icon);
		mHairLenMiddleIcon = findViewById(R.id.hair_len_middle_radio_icon);
		mHairLenShortIcon = findViewById(R.id.hair_len_short_radio_icon);
		mFringeLenLongIcon = findViewById(R.id.fringe_len_long_radio_icon);
		mFringeLenMiddleIcon = findViewById(R.id.fringe_len_middle_radio_icon);
		mFringeLenShortIcon = findViewById(R.id.fringe_len_short_radio_icon);
		mFringeMiddleIcon = findViewById(R.id.fringe_middle_radio_icon);
		mFringeSideIcon = findViewById(R.id.fringe_side_radio_icon);
		mFringeNoIcon = findViewById(R.id.fringe_no_radio_icon);
		mHairAmountLittleIcon = findViewById(R.id.hair_amount_little_radio_icon);
		mHairAmountNormalIcon = findViewById(R.id.hair_amount_normal_radio_icon);
		mHairAmountLotIcon = findViewById(R.id.hair_amount_lot_radio_icon);
		mHairQualitySoftIcon = findViewById(R.id.hair_quality_soft_radio_icon);
		mHairQualityNormalIcon = findViewById(R.id.hair_quality_normal_radio_icon);
		mHairQualityHardIcon = findViewById(R.id.hair_quality_hard_radio_icon);
		mPublishBtn = (TextView) findViewById(R.id.publish_btn);

		// Only the introduction and price fields get the touch handler, which stops the parent
		// from taking over their scroll gestures.
		mIntroEt.setOnTouchListener(this);
		mPriceEt.setOnTouchListener(this);

		mSexManRadio.setOnClickListener(this);
		mSexWomanRadio.setOnClickListener(this);
		mSexMiddleRadio.setOnClickListener(this);
		mRollNoRadio.setOnClickListener(this);
		mRollBigRadio.setOnClickListener(this);
		mRollSmallRadio.setOnClickListener(this);
		mHairLenLongRadio.setOnClickListener(this);
		mHairLenMiddleRadio.setOnClickListener(this);
		mHairLenShortRadio.setOnClickListener(this);
		mFringeLenLongRadio.setOnClickListener(this);
		mFringeLenMiddleRadio.setOnClickListener(this);
		mFringeLenShortRadio.setOnClickListener(this);
		mFringeMiddleRadio.setOnClickListener(this);
		mFringeSideRadio.setOnClickListener(this);
		mFringeNoRadio.setOnClickListener(this);
		mHairAmountLittleRadio.setOnClickListener(this);
		mHairAmountNormalRadio.setOnClickListener(this);
		mHairAmountLotRadio.setOnClickListener(this);
		mHairQualitySoftRadio.setOnClickListener(this);
		mHairQualityNormalRadio.setOnClickListener(this);
		mHairQualityHardRadio.setOnClickListener(this);
		mPublishBtn.setOnClickListener(this);

		// 图片选择弹框
		dialog = new ImagePickupDialog(this, 10000, 6);
		// The adapter is built on dataSourceList itself, so edits made to the list show up once
		// notifyDataSetChanged is called.
		adapter = new picturesAdapter(this, dataSourceList, true);
		mGridViewPhotos.setAdapter(adapter);
		mGridViewPhotos.setOnChangeListener(new DragGridView.OnChanageListener() {
			// 添加
			@Override
			public void onAddButtonClicked() {
				// The dialog was built with 10000, the request code onActivityResult waits for, so
				// the picker's result comes back through initData; it is given the paths already
				// in the list.
				dialog.show(getPhotos());
			}

			// 删除
			@Override
			public void onDelete(int position) {
				// Positions past the end are ignored. If the removed image was the cover and
				// others remain, the new first entry takes the flag: removing cover a from {a, b,
				// c} makes b the cover.
				if (dataSourceList.size() > position) {
					SelectImage image = dataSourceList.remove(position);
					if (image.isCover && dataSourceList.size() > 0) {
						dataSourceList.get(0).isCover = true;
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 发布
	 * 
	 */
	private void publish() {
		// The style fields are trimmed and joined with single spaces, skipping blanks: "short",
		// "", "bob" gives "short bob".
		String style1 = mStyleEt1.getText().toString().trim();
		String style2 = mStyleEt2.getText().toString().trim();
		String style3 = mStyleEt3.getText().toString().trim();
		String style = "";
		if (!TextUtils.isEmpty(style1)) {
			style += style1;
		}
		if (!TextUtils.isEmpty(style2)) {
			style += style.length() > 0 ? " " + style2 : style2;
		}
		if (!TextUtils.isEmpty(style3)) {
			style += style.length() > 0 ? " " + style3 : style3;
		}
		// Checks run in this order and stop at the first failure with a toast; hair amount, hair
		// quality and the photo list are not checked here.
		if (style.length() == 0) {
			showLongThoast("请输入风格类型");
			return;
		} else if (mSexSelect < 0) {
			showLongThoast("请选择适合性别");
			return;
		} else if (mRollSelect < 0) {
			showLongThoast("请选择发型直卷");
			return;
		} else if (mHairLenSelect < 0) {
			showLongThoast("请选择发型长短");
			return;
		} else if (mFringeLenSelect < 0) {
			showLongThoast("请选择刘海长短");
			return;
		} else if (mFringeSelect < 0) {
			showLongThoast("请选择刘海中分");
			return;
		}

		// 刘海长短
		String fringeLen = null;
		// Fringe length and hair length use the same codes: the first row (long, 0) sends "1",
		// middle (1) sends "0", and any other index sends "-1".
		if (mFringeLenSelect == 0) {
			fringeLen = "1";
		} else if (mFringeLenSelect == 1) {
			fringeLen = "0";
		} else {
			fringeLen = "-1";
		}
		// 发型长短
		String hairLen = null;
		if (mHairLenSelect == 0) {
			hairLen = "1";
		} else if (mHairLenSelect == 1) {
			hairLen = "0";
		} else {
			hairLen = "-1";
		}
		// 发型直卷
		String roll = null;
		// Roll codes do not follow row order: straight (0) sends "1", big curl (1) sends "3",
		// small curl (2) sends "2".
		if (mRollSelect == 0) {
			roll = "1";
		} else if (mRollSelect == 1) {
			roll = "3";
		} else {
			roll = "2";
		}
		// 刘海分出
		String fringe = null;
		// Fringe parting follows row order plus one: middle (0) sends "1", side (1) sends "2", no
		// fringe sends "3".
		if (mFringeSelect == 0) {
			fringe = "1";
		} else if (mFringeSelect == 1) {
			fringe = "2";
		} else {
			fringe = "3";
		}
		// 适合性别
		String sex = null;
		// Sex swaps the first two codes: man (0) sends "2", woman (1) sends "1", neutral sends
		// "3".
		if (mSexSelect == 0) {
			sex = "2";
		} else if (mSexSelect == 1) {
			sex = "1";
		} else {
			sex = "3";
		}
		// 发量大小
		String hairAmount = null;
		// The optional groups stay null when never tapped, and null values are left out of the
		// request below.
		if (mHairAmountSelect != -1) {
			if (mHairAmountSelect == 0) {
				hairAmount = "1";
			} else if (mHairAmountSelect == 1) {
				hairAmount = "2";
			} else {
				hairAmount = "3";
			}
		}
		// 发丝软硬
		String hairQuality = null;
		if (mHairQualitySelect != -1) {
			if (mHairQualitySelect == 0) {
				hairQuality = "1";
			} else if (mHairQualitySelect == 1) {
				hairQuality = "2";
			} else {
				hairQuality = "3";
			}
		}

		// 作品介绍
		String introduction = mIntroEt.getText().toString().trim();
		// 价格
		String price = mPriceEt.getText().toString().trim();
		// The analytics event is recorded once validation passes, before the request is sent and
		// whatever its outcome.
		UmAnalystUtils.onEvent(this, "publish");
		
		// 配置参数
		mPublishBtn.setEnabled(false);
		// The button was disabled just above, so further taps do nothing while the upload runs;
		// only the id 128 callbacks enable it again.
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Reads ids from Constants.currentAccount, which must be set before this screen can
		// publish.
		params.put("accountId", Constants.currentAccount.ids);
		params.put("worksHair.introduce", introduction);
		params.put("worksHair.style", style);
		// The price text is sent under the worksHair.resume key; both price and introduction may
		// be empty.
		params.put("worksHair.resume", price);
		params.put("worksHair.fringe", fringeLen);
		params.put("worksHair.hair_length", hairLen);
		params.put("worksHair.h_roll", roll);
		params.put("worksHair.h_divide", fringe);
		params.put("worksHair.h_sex", sex);
		// 封面
		if (dataSourceList.size() > 1) {
			for (int i = 0; i < dataSourceList.size(); i++) {
				SelectImage image = dataSourceList.get(i);
				if (image.isCover) {
					dataSourceList.remove(i);
					dataSourceList.add(0, image);
					break;
				}
			}
		}
		for (int i = 0; i < dataSourceList.size(); i++) {
			SelectImage image = dataSourceList.get(i);
			// Each photo is attached as a File under worksHair.photo0, photo1 and so on, in list
			// order.
			params.put("worksHair.photo" + i, new File(image.path));
		}
		if (hairAmount != null) {
			params.put("worksHair.h_amount", hairAmount);
		}
		if (hairQuality != null) {
			params.put("worksHair.h_specialty", hairQuality);
		}
		// The parameters go out under request id 128; the outcome arrives in onServerSuccess or
		// onServerError.
		serverTask.asyncJson("uploadWorksHair", params,
				128, "works_hair");
	}

	/**
	 * 选择刘海分出
	 * 
	 */
	private void selectFringe(int select) {
		// Each group selector first resets all three icons to the unselected drawable, then
		// highlights one; any value other than 0 or 1 highlights the third option.
		mFringeMiddleIcon.setBackgroundResource(R.drawable.input_slect);
		mFringeSideIcon.setBackgroundResource(R.drawable.input_slect);
		mFringeNoIcon.setBackgroundResource(R.drawable.input_slect);
		mFringeSelect = select;
		if (mFringeSelect == 0) {
			mFringeMiddleIcon.setBackgroundResource(R.drawable.input_slect_on);
		} else if (mFringeSelect == 1) {
			mFringeSideIcon.setBackgroundResource(R.drawable.input_slect_on);
		} else {
			mFringeNoIcon.setBackgroundResource(R.drawable.input_slect_on);
		}
	}

	/**
	 * 选择刘海长短
	 * 
	 */
	private void selectFringeLen(int select) {
		mFringeLenLongIcon.setBackgroundResource(R.drawable.input_slect);
		mFringeLenMiddleIcon.setBackgroundResource(R.drawable.input_slect);
		mFringeLenShortIcon.setBackgroundResource(R.drawable.input_slect);
		mFringeLenSelect = select;
		if (mFringeLenSelect == 0) {
			mFringeLenLongIcon.setBackgroundResource(R.drawable.input_slect_on);
		} else if (mFringeLenSelect == 1) {
			mFringeLenMiddleIcon
					.setBackgroundResource(R.drawable.input_slect_on);
		} else {
			mFringeLenShortIcon.setBackgroundResource(R.drawable.input_slect_on);
		}
	}

	/**
	 * 选择发量大小
	 * 
	 */
	private void selectHairAmount(int select) {
		mHairAmountLittleIcon.setBackgroundResource(R.drawable.input_slect);
		mHairAmountNormalIcon.setBackgroundResource(R.drawable.input_slect);
		mHairAmountLotIcon.setBackgroundResource(R.drawable.input_slect);
		mHairAmountSelect = select;
		if (mHairAmountSelect == 0) {
			mHairAmountLittleIcon
					.setBackgroundResource(R.drawable.input_slect_on);
		} else if (mHairAmountSelect == 1) {
			mHairAmountNormalIcon
					.setBackgroundResource(R.drawable.input_slect_on);
		} else {
			mHairAmountLotIcon.setBackgroundResource(R.drawable.input_slect_on);
		}
	}

	/**
	 * 选择发型长短
	 * 
	 */
	private void selectHairLen(int select) {
		mHairLenLongIcon.setBackgroundResource(R.drawable.input_slect);
		mHairLenMiddleIcon.setBackgroundResource(R.drawable.input_slect);
		mHairLenShortIcon.setBackgroundResource(R.drawable.input_slect);
		mHairLenSelect = select;
		if (mHairLenSelect == 0) {
			mHairLenLongIcon.setBackgroundResource(R.drawable.input_slect_on);
		} else if (mHairLenSelect == 1) {
			mHairLenMiddleIcon.setBackgroundResource(R.drawable.input_slect_on);
		} else {
			mHairLenShortIcon.setBackgroundResource(R.drawable.input_slect_on);
		}
	}

	/**
	 * 选择发丝软硬
	 * 
	 */
	private void selectHairQuality(int select) {
		mHairQualitySoftIcon.setBackgroundResource(R.drawable.input_slect);
		mHairQualityNormalIcon.setBackgroundResource(R.drawable.input_slect);
		mHairQualityHardIcon.setBackgroundResource(R.drawable.input_slect);
		mHairQualitySelect = select;
		if (mHairQualitySelect == 0) {
			mHairQualitySoftIcon
					.setBackgroundResource(R.drawable.input_slect_on);
		} else if (mHairQualitySelect == 1) {
			mHairQualityNormalIcon
					.setBackgroundResource(R.drawable.input_slect_on);
		} else {
			mHairQualityHardIcon
					.setBackgroundResource(R.drawable.input_slect_on);
		}
	}

	/**
	 * 选择发型直卷
	 * 
	 */
	private void selectRoll(int select) {
		mRollNoIcon.setBackgroundResource(R.drawable.input_slect);
		mRollBigIcon.setBackgroundResource(R.drawable.input_slect);
		mRollSmallIcon.setBackgroundResource(R.drawable.input_slect);
		// Indices follow the rows in onClick, 0 straight, 1 big curl, 2 small curl; publish turns
		// them into server codes.
		mRollSelect = select;
		if (mRollSelect == 0) {
			mRollNoIcon.setBackgroundResource(R.drawable.input_slect_on);
		} else if (mRollSelect == 1) {
			mRollBigIcon.setBackgroundResource(R.drawable.input_slect_on);
		} else {
			mRollSmallIcon.setBackgroundResource(R.drawable.input_slect_on);
		}
	}

	/**
	 * 选择适合性别
	 * 
	 */
	private void selectSex(int select) {
		mSexManIcon.setBackgroundResource(R.drawable.input_slect);
		mSexWomanIcon.setBackgroundResource(R.drawable.input_slect);
		mSexMiddleIcon.setBackgroundResource(R.drawable.input_slect);
		mSexSelect = select;
		if (mSexSelect == 0) {
			mSexManIcon.setBackgroundResource(R.drawable.input_slect_on);
		} else if (mSexSelect == 1) {
			mSexWomanIcon.setBackgroundResource(R.drawable.input_slect_on);
		} else {
			mSexMiddleIcon.setBackgroundResource(R.drawable.input_slect_on);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results for request code 10000, the code the picker dialog was built
		// with, are handled; cancelling the picker keeps the current photos.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10000: // 选择后返回的界面
				initData(data);
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// All option rows and the publish button share this listener; each row passes its position
		// within its group to the matching selector.
		switch (view.getId()) {
		case R.id.sex_man_radio:// 适合性别：男性
			selectSex(0);
			break;
		case R.id.sex_woman_radio:// 适合性别：女性
			selectSex(1);
			break;
		case R.id.sex_middle_radio:// 适合性别：中性
			selectSex(2);
			break;
		case R.id.roll_no_radio:// 发型直卷：直发
			selectRoll(0);
			break;
		case R.id.roll_big_radio:// 发型直卷：大卷
			selectRoll(1);
			break;
		case R.id.roll_small_radio:// 发型直卷：小卷
			selectRoll(2);
			break;
		case R.id.hair_len_long_radio:// 发型长短：长发
			selectHairLen(0);
			break;
		case R.id.hair_len_middle_radio:// 发型长短：中发
			selectHairLen(1);
			break;
		case R.id.hair_len_short_radio:// 发型长短：短发
			selectHairLen(2);
			break;
		case R.id.fringe_len_long_radio:// 刘海长短：长
			selectFringeLen(0);
			break;
		case R.id.fringe_len_middle_radio:// 刘海长短：中
			selectFringeLen(1);
			break;
		case R.id.fringe_len_short_radio:// 刘海长短：短
			selectFringeLen(2);
			break;
		case R.id.fringe_middle_radio:// 刘海中分：中分
			selectFringe(0);
			break;
		case R.id.fringe_side_radio:// 刘海中分：偏分
			selectFringe(1);
			break;
		case R.id.fringe_no_radio:// 刘海中分：无刘海
			selectFringe(2);
			break;
		case R.id.hair_amount_little_radio:// 发量大小：稀少
			selectHairAmount(0);
			break;
		case R.id.hair_amount_normal_radio:// 发量大小：正常
			selectHairAmount(1);
			break;
		case R.id.hair_amount_lot_radio:// 发量大小：浓密
			selectHairAmount(2);
			break;
		case R.id.hair_quality_soft_radio:// 发丝软硬：柔软
			selectHairQuality(0);
			break;
		case R.id.hair_quality_normal_radio:// 发丝软硬：一般
			selectHairQuality(1);
			break;
		case R.id.hair_quality_hard_radio:// 发丝软硬：较硬
			selectHairQuality(2);
			break;
		case R.id.publish_btn:// 发布按钮
			publish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData notifies the adapter initView
		// creates and convertImages asks that adapter about hover paths.
		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.publish_works);
		setActivityContentView(R.layout.activity_publish_detail_layout);
		initView();// 界面控件初始化
		initData(getIntent());// 数据初始化
	}

	@Override
	public void onServerError(int id, long used, Object tag) {
		// The network error is shown for any request id; only a failed publish re-enables the
		// button.
		showNetError();
		if (id == 128) {
			// 发布异常
			mPublishBtn.setEnabled(true);
		}
	}

	@Override
	public void onServerSuccess(int id, String data, long used, Object tag) {
		try {
			JSONObject json = new JSONObject(data);
			switch (id) {
			case 128:// 发布
				// Re-enabled before the status check, so a rejected publish can be sent again.
				mPublishBtn.setEnabled(true);
				// A status of 1 counts as success; any other status shows the server's error text
				// and keeps the form.
				if (json.getInt("status") == 1) {
					showLongThoast(R.string.published_successfully);
					// Sets the shared flag to "true", opens BarberWorkDetailActivity for the
					// returned ids, then finishes this screen so going back does not return to the
					// filled form.
					Constants.IF_IS_BARBER_PUBLISH_RETURN = "true";
					// 跳到详情页之后 finish 本页
					String workHairId = json.getString("ids");
					Intent intent = new Intent(this,
							BarberWorkDetailActivity.class);
					intent.putExtra("key_work_hair_id", workHairId);
					intent.putExtra("isFromPublish", true); // 表示从本界面跳转过去的
					startActivity(intent);
					finish();
				} else {
					showLongThoast(json.getString("error"));
				}
				break;
			}
		} catch (Exception e) {
			// A body that cannot be read, or a missing status, ids or error key, lands here. It is
			// logged, and for the publish request the button is re-enabled and an error shown.
			Log4Trace.e(e);
			if (id == 128) {
				mPublishBtn.setEnabled(true);
				showNetError();
			}
		}
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on any other view fall through to the return below with no effect.
		switch (v.getId()) {
		case R.id.introduction:
		case R.id.price:
			// 输入框内滑动时阻止父布局拦截，抬起后恢复
			v.getParent().requestDisallowInterceptTouchEvent(true);
			// ACTION_MASK strips the pointer index bits so ACTION_UP matches whatever the index;
			// only ACTION_UP releases the parent.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
			break;
		}
		// Returning false lets the EditText still handle the touch itself, so typing, cursor
		// placement and scrolling inside it keep working.
		return false;
	}
}
