/*
 * Lets the user edit which group tags a customer carries. The customer's current tags are laid out
 * in wrapped rows ending in an input box, and the salon's tags from the server are laid out in a
 * second area as tappable chips. Tapping a server chip or confirming typed text appends to
 * existTagNamesArray, and long-pressing a current tag removes it after a confirm dialog; every
 * change rebuilds the rows through initExistTags. Tapping the right title runs saveTags, which
 * diffs the edited list against the copy taken at start and sends removed ids, added ids and new
 * names in one request. Server replies arrive in onServerSuccess, routed by the request type
 * number.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.model.Consumer;
import com.renvarel.topvogue.model.GroupTag;
import com.renvarel.topvogue.model.GroupTags;
import com.renvarel.topvogue.model.TagName;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 设置标签分组页面
 */
public class SetTagGroupActivity extends BaseActivity implements ServerTask.ServerCallBack, View.OnClickListener {
	/**
	 * Extra key shared by startActivity, which stores the Serializable consumer, and initData,
	 * which reads it back.
	 */
	private static String CONSUMER = "consumer";
	private Consumer consumer;// 顾客实例
	private ServerTask serverTask;// 请求服务器实现类
	private ArrayList<TagName> existTagNamesArray;// 顾客当前的标签
	/**
	 * Taken before initExistTags appends the input placeholder, so this copy never holds that
	 * placeholder.
	 */
	private ArrayList<TagName> copyExistTagNamesArray;// 复制顾客最初的标签列表
	private LinearLayout serverTagArea;// 顾客存在的标签
	private LinearLayout serverTagArea2;// 服务器上存在的
	private String addTagName;
	private EditText mEtInputTag;// 自定义输入的标签
	private int serverTagAreaWidth;// 标签栏的总宽
	/**
	 * Cursor shared by initExistTags and initTagLine: the index of the first tag the next row
	 * should show.
	 */
	private int showFromNum;// 显示标签的起始数
	/**
	 * Suffix for ids of typed tags ("et1000", "et1001", …); saveTags recognises new tags by the
	 * "et" in the id.
	 */
	private int newEtTagId = 1000;// 使新创建的标签id值唯一
	private TextView rightTitle;
	private YesOrNoDialog dialog;

	public SetTagGroupActivity() {
		serverTask = new ServerTask(this, this);
	}

	public static void startActivity(Activity activity, Consumer consumer) {
		Intent intent = new Intent(activity, SetTagGroupActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(CONSUMER, consumer);
		intent.putExtras(bundle);
		startActivityWithAnim(activity, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.activity_set_tag_group);
		setActivityTitle("设置标签分组");
		setActivityRightTitle("完成");
		initView();
		initData();
	}

	/**
	 * 初始化数据信息
	 */
	@SuppressWarnings("unchecked")
	private void initData() {
		consumer = (Consumer) getIntent().getSerializableExtra(CONSUMER);
		existTagNamesArray = consumer.tag_names;
		// ArrayList.clone is shallow, so both lists hold the same TagName objects until the user
		// edits.
		copyExistTagNamesArray = (ArrayList<TagName>) existTagNamesArray.clone();
		initExistTags(existTagNamesArray, serverTagArea, false);

		// 获取服务器所有标签
		getAllTagFromServer();

		rightTitle.setTextColor(res.getColorStateList(R.color.text_ec6196_ffbce2_selector));
		rightTitle.setOnClickListener(this);
	}

	/**
	 * 自动将标签填入并布局
	 */
	private void initExistTags(ArrayList<TagName> arr, LinearLayout parent, boolean isServer) {
		/* 页面最下方的输入一个新标签条目  */
		if (!isServer) {
			// Strip the placeholder and append it again so it stays last even after a tag was
			// added behind it, e.g. [A, placeholder] plus C becomes [A, C, placeholder].
			for (int i = 0; i < arr.size(); i++) {
				final TagName tag = arr.get(i);
				if (tag.id.equals("添加标签")) {
					arr.remove(tag);// 先删除添加标签一项
				}
			}
			TagName tag = new TagName();
			// An empty name would hide the item in initTagLine, but the last item of a non-server
			// list is forced visible as the input box.
			tag.name = "";// 值而已
			tag.id = "添加标签";
			arr.add(tag);// 将添加标签最后添加
		}
		// 清空全部
		parent.removeAllViews();
		// Only the server list can be empty here, because the current-tag list always has the
		// placeholder.
		if (arr.size() == 0) {
			parent.setVisibility(View.GONE);
			return;
		}
		parent.setVisibility(View.VISIBLE);
		// 先从头开始显示一行
		showFromNum = 0;
		parent.addView(initTagLine(arr, 11, 11, isServer, true));
		// 向后补充
		while (showFromNum < arr.size()) {
			parent.addView(initTagLine(arr, 11, 11, isServer, false));
		}
	}

	/**
	 * 初始化标签显示行
	 */
	private LinearLayout initTagLine(final List<TagName> arr, int padding, int padding2,
			boolean isServer, boolean isFront) {
		WindowManager wm = (WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// 标签的总宽
		serverTagAreaWidth = width * (320 - padding - padding2) / 320;
		final LinearLayout tagLine = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.server_tag_line, null);
		// 本行开始显示的标签位置
		int ii = 0;
		if (isFront) {// 从头显示
			ii = 0;
		} else {// 向后补充显示
			ii = showFromNum;
		}
		for (int i = ii; i < arr.size(); i++) {
			LinearLayout l = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.tag_textview2, null);
			// Server tags with empty names stay hidden; only the input slot below overrides this.
			if (TextUtils.isEmpty(arr.get(i).name)) {
				l.setVisibility(View.GONE);
			}
			TextView tv = null;
			if (!isServer && i == arr.size() - 1) { // 最后一个显示输入框
				l.setVisibility(View.VISIBLE);
				tv = (EditText) l.findViewById(R.id.etTag);
				l.findViewById(R.id.tvTag).setVisibility(View.GONE);
				tv.setVisibility(View.VISIBLE);
				setupEditText((EditText) tv);// 设置输入框值限制
				mEtInputTag = (EditText) tv;
				// 初始状态非编辑模式:避免自动获取焦点后一些操作的问题,可以达成提示语的变色
				tv.setFocusable(false);
				//输入框点击后获取焦点,提示语字体颜色变浅
				tv.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						v.setFocusable(true);
						v.setFocusableInTouchMode(true);
						((TextView) v).setHintTextColor(res.getColor(R.color.c_ffb3b1));
						// Returning false leaves the touch to the EditText, which then takes focus
						// and opens the keyboard.
						return false;
					}
				});
				//finish键盘时响应事件
				tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						if ((actionId == EditorInfo.IME_ACTION_DONE)
								|| (actionId == EditorInfo.IME_ACTION_NEXT)) {
							if (TextUtils.isEmpty(v.getText())) {
								return false;
							}
							// Names are later joined with commas for the request, so a comma
							// inside a name would split it.
							if (checkStringContains(v.getText().toString(), ",")) {
								ToastUtil.showLongToastCenter("标签中不允许带有英文逗号");
								return false;
							}
							TagName tag = new TagName();
							tag.id = "et" + newEtTagId;
							tag.name = v.getText().toString();
							existTagNamesArray.add(tag);// 仅仅是添加到标签列表中
							// 填入并布局
							initExistTags(existTagNamesArray, serverTagArea, false);
							// 清空编辑数据
							v.setText("");
							newEtTagId++;// 自增实现唯一性
						}
						return false;
					}
				});
			} else {
				tv = (TextView) l.findViewById(R.id.tvTag);
			}
			tv.setText(arr.get(i).name);
			l.setTag(arr.get(i).id);
			tagLine.addView(l);
			
			if (isServer) {
				// 点击后添加到底部已有标签中
				l.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<TagName> tempArr = existTagNamesArray;
						TextView tv = (TextView) v.findViewById(R.id.tvTag);
						// Duplicates are matched by name, not id, so a typed tag with the same
						// name also blocks the server chip.
						for (int i = 0; i < existTagNamesArray.size(); i++) {
							if (tv.getText().toString().equals(existTagNamesArray.get(i).name)) {
								ToastUtil.showShortToastCenter("标签已存在");
								return;
							}
						}
						TagName tagName = new TagName();
						tagName.name = tv.getText().toString();
						// The server id was stored on the view as its tag when the chip was built.
						tagName.id = (String) v.getTag();
						existTagNamesArray.add(tagName);
						initExistTags(existTagNamesArray, serverTagArea, false);
					}
				});
			} else {
				//长按删除已有标签
				l.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						dialog = new YesOrNoDialog(SetTagGroupActivity.this, new YesOrNoDialog.CallBack() {
							@Override
							public void yes() {
								// 若点击了删除就将其在底部的已有标签列表对应的标签删除
								removeTagById((String) v.getTag());
								// 填充
								initExistTags(existTagNamesArray, serverTagArea, false);
							}
							
							/**
							 * 移除存储的标签名称数组中指定id的标签名称
							 */
							private void removeTagById(String id) {
								for (int j = 0; j < existTagNamesArray.size(); j++) {
									TagName tg = existTagNamesArray.get(j);
									if (tg.id.equals(id)) {
										existTagNamesArray.remove(j);
										break;
									}
								}
							}
							
							@Override
							public void no() {
							}
						});
						dialog.showDialog("是否删除该标签");
						return false;
					}
				});
			}
			// 获取测量值
			tagLine.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// 获取测量的宽度
			int measuredWidth = tagLine.getMeasuredWidth();
			// 设置右空闲可见
			l.findViewById(R.id.right_space).setVisibility(View.VISIBLE);
			// 超出区域将其移出
			if (measuredWidth > serverTagAreaWidth && i > ii) {
				tagLine.removeView(l);
				// 下一行从该标签开始显示
				showFromNum = i;
				break;
			}
			// All tags placed: setting the cursor to the size ends the loop in initExistTags.
			if (i == arr.size() - 1) {// 已完全显示
				showFromNum = arr.size();
			}
		}
		return tagLine;
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		serverTagArea = (LinearLayout) findViewById(R.id.server_tag);
		serverTagArea2 = (LinearLayout) findViewById(R.id.server_tag2);
		rightTitle = (TextView) findViewById(R.id.right_txt);
	}

	/**
	 * 保存标签修改:在里面计算差集,本地数据不实时更新了
	 */
	private void saveTags() {
		// 源数据
		ArrayList<TagName> tempA = (ArrayList<TagName>) existTagNamesArray.clone();
		// 最初数据
		ArrayList<TagName> tempB = (ArrayList<TagName>) copyExistTagNamesArray.clone();
		// 去掉最后一个特殊条目"添加标签"
		tempA.remove(tempA.size() - 1);
		// 交集
		ArrayList<TagName> commonA = new ArrayList<TagName>();
		// 找出相同元素,外层比较
		for (int m = 0; m < tempB.size() && tempB.size() != 0; m++) {
			for (int i = 0; i < tempA.size(); i++) {
				if (tempA.get(i).equals(tempB.get(m))) {
					commonA.add(tempA.get(i));
					break;
				}
			}
		}
		// 内层差集:最终需要向服务器执行的tempA和tempB即为差集
		for (int i = 0; i < commonA.size() && commonA.size() != 0; i++) {
			tempB.remove(commonA.get(i));
			tempA.remove(commonA.get(i));
		}
		// 直接完成操作
		if (tempA.size() == 0 && tempB.size() == 0) {
			Toast.makeText(this, "保存成功", 2000).show();
			finish();
			return;
		}
		// 除去新建标签
		ArrayList<TagName> arr = new ArrayList<>();
		int size = tempA.size();
		if (size > 0) {
			for (int j = 0; j < size; j++) {
				TagName tag = tempA.get(j);
				// Typed tags have no server id yet; they move to arr and are sent by name instead
				// of id.
				if (checkStringContains(tag.id, "et")) {
					arr.add(tag);
				}
			}
			for (int j = 0; j < arr.size(); j++) {
				tempA.remove(arr.get(j));
			}
		}
		// 对新建标签特别处理
		if (!TextUtils.isEmpty(mEtInputTag.getText().toString())) {
			if (checkStringContains(mEtInputTag.getText().toString(), ",")) {
				ToastUtil.showLongToastCenter("标签中不允许带有英文逗号");
				return;
			}
			TagName tag = new TagName();
			tag.id = "et" + newEtTagId;
			tag.name = mEtInputTag.getText().toString();
			arr.add(tag);
		}
		// Example: start [A, B], now [A, C, et1000] gives del "B-id,", add "C-id," and names being
		// the typed name, each list with a trailing comma.
		String delGroupTagIds = arrayListChangeToString(tempB, true);
		String addGroupTagIds = arrayListChangeToString(tempA, true);
		String groupTagNames = arrayListChangeToString(arr, false);
		String newNames = "";
		if (groupTagNames.length() > 0) {
			// Only the names string loses its trailing comma; the id strings keep it.
			newNames = groupTagNames.substring(0, groupTagNames.length() - 1);
		}
		// 请求服务器
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("salon_id", Constants.currentAccount.stylist.salonId);
		params.put("account_id", consumer.account_id);
		params.put("del_group_tag_ids", delGroupTagIds);
		params.put("add_group_tag_ids", addGroupTagIds);
		params.put("names", newNames);
		// Type 194 routes the reply to the save branch in onServerSuccess.
		serverTask.asyncJson("saveAndDelBatchGroupTagBindCustomer", params, 194, "customerTag");
	}

	/**
	 * 将集合内的数据变为字符串
	 */
	private String arrayListChangeToString(ArrayList<TagName> arr, boolean type) {
		// Appends each id (type true) or name (false) followed by a comma, skipping nulls; an
		// empty list gives "".
		StringBuilder sb = new StringBuilder("");
		if (type) {
			for (TagName tagName : arr) {
				if (tagName.id != null) {
					sb.append(tagName.id);
					sb.append(",");
				}
			}
		} else {
			for (TagName tagName : arr) {
				if (tagName.name != null) {
					sb.append(tagName.name);
					sb.append(",");
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 检查字串src中是否包含字串aim
	 */
	private boolean checkStringContains(String src, String aim) {
		if (src.indexOf(aim) > -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 对标签输入框进行容量限制
	 */
	private void setupEditText(EditText edt) {
		// Typed tags are capped at 10 characters.
		edt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
	}

	/**
	 * 从服务器获取全部标签
	 */
	private void getAllTagFromServer() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("salon_id", Constants.currentAccount.stylist.salonId);
		// Type 180 routes the reply to the tag-list branch in onServerSuccess.
		serverTask.asyncJson("getGroupTagList", params, 180, "customerTag");
	}

	@Override
	public void onServerError(int type, long id, Object tag) {
	}

	@Override
	public void onServerSuccess(int type, String response, long id, Object tag) throws Exception {
		Gson gson = new Gson();
		JSONObject json = new JSONObject(response);
		switch (type) {
		case 180:
			// 服务器所有标签
			ArrayList<GroupTag> allTagForServer = gson.fromJson(response, GroupTags.class).groupTagList;
			ArrayList<TagName> tagNameList = new ArrayList<TagName>();
			for (int i = 0; i < allTagForServer.size(); i++) {
				TagName tagName = new TagName();
				tagName.name = allTagForServer.get(i).name;
				tagName.id = allTagForServer.get(i).id + "";
				tagNameList.add(tagName);
			}
			// 填充
			initExistTags(tagNameList, serverTagArea2, true);
			break;
		case 194:
			// Status 1 means saved; otherwise the reply's error text is shown and the screen stays
			// open.
			if (json.getInt("status") == 1) {
				ToastUtil.showShortToastBottom(R.string.save_success);
				finish();
				return;
			}
			ToastUtil.showShortToastBottom(json.getString("error"));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_txt:
			saveTags();
			break;
		}
	}
}
