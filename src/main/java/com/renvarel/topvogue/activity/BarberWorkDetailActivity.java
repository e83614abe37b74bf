/*
 * Shows the detail page of one hair work and lets the viewer praise it, comment on it, reply to
 * comments, delete comments, share it and message its stylist. The work id comes in through the
 * intent, and onCreate binds all views in initView before getPageData sends the page request. The
 * answer arrives in onServerSuccess under request code 39. That handler stores workDetail and work
 * and then runs loadData and initShareForRelease. Later actions send further requests through the
 * same serverTask, and their handlers update local state such as isPraise, praisenum and
 * isComment, together with counters parsed back from the on-screen text, instead of reloading the
 * page. Click handlers that read work or workDetail depend on the page response having arrived
 * first.
 */
package com.renvarel.topvogue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.DateFormatUtil;
import com.renvarel.common.util.DeviceUtil;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ServerTask.ServerCallBack;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.BarberWorkDetailDiscountAdapter;
import com.renvarel.topvogue.adapter.CommentsListAdapter;
import com.renvarel.topvogue.adapter.CommentsListAdapter.Callback;
import com.renvarel.topvogue.adapter.EmojiAdapter;
import com.renvarel.topvogue.adapter.WorksRecommendAdapter;
import com.renvarel.topvogue.adapter.WorksRecommendAdapter.OnClickWorksHairItemListener;
import com.renvarel.topvogue.controller.LoginController;
import com.renvarel.topvogue.dialog.IShare;
import com.renvarel.topvogue.dialog.ShareDialog;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.fragment.MultiImageBrowserFragment;
import com.renvarel.topvogue.fragment.ShareFragment;
import com.renvarel.topvogue.model.AccountPhotoInfo;
import com.renvarel.topvogue.model.BarberWork;
import com.renvarel.topvogue.model.Comment;
import com.renvarel.topvogue.model.CommentPage;
import com.renvarel.topvogue.model.DiscountPageInfo;
import com.renvarel.topvogue.model.PraiseAccountRes;
import com.renvarel.topvogue.model.SaveComment;
import com.renvarel.topvogue.model.WorkDetail;
import com.renvarel.topvogue.view.FixGridLayout;
import com.renvarel.topvogue.view.RoundedImageView;
import com.renvarel.topvogue.view.list.ListViewBuilder;
import com.renvarel.topvogue.view.scroll.ScrollViewHelper;
import com.renvarel.topvogue.view.scroll.ScrollViewListenerAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements click, touch and server callbacks for its own views and requests. It also implements
 * the comment-list Callback through deleteComment(View, Comment) and openComment below.
 */
public class BarberWorkDetailActivity extends SuperActivity implements
		OnClickListener, ServerCallBack, OnTouchListener, Callback {

	/**
	 * Extra keys for the work id and the home flag. The publish flag is read in onCreate under the
	 * literal "isFromPublish" instead.
	 */
	private static final String KEY_WORK_HAIR_ID = "key_work_hair_id";
	private static final String IS_FROM_HOME = "isFromHome";
	/**
	 * The static photo height and the two label arrays are loaded once, by the first instance's
	 * initView, and shared by every later instance.
	 */
	private static int photoHeight;
	private ScrollViewHelper svh;
	private ListViewBuilder lvDiscountBuilder;
	private WorkDetail workDetail;
	private BarberWork work;
	private TextView mSalonNameTv;
	private TextView mAddressTv;
	private View salonDiscount;
	private ImageView head;
	private LinearLayout lvDiscount;
	private TextView barberName;
	private TextView barberRank;
	private TextView mPriceTv;
	private TextView mClientTv;
	private TextView mContentTv;
	private TextView mTimeTv;
	private ImageView navLeft;
	private TextView commentNumber;
	private ImageView commentBt;
	private TextView praiseNumber;
	private TextView praiseCountTextView;
	private ImageView praiseBt;
	private ScrollView scroll;
	/**
	 * Indexed with the server's h_quality-style codes minus one, so code "1" maps to element 0.
	 */
	private static String[] hairQuality;
	private static String[] hairAmount;
	private LinearLayout mClientLayout;
	private LinearLayout mPriceLayout;
	private View clientLayoutLine;
	private View lvCommentsArea;
	private View lvDiscountArea;
	private LinearLayout lvComments;
	private ListViewBuilder lvCommentsBuilder;
	/**
	 * Built at field initialisation with this as both context and callback. Every response
	 * therefore lands in onServerSuccess or onServerError, told apart only by the request code.
	 */
	private ServerTask serverTask = new ServerTask(this, this);
	private RelativeLayout detailHeadBg;
	private RelativeLayout detailHead;
	private MultiImageBrowserFragment workPhoto;
	private ImageView sendImageView;
	private View praiseContentView;
	private LinearLayout praiseUserContentView;
	private LayoutInflater inflater;
	private View leftBtn, rightBtn, rightImgBtn, rightTxtBtn;
	private View root;
	private InputMethodManager imm;
	/**
	 * Title bar height, subtracted when scrolling the comments area into view after a comment is
	 * posted.
	 */
	private int titleHeight;

	// 分享依赖
	private ShareFragment sf;
	private View shareArea;
	private ShareDialog shareDialog;

	private View likeBar;
	private View inputCommentLayout;// 评论框布局总体
	private EditText commentInput;// 评论文本输入框
	private View inputTypeView;// 输入表情和键盘触发按钮
	private ViewPager emojiViewPager;// 表情的viewpager
	private ImageView selectedPoint;
	private LinearLayout emojiPageControlView;// emoji的分页的pageControl
	private View commentDelete;
	private View commentCancel;// 评论-取消按钮
	/**
	 * True while the emoji pager is showing in place of the soft keyboard. It is flipped by
	 * handleInputType and by the input's focus listener.
	 */
	private boolean isEmojiBoradShow = false;// 是否显示emoji表情
	/**
	 * Row view of the comment whose delete request is in flight. A second delete before the
	 * response overwrites it, and both response paths reset it to null.
	 */
	private View deleteCommentView;
	/**
	 * Local copy of the comment being saved, filled before the server answers. On success it
	 * receives the server ids and is inserted into the list without a reload.
	 */
	private Comment comment;
	/**
	 * Both parent fields are set to empty strings for a top-level comment and to the tapped
	 * comment's id and name for a reply.
	 */
	private String parentId;// 父评论id
	private String parentName;// 父评论的人名
	private boolean mIsFromPublish = false;// 是否从发布作品页面跳转过来
	/**
	 * Work id from the intent. It is sent by the page, praise and recent-praisers requests.
	 */
	private String mIds;
	private RelativeLayout serviceReserveLayout;
	private TextView serviceReserverTip;
	private FixGridLayout hairTagArea;
	private LinearLayout workRecommendLayout;
	private ViewPager areaPager;
	private LinearLayout areaHandler;

	/**
	 * Puts the work id and home flag into the intent and hands it to startActivityWithAnim. The
	 * recommended-works list also uses this to open another work.
	 */
	public static void startActivity(Activity act, String ids, boolean isFromHome) {
		Intent intent = new Intent(act, BarberWorkDetailActivity.class);
		intent.putExtra(KEY_WORK_HAIR_ID, ids);
		intent.putExtra(IS_FROM_HOME, isFromHome);
		startActivityWithAnim(act, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.barber_work_detail_layout);
		initView();
		UmAnalystUtils.onEvent(this, "hairdesigner_work");

		Intent intent = getIntent();
		mIds = intent.getStringExtra(KEY_WORK_HAIR_ID);
		mIsFromPublish = intent.getBooleanExtra("isFromPublish", false);

		getPageData();
	}

	/**
	 * Finds and wires every view and attaches the scroll-driven header fade. It also sets up the
	 * comment input, the emoji pager and its page dots.
	 */
	private void initView() {
		inflater = getLayoutInflater();
		Resources res = getResources();
		// The static cache check tests hairAmount alone, which works because the three static
		// values are always assigned together here.
		if (hairAmount == null) {
			photoHeight = res.getDimensionPixelOffset(R.dimen.d333);
			hairAmount = res.getStringArray(R.array.hair_amount);
			hairQuality = res.getStringArray(R.array.hair_quality);
		}
		// 标题栏高度是实例字段,每个页面都要读取
		titleHeight = res.getDimensionPixelOffset(R.dimen.d52);
		imm = (InputMethodManager) getSystemService(BarberWorkDetailActivity.INPUT_METHOD_SERVICE);
		scroll = (ScrollView) findViewById(R.id.scroll);
		head = (RoundedImageView) findViewById(R.id.head);
		lvDiscountArea = findViewById(R.id.barber_work_detail_discount_list_area);
		lvDiscount = (LinearLayout) findViewById(R.id.barber_work_detail_discount_list_view);
		mSalonNameTv = (TextView) findViewById(R.id.salon_name);
		salonDiscount = findViewById(R.id.salon_discount_icon);
		mAddressTv = (TextView) findViewById(R.id.location);
		barberName = (TextView) findViewById(R.id.barber_name);
		barberRank = (TextView) findViewById(R.id.barber_rank);
		mContentTv = (TextView) findViewById(R.id.content);
		mClientTv = (TextView) findViewById(R.id.client);
		mPriceTv = (TextView) findViewById(R.id.price);
		mTimeTv = (TextView) findViewById(R.id.time);
		navLeft = (ImageView) findViewById(R.id.left_img);
		commentNumber = (TextView) findViewById(R.id.comment_number);
		praiseNumber = (TextView) findViewById(R.id.praise_number);
		mClientLayout = (LinearLayout) findViewById(R.id.client_layout);
		mPriceLayout = (LinearLayout) findViewById(R.id.price_layout);
		lvCommentsArea = findViewById(R.id.barber_work_detail_comments_list_area);
		lvComments = (LinearLayout) findViewById(R.id.barber_work_detail_comments_list_view);
		clientLayoutLine = findViewById(R.id.client_layout_line);
		detailHeadBg = (RelativeLayout) findViewById(R.id.barber_work_detail_head_bg);
		detailHead = (RelativeLayout) findViewById(R.id.barber_work_detail_head);
		workPhoto = (MultiImageBrowserFragment) fragmentManager.findFragmentById(R.id.work_photo);
		sendImageView = (ImageView) findViewById(R.id.send_im_imageview);
		sendImageView.setOnClickListener(this);
		praiseContentView = findViewById(R.id.praise_contentview);
		praiseUserContentView = (LinearLayout) findViewById(R.id.praise_user_contentview);
		praiseCountTextView = (TextView) findViewById(R.id.praise_count_textview);
		leftBtn = findViewById(R.id.left_btn);
		rightBtn = findViewById(R.id.right_btn);
		rightImgBtn = findViewById(R.id.right_img_btn);
		rightTxtBtn = findViewById(R.id.right_txt_btn);
		rightBtn.setOnClickListener(this);
		// The header starts as fully transparent white. The scroll listener raises its alpha as
		// the photo scrolls away.
		detailHead
				.setBackgroundColor(android.graphics.Color.argb(0, 255, 255, 255));
		head.setOnClickListener(this);
		root = findViewById(R.id.root);
		root.setOnClickListener(this);

		praiseBt = (ImageView) findViewById(R.id.icon_praise_gray);
		commentBt = (ImageView) findViewById(R.id.icon_comment_gray);
		findViewById(R.id.icon_praise_area).setOnClickListener(this);
		findViewById(R.id.icon_comment_area).setOnClickListener(this);
		mSalonNameTv.setOnClickListener(this);

		leftBtn.setOnClickListener(this);
		hairTagArea = (FixGridLayout) findViewById(R.id.barber_work_tags);

		scroll.setOnTouchListener(this);

		svh = new ScrollViewHelper(scroll, new ScrollViewListenerAdapter() {
			private float base = 0;

			@Override
			public void scrolling(ScrollViewHelper sv, int scrollY, int dx,
					int dy) {
				float rate = 0;
				// base is computed on the first scroll callback because detailHead has a real
				// height only after layout. For example, with photoHeight 666 and a 104 px header,
				// base is 562, and scrollY 281 gives rate 0.5.
				if (base == 0)
					base = (photoHeight - detailHead.getHeight()) * 1.0f;
				rate = (scrollY / base);

				// Icons switch to the dark variants once the header is fully opaque and back to
				// the white ones at the top. In between they keep whatever was last set, and rate
				// is clamped to the 0..1 range.
				if (rate >= 1) {
					navLeft.setBackgroundResource(R.drawable.head_icon_back);
					rightImgBtn.setBackgroundResource(R.drawable.share_black);
					rate = 1;
				} else if (rate <= 0) {
					navLeft.setBackgroundResource(R.drawable.head_icon_white_back_on);
					rightImgBtn.setBackgroundResource(R.drawable.share);
					rate = 0;
				}
				// The photo background and the header colour cross-fade. At rate 0.5 the
				// background alpha is 0.5 and the header colour alpha is 127.
				detailHeadBg.setAlpha(1 - rate);
				detailHead.setBackgroundColor(android.graphics.Color.argb(
						(int) (rate * 255), 255, 255, 255));
			}

		}, true);

		likeBar = findViewById(R.id.like_bar);
		inputCommentLayout = findViewById(R.id.input_comment_layout);
		commentInput = (EditText) inputCommentLayout
				.findViewById(R.id.etComment_content);
		shareArea = findViewById(R.id.share_area);
		sf = (ShareFragment) fragmentManager.findFragmentById(R.id.share_content);

		commentDelete = inputCommentLayout.findViewById(R.id.delete);
		commentCancel = inputCommentLayout.findViewById(R.id.btCancel);

		// The keyboard's next or done action sends the comment. False is returned in both
		// branches, so the default editor action handling still runs.
		commentInput.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT
						|| actionId == EditorInfo.IME_ACTION_DONE) {
					sendComment();
					return false;
				}
				return false;
			}
		});

		// Gaining focus while the emoji board is up flips the flag and hides the board, so the
		// keyboard and the board are never both shown.
		commentInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (isEmojiBoradShow) {
						isEmojiBoradShow = !isEmojiBoradShow;
						setEmojiBoradViewHidden(true);
					}

				}
			}
		});

		commentDelete.setOnClickListener(this);
		commentCancel.setOnClickListener(this);
		emojiViewPager = (ViewPager) findViewById(R.id.emoji_viewpager);
		EmojiAdapter emojiAdapter = new EmojiAdapter(this, commentInput);
		emojiViewPager.setAdapter(emojiAdapter);// 设置适配器

		emojiViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Dims the previously selected dot and highlights the one for the new page. The
				// null check covers a page index with no matching dot.
				selectedPoint.setAlpha(0.3f);
				selectedPoint = (ImageView) emojiPageControlView
						.getChildAt(arg0);
				if (selectedPoint != null) {
					selectedPoint.setAlpha(0.6f);
				}

			}
		});

		inputTypeView = findViewById(R.id.input_type);
		inputTypeView.setOnClickListener(this);

		emojiPageControlView = (LinearLayout) findViewById(R.id.page_control);
		// One dot is added per emoji page. This must follow both the adapter assignment and the
		// lookup of emojiPageControlView.
		int count = emojiViewPager.getAdapter().getCount();
		initPageControl(count);
		serviceReserveLayout = (RelativeLayout) findViewById(R.id.service_reserve_layout);
		serviceReserveLayout.setOnClickListener(this);
		serviceReserverTip = (TextView) findViewById(R.id.service_reserver_tip);
		// 作品推荐
		workRecommendLayout = (LinearLayout) findViewById(R.id.work_recommend_layout);
		areaPager = (ViewPager) findViewById(R.id.area_pager);
		areaHandler = (LinearLayout) findViewById(R.id.area_handler);
	}

	/**
	 * Besides hiding the keyboard and the board, this makes the input unfocusable so it cannot
	 * grab focus while hidden. setKeyboardViewHidden(false) restores focusability before the input
	 * is reopened.
	 */
	private void cancelComment() {
		imm.hideSoftInputFromWindow(
				commentInput.getWindowToken(),
				InputMethodManager.RESULT_UNCHANGED_SHOWN);
		commentInput.setFocusable(false);
		commentInput.setFocusableInTouchMode(false);
		setEmojiBoradViewHidden(true);
		inputCommentLayout.setVisibility(View.GONE);
		likeBar.setVisibility(View.VISIBLE);
	}

	private void deleteComment() {
		commentInput.setText("");
	}

	/**
	 * Logged-in users are identified by account id, and anonymous ones by the device serial from
	 * DeviceUtil. The answer is handled as code 39.
	 */
	private void getPageData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ids", mIds);
		if (Constants.currentAccount != null)
			params.put("accountId", Constants.currentAccount.ids);
		else
			params.put("imei", DeviceUtil.getSerialNumber());
		serverTask.asyncJson("getHomePage", params,
				39, "works_hair");
	}

	/**
	 * Reads work.accountId, so it must only be reachable after the page response has set work.
	 */
	private void goBarberPage() {
		BarberPageActivity.startActivity(BarberWorkDetailActivity.this,
				work.accountId);

	}

	private void hairTagBulider(String str) {
		// Makes the tag grid visible on the first tag and appends one inflated tag view per call.
		// Nothing here removes earlier tags.
		if (hairTagArea.getVisibility() == View.GONE)
			hairTagArea.setVisibility(View.VISIBLE);
		TextView text = (TextView) inflater.inflate(
				R.layout.text_tag_work_part, hairTagArea, false);
		text.setText(str);
		hairTagArea.addView(text);
	}

	// 处理输入类型,如emoji,键盘
	private void handleInputType() {
		// Swaps one input panel for the other and then flips the flag. Starting with the keyboard
		// up, the first tap hides it and shows the board; the next tap reverses that.
		if (!isEmojiBoradShow) {
			setKeyboardViewHidden(true);
			setEmojiBoradViewHidden(false);
		} else {
			setEmojiBoradViewHidden(true);
			setKeyboardViewHidden(false);

		}
		isEmojiBoradShow = !isEmojiBoradShow;
	}

	/**
	 * position is the number of dots to add. getChildAt(0) is dereferenced directly, so this
	 * relies on the adapter reporting at least one page.
	 */
	private void initPageControl(int position) {
		for (int i = 0; i < position; i++) {
			ImageView point = (ImageView) inflater.inflate(
					R.layout.page_control_point_layout, emojiPageControlView,
					false);
			if (point != null) {
				emojiPageControlView.addView(point);
			}
		}
		selectedPoint = (ImageView) emojiPageControlView.getChildAt(0);
		selectedPoint.setAlpha(0.6f);
	}

	// 如果是从发布页面跳转过来的,则右上角显示文字按钮和分享区域,否则为分享按钮
	private void initShareForRelease() {
		// Runs after loadData in the page handler because setShareContent reads work and
		// workDetail.url.
		if (mIsFromPublish) {
			rightTxtBtn.setVisibility(View.VISIBLE);
			rightImgBtn.setVisibility(View.GONE);
			shareArea.setVisibility(View.VISIBLE);
			setShareContent(sf);
		} else {
			rightTxtBtn.setVisibility(View.GONE);
			rightImgBtn.setVisibility(View.VISIBLE);
			shareArea.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the whole page from work and workDetail, which must both be set. It is called inside
	 * onServerSuccess's try block, so an exception here skips the remaining setup and is only
	 * logged.
	 */
	private void loadData() {

		List<Map<String, String>> photoList = work.photoList;
		// A missing photo list is replaced by an empty one, so bindData always receives a list.
		if (photoList == null) {
			photoList = new ArrayList<Map<String, String>>();
		}
		workPhoto.bindData(0, photoList);
		if (workDetail.stylist != null) {
			if (!TextUtils.isEmpty(workDetail.stylist.photo)) {
				ImageLoadUtil.setImage(head, workDetail.stylist.photo);
			}
			barberName
					.setText(TextUtils.isEmpty(workDetail.stylist.nickname) ? ""
							: workDetail.stylist.nickname);
			barberRank
					.setText(TextUtils.isEmpty(workDetail.stylist.rank_name) ? ""
							: workDetail.stylist.rank_name);
		}

		// Style words are split on single whitespace characters, and at most the first three
		// become tags. For example, "a b c d" gives tags a, b and c, while two adjacent spaces
		// produce an empty token that still counts toward the three.
		String[] work_part = work.style.split("\\s");
		for (int i = 0; i < work_part.length && i < 3; i++)// 最多显示3个风格标签
		{
			hairTagBulider(work_part[i]);
		}

		// Each attribute code maps to a fixed label, and any code not listed falls through to the
		// last label. For example, hair_length 1 gives long hair, 0 gives medium, and 2 or -1
		// gives short.
		hairTagBulider(work.hair_length == 1 ? "长发" : (work.hair_length == 0 ? "中发"
				: "短发"));
		hairTagBulider(work.h_roll == 1 ? "直发" : (work.h_roll == 3 ? "大卷"
				: "小卷"));
		hairTagBulider(work.h_divide == 1 ? "中分" : (work.h_divide == 2 ? "侧分"
				: "不分"));
		hairTagBulider(work.fringe == 1 ? "长刘海" : (work.fringe == 0 ? "中刘海"
				: "短刘海"));
		// h_sex 2 gives the male label, 1 the female label, and any other value the unisex one.
		hairTagBulider(work.h_sex == 2 ? "男发" : (work.h_sex == 1 ? "女发" : "中性"));

		// An empty introduction hides the text view, so no blank line is left.
		if (TextUtils.isEmpty(work.introduce)) {
			mContentTv.setVisibility(View.GONE);
		} else
			mContentTv.setText(work.introduce);
		mTimeTv.setText(TextUtils.isEmpty(work.createtime) ? ""
				: DateFormatUtil.serverToFormat(
						DateFormatUtil.FORMAT_MM_dd_hh_mm, work.createtime));
		// number is parsed from a string before Utils.getKNum formats it, while comments is
		// already numeric.
		praiseNumber.setText(Utils.getKNum(Integer.valueOf(work.number)));
		commentNumber.setText(Utils.getKNum(work.comments));

		// Builds HTML with the values in black font tags. If both hair amount and hair quality are
		// present they are joined by a full-width space. For example, h_amount "2" uses
		// hairAmount[1].
		String client = "";
		if (!TextUtils.isEmpty(work.h_amount)) {
			client = "发量-" + "<font color=\"#000000\">"
					+ hairAmount[Integer.valueOf(work.h_amount) - 1]
					+ "</font>";
		}
		if (!TextUtils.isEmpty(work.h_specialty)) {

			String specialty = "发质-"
					+ "<font color=\"#000000\">"
					+ hairQuality[Integer.valueOf(work.h_specialty) - 1]
					+ "</font>";
			if (TextUtils.isEmpty(client)) {
				client = client + specialty;
			} else {
				client = client + "　" + specialty;
			}
		}
		// Html.fromHtml is needed so the font tags render as colours and not as text. The row is
		// hidden when neither value exists.
		if (!TextUtils.isEmpty(client)) {
			mClientTv.setText(Html.fromHtml(client));
			mClientLayout.setVisibility(View.VISIBLE);
		} else
			mClientLayout.setVisibility(View.GONE);

		// The divider line is shown or hidden together with the price row.
		if (!TextUtils.isEmpty(work.resume)) {
			mPriceTv.setText(work.resume);
			mPriceLayout.setVisibility(View.VISIBLE);
			clientLayoutLine.setVisibility(View.VISIBLE);
		} else {
			mPriceLayout.setVisibility(View.GONE);
			clientLayoutLine.setVisibility(View.GONE);
		}

		// 无论作品详情页面进入,还是在作品详情页面的作品推荐切换作品,只要是认证的发型师的作品则都有优惠预约信息
		if (workDetail.stylist != null && (workDetail.stylist.stylist_identify == 1
				|| (workDetail.stylist.stylist_identify == 2 && !TextUtils
						.isEmpty(workDetail.stylist.rank_name))))
		{
			// The reservation row appears for stylist_identify 1, or for 2 when a rank name is
			// present. A positive member_discount is multiplied by ten and formatted into the tip,
			// and zero or less shows the no-discount text.
			serviceReserveLayout.setVisibility(View.VISIBLE);
			if (workDetail.member_discount > 0) {
				serviceReserverTip.setText(Html.fromHtml(String.format(
						getString(R.string.service_reserver_tip),
						workDetail.member_discount * 10)));
			} else {
				serviceReserverTip
						.setText(R.string.service_reserver_no_discount);
			}
			
		} else
			serviceReserveLayout.setVisibility(View.GONE);

		// 作品推荐
		if (workDetail.recommend_works_hair != null
				&& workDetail.recommend_works_hair.totalRow > 0) {
			workRecommendLayout.setVisibility(View.VISIBLE);
			// The adapter is not kept in a field. Tapping a recommended item opens a new detail
			// activity for that id with the home flag false.
			new WorksRecommendAdapter(this, areaPager, areaHandler,
					workDetail.recommend_works_hair.list,
					new OnClickWorksHairItemListener() {
						@Override
						public void onClickWorksHairItem(String ids) {
							UmAnalystUtils.onEvent(BarberWorkDetailActivity.this, "recommendwork_work");
							startActivity(BarberWorkDetailActivity.this, ids,
									false);
						}
					}).notifyDataSetChanged();
		} else {
			workRecommendLayout.setVisibility(View.GONE);
		}

		mSalonNameTv.setText(work.salon);
		String address = Utility.getInstance().getAddress(this, work.province,
				work.city, work.area, work.address);
		mAddressTv.setText(address);
		// The discount icon depends on the page's totalRow. The list below is filled by
		// updateDiscountInfo based on the list's own size.
		if (workDetail.discount == null || workDetail.discount.totalRow <= 0) {
			salonDiscount.setVisibility(View.GONE);
		} else {
			salonDiscount.setVisibility(View.VISIBLE);
		}
		updateDiscountInfo();

		setCommentList();
		updatePraiseContent(workDetail.account_for_praise);
		// The share or publish button appears only when the server returned a share link.
		if (!TextUtils.isEmpty(workDetail.url)) {
			rightBtn.setVisibility(View.VISIBLE);
		} else
			rightBtn.setVisibility(View.GONE);

		// Only isPraise 0 shows the unpraised state; any other value counts as praised.
		if (work.isPraise == 0) {
			praiseBt.setSelected(false);
		} else
			praiseBt.setSelected(true);

		updateCommentButtonState();
	}

	// 删除评论
	private void requestDeleteComment(View v, Comment comment) {
		// Dereferences Constants.currentAccount, so the caller must be logged in. The row view is
		// kept so the code-186 response knows which row to remove.
		if (comment != null && v != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("account_id", Constants.currentAccount.ids);
			params.put("comment_id", comment.ids);
			serverTask.asyncJson("deleteComment", params,
					186, "my");
			deleteCommentView = v;
		}
	}

	private void saveWorkCommentToServer(String content) {
		// Sends the comment, then builds a local Comment mirroring the request. That lets the
		// code-109 handler insert it without reloading. parentId is empty for a top-level comment.
		UmAnalystUtils.onEvent(this, "work_comment");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("comment.accountId", Constants.currentAccount.ids);
		params.put("comment.parentId", parentId);
		params.put("comment.works_hairId", work.ids);
		params.put("comment.content", content);
		serverTask.asyncJson("saveComment", params,
				109, "works_hair");
		comment = new Comment();
		comment.accountId = Constants.currentAccount.ids;
		comment.accountPhoto = Constants.currentAccount.photo;
		comment.name = Constants.currentAccount.name;
		comment.toName = parentName;
		comment.parentId = parentId;
		comment.works_hairId = work.ids;
		comment.content = content;
	}

	private void sendComment() {
		// Empty text only shows a toast and leaves the input open. Otherwise the input is closed
		// right after the request is sent, before the server answers.
		String content = commentInput.getText().toString();
		if (!TextUtils.isEmpty(content)) {
			saveWorkCommentToServer(content);
			cancelComment();
		} else {
			ToastUtil.showLongToastCenter(R.string.comment_tips);
		}
	}

	/**
	 * 发送私信
	 */
	private void sendPrivateIM() {
		// When logged out, this opens the login dialog and calls itself again after a successful
		// login. Logging in is the only path to the message screen; offLine does nothing.
		if (Constants.currentAccount == null) {
			LoginController.loginFromDialog(this, new LoginController.CallBack() {
				@Override
				public void offLine() {
				}

				@Override
				public void onLine() {
					sendPrivateIM();
				}
			});
		} else {
			UmAnalystUtils.onEvent(this, "msg_work");
			PrivateMessageDialogActivity.startActivity(this,
					workDetail.stylist.nickname,
					workDetail.stylist.accountId, workDetail.stylist.photo);
		}
	}

	/**
	 * 作品评论列表设置
	 */
	private void setCommentList() {
		// Returns early when there are no comments, leaving the area at its layout default. A new
		// builder is made on every call, and case 109 treats a null builder as "no list built
		// yet".
		CommentPage comment = workDetail.comment;
		if (comment == null || comment.list == null || comment.list.size() < 1)
			return;
		lvCommentsArea.setVisibility(View.VISIBLE);
		lvCommentsBuilder = new ListViewBuilder(this, lvComments, null,
				R.layout.comment_list_item, new CommentsListAdapter());
		lvCommentsBuilder.appendDataList(comment.list, true);
		lvCommentsBuilder.notifyDataSetChanged(true);
	}

	// 设置emoji表情面板的隐藏显示
	private void setEmojiBoradViewHidden(boolean isHidden) {
		// Showing the board clears the input's focus. The focus listener acts only on gaining
		// focus, so this does not hide the board again.
		if (isHidden) {
			emojiPageControlView.setVisibility(View.GONE);
			emojiViewPager.setVisibility(View.GONE);
			inputTypeView
					.setBackgroundResource(R.drawable.input_emoji_selector);
		} else {
			commentInput.clearFocus();
			emojiPageControlView.setVisibility(View.VISIBLE);
			emojiViewPager.setVisibility(View.VISIBLE);
			inputTypeView
					.setBackgroundResource(R.drawable.input_keyboard_selector);
		}
	}

	// 设置键盘输入面板的隐藏显示
	private void setKeyboardViewHidden(boolean isHidden) {
		if (isHidden) {
			imm.hideSoftInputFromWindow(commentInput.getWindowToken(),
					InputMethodManager.RESULT_UNCHANGED_SHOWN);
		} else {
			// Focusability is restored before requesting focus, because cancelComment turns it off
			// and an unfocusable view cannot take focus for the keyboard.
			commentInput.setFocusable(true);
			commentInput.setFocusableInTouchMode(true);
			commentInput.requestFocus();
			imm.showSoftInput(commentInput, InputMethodManager.SHOW_FORCED);
		}
	}

	private void setShareContent(IShare share) {
		// The title is the share format filled with the stylist nickname, and the content falls
		// back to the title when there is no introduction. The image is the first photoList entry
		// whose type is "1", otherwise work.photo, and it is only considered when work.photo is
		// non-empty.
		String shareTitle = String.format(
				getString(R.string.barber_work_detail_share_friend),
				work.nickname);
		share.setTitle(shareTitle);
		if (!TextUtils.isEmpty(work.introduce)) {
			share.setContent(work.introduce);
		} else {
			share.setContent(shareTitle);
		}
		share.setLink(workDetail.url);
		if (!TextUtils.isEmpty(work.photo)) {
			String path = work.photo;
			if (work.photoList != null) {
				for (int i = 0; i < work.photoList.size(); i++) {
					Map<String, String> map = work.photoList.get(i);
					if ("1".equals(map.get("type"))) {
						path = map.get("path");
						break;
					}
				}
			}
			if (!TextUtils.isEmpty(path))
				share.setShareImageUrl(Constants.photo, path);
		}
	}

	private void shareToFriend() {
		UmAnalystUtils.onEvent(this, "work_share");
		// The dialog is created once and reused. Its content is reset from the current work on
		// every share.
		if (shareDialog == null)
			shareDialog = new ShareDialog(this);
		setShareContent(shareDialog);
		shareDialog.showDialog();
	}

	private void toPublishWorksActivity() {
		PublishWorksActivity.startActivity(this);
	}

	private void toggleLike() {
		String url = null;
		int code = 0;

		// Already praised sends deletePraise as code 69 with unprefixed keys. Otherwise it sends
		// updatePraiseNumber as code 67 with "praise."-prefixed keys and type 2. The account id,
		// when present, always uses the prefixed key.
		if (work.isPraise == 1) {
			UmAnalystUtils.onEvent(this, "work_cancel_praise");
			url = "deletePraise";
			code = 69;
		} else {
			UmAnalystUtils.onEvent(this, "work_praise");
			UmAnalystUtils.onEvent(this, "praise_hairdesigner_work");
			url = "updatePraiseNumber";
			code = 67;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		if (work.isPraise != 1) {
			params.put("praise.works_hairId", mIds);
			params.put("praise.imei", DeviceUtil.getSerialNumber());
			params.put("praise.type", 2);
		} else {
			params.put("works_hairId", mIds);
			params.put("imei", DeviceUtil.getSerialNumber());
		}
		if (Constants.currentAccount != null) {
			params.put("praise.accountId", Constants.currentAccount.ids);
		}
		serverTask.asyncJson(url, params, code, null);
	}

	// 更新评论按钮的状态
	private void updateCommentButtonState() {
		// Counts of zero or below show the unselected state and are clamped to 0. So a decrement
		// from 0 to -1 is stored back as 0.
		if (workDetail.worksHair.isComment <= 0) {
			commentBt.setSelected(false);
			workDetail.worksHair.isComment = 0;
		} else {
			commentBt.setSelected(true);
		}
	}

	private void updateDiscountInfo() {
		// Builds the discount list only when it has at least one entry. Otherwise the area keeps
		// its layout default. The adapter receives the work's salon id.
		DiscountPageInfo pageData = workDetail.discount;

		if (pageData != null && pageData.list != null
				&& pageData.list.size() >= 1) {

			lvDiscountArea.setVisibility(View.VISIBLE);
			lvDiscountBuilder = new ListViewBuilder(this, lvDiscount, null,
					R.layout.salon_discount_item_in_barberworksdetail,
					new BarberWorkDetailDiscountAdapter(work.salonId));
			lvDiscountBuilder.appendDataList(pageData.list, true);
			lvDiscountBuilder.notifyDataSetChanged(true);

		}
	}

	private void updatePraiseContent(ArrayList<AccountPhotoInfo> data) {
		// The avatar strip is shown only when exactly five accounts arrive; any other count hides
		// it. Old avatars are removed first, so a refresh replaces them rather than appending.
		if (data != null && data.size() == 5) {
			praiseContentView.setVisibility(View.VISIBLE);
			praiseUserContentView.removeAllViews();
			for (int i = 0; i < 5; i++) {
				AccountPhotoInfo photoInfo = data.get(i);
				ImageView imageView = (ImageView) inflater.inflate(
						R.layout.praise_user_layout, praiseUserContentView,
						false);
				ImageLoadUtil.setImage(imageView, photoInfo.photo,
						Constants.portrait, R.drawable.user_portrait);
				praiseUserContentView.addView(imageView);
			}
			praiseCountTextView.setText("等" + workDetail.praisenum + "人点赞");
		} else {
			praiseContentView.setVisibility(View.GONE);
		}
	}

	private void updatePraiseContentWithMyPraise(boolean addPraise) {
		// Adjusts the cached praise count and updates the "and N others" text if the strip is
		// visible. It then asks the server for the latest praisers, answered as code 197.
		if (addPraise) {
			workDetail.praisenum++;
		} else {
			workDetail.praisenum--;
		}
		if (praiseContentView.getVisibility() == View.VISIBLE) {
			praiseCountTextView.setText("等" + workDetail.praisenum + "人点赞");
		}
		getRecentlyPraiseAccountData();
	}

	@Override
	public void deleteComment(final View v, final Comment comment) {
		// Asks for confirmation first. Only "yes" sends the delete request, and "no" leaves
		// everything unchanged.
		YesOrNoDialog yesOrNoDialog = new YesOrNoDialog(this,
				new com.renvarel.topvogue.dialog.YesOrNoDialog.CallBack() {
					@Override
					public void yes() {
						requestDeleteComment(v, comment);
					}

					@Override
					public void no() {
					}
				});
		yesOrNoDialog.showDialog(getString(R.string.delete_comment));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Coming from the publish flow, leaving this page reopens the publish screen.
		if (mIsFromPublish) {
			toPublishWorksActivity();
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. Cases that use work or workDetail assume the page response has
		// already arrived.
		switch (v.getId()) {
		case R.id.left_btn:
			if (mIsFromPublish) {
				toPublishWorksActivity();
			}
			finish();
			break;
		case R.id.right_btn:
			// From the publish flow, the top-right button opens RootActivity with 2; otherwise it
			// shares the work.
			if (mIsFromPublish) {// 如果是从发布页面跳转过来,则是发布按钮
				RootActivity.startActivity(this, 2);
			} else {
				shareToFriend();
			}
			break;
		case R.id.delete:
			deleteComment();
			break;
		case R.id.input_type:
			handleInputType();
			break;
		case R.id.btCancel:
			// The input's btCancel button sends the typed comment through sendComment.
			sendComment();
			break;
		case R.id.icon_praise_area:
			toggleLike();
			break;
		case R.id.head:
			UmAnalystUtils.onEvent(this, "hairdesigner_page_work");
			goBarberPage();
			break;
		case R.id.icon_comment_area:
			UmAnalystUtils.onEvent(this, "work_detail_comment");
			// A logged-out user gets the login dialog and the input is not opened. After logging
			// in they must tap again, because no callback is passed.
			if (Constants.currentAccount == null) {
				LoginController.loginFromDialog(this, null);
				return;
			}
			// Clearing both parent fields makes the next saved comment top-level rather than a
			// reply.
			parentId = "";
			parentName = "";
			commitWorkComment(false, work.nickname);
			break;
		case R.id.send_im_imageview://发送私信
			sendPrivateIM();
			break;
		case R.id.salon_name:
			UmAnalystUtils.onEvent(this, "work_detail_salon");
			WorkshopPageActivity.startActivity(this, work.salonId, 1);
			break;
		case R.id.service_reserve_layout://预约
			UmAnalystUtils.onEvent(this, "order_work");
			goBarberPage();
			break;
		}
	}

	private void commitWorkComment(boolean isReply, String name) {
		// Swaps the like bar for the input and raises the keyboard. Text and hint are reset only
		// when name is non-empty, and a top-level hint always uses work.nickname.
		likeBar.setVisibility(View.GONE);
		inputCommentLayout.setVisibility(View.VISIBLE);
		setKeyboardViewHidden(false);
		if (!TextUtils.isEmpty(name)) {
			commentInput.setText("");
			if (!isReply) {
				commentInput.setHint(String.format(
						getString(R.string.barber_work_detail_comment),
						work.nickname));
			} else {
				commentInput.setHint(String.format(getString(R.string.barber_work_detail_comment_comment), name));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the comment input is showing closes it and returns true, so the activity
		// stays open. Any other key, or Back with no input shown, goes to the superclass.
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (inputCommentLayout.getVisibility() == View.VISIBLE) {
				inputCommentLayout.setVisibility(View.GONE);
				likeBar.setVisibility(View.VISIBLE);
			} else
				flag = super.onKeyDown(keyCode, event);
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	@Override
	public void onServerError(int what, long param, Object errStr) {
		// Every failed request shows the same network toast. A failed delete also drops the
		// pending row view, so a later response cannot remove it.
		Utils.showLongThoast(this, R.string.net_error);
		switch (what) {
		case 186:
			deleteCommentView = null;
			break;
		}
	}

	@Override
	public void onServerSuccess(int what, String json, long param, Object obj) {
		try {
			Gson gson = new Gson();
			switch (what) {
			case 39:
				workDetail = gson.fromJson(json, WorkDetail.class);
				// If the page request fails, the activity closes, since nothing could be shown.
				if (workDetail.isSuccess()) {
					work = workDetail.worksHair;
					loadData();
					initShareForRelease();
				} else {
					ToastUtil.showLongToastCenter(workDetail.getError());
					finish();
				}
				break;
			case 67: {// 点赞
				BaseData baseData = gson.fromJson(json, BaseData.class);
				// On success the visible counter is raised by one and the praise strip is
				// refreshed. On failure the error is shown, yet the work is still marked praised.
				if (baseData.isSuccess()) {
					work.isPraise = 1;
					praiseBt.setSelected(true);
					int num = Integer.parseInt(praiseNumber.getText()
							.toString());
					num = num + 1;
					praiseNumber.setText(num + "");
					updatePraiseContentWithMyPraise(true);
				} else {
					ToastUtil.showLongToastCenter(baseData.getError());
					work.isPraise = 1;
					praiseBt.setSelected(true);
				}
				break;
			}
			case 69: {// 取消点赞
				BaseData baseData2 = gson.fromJson(json, BaseData.class);
				if (baseData2.isSuccess()) {
					work.isPraise = 0;
					praiseBt.setSelected(false);
					int num = Integer.parseInt(praiseNumber.getText()
							.toString());
					num = num - 1;
					// The counter is clamped so it never goes below zero on the screen.
					if (num < 0) {
						num = 0;
					}
					praiseNumber.setText(num + "");
					updatePraiseContentWithMyPraise(false);
				} else {
					ToastUtil.showLongToastCenter(baseData2.getError());
					work.isPraise = 0;
					praiseBt.setSelected(false);
				}
				break;
			}
			case 109: {// 评论
				SaveComment saveComment = gson.fromJson(json,
						SaveComment.class);
				// On success the counter goes up, the server's ids are copied into the local
				// comment, and isComment is incremented. The first comment creates a fresh page
				// and builds the list; later ones are inserted at the top.
				if (saveComment.isSuccess()) {
					int num = Integer.parseInt(commentNumber.getText()
							.toString());
					num = num + 1;
					commentNumber.setText(num + "");
					comment.ids = saveComment.ids;
					comment.parentId = saveComment.parentId;
					workDetail.worksHair.isComment++;
					updateCommentButtonState();
					if (lvCommentsBuilder == null) {
						workDetail.comment = new CommentPage();
						workDetail.comment.list = new ArrayList<Comment>();
						workDetail.comment.list.add(comment);
						setCommentList();
					} else
						lvCommentsBuilder.insertDataRow(comment, 0);
					// The target scroll is the area's screen y plus the current scroll minus the
					// title height, which puts the area just under the title bar. For example, 900
					// + 300 - 104 scrolls to 1096. Non-positive results are skipped.
					int[] location = new int[2];
					lvCommentsArea.getLocationOnScreen(location);
					int scrollY = location[1]+scroll.getScrollY()-titleHeight;
					if (scrollY>0) {
						scroll.scrollTo(location[0],scrollY);
					}
					lvCommentsArea.setVisibility(View.VISIBLE);
				} else {
					ToastUtil.showLongToastCenter(saveComment.getError());
				}
				break;
			}
			case 186: {
				BaseData deleteBaseData = gson.fromJson(json,
						BaseData.class);
				if (deleteBaseData.isSuccess()) {
					// Removes the stored row and hides the area once no rows remain. It then
					// lowers the counter and isComment. A success with no stored row changes
					// nothing.
					if (deleteCommentView != null) {
						lvCommentsBuilder.removeItemByView(deleteCommentView);
						if (lvCommentsBuilder.getCount() == 0) {
							lvCommentsArea.setVisibility(View.GONE);
						}
						deleteCommentView = null;
						int num = Integer.parseInt(commentNumber.getText()
								.toString());
						num = num - 1;
						commentNumber.setText(num + "");
						workDetail.worksHair.isComment--;
						updateCommentButtonState();
					}
				} else {
					ToastUtil.showLongToastCenter(deleteBaseData.getError());
					deleteCommentView = null;
				}
				break;
			}
			case 197:
				PraiseAccountRes praiseAccountRes = gson.fromJson(json,
						PraiseAccountRes.class);
				if (praiseAccountRes.isSuccess()) {
					// The strip is refreshed only when exactly five accounts come back; otherwise
					// it stays as it was.
					if (praiseAccountRes.account_for_praise.size() == 5) {
						updatePraiseContent(praiseAccountRes.account_for_praise);
					}
				}
				break;
			}
		} catch (Exception e) {
			Log4Trace.e(e);
		}
	}

	/**
	 * Requests the accounts that most recently praised this work; the answer is handled as code
	 * 197.
	 */
	private void getRecentlyPraiseAccountData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("work_hair_ids", mIds);
		serverTask.asyncJson("getAccountForPraiseByWorkHairId", params,
				197, "works_hair");
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.scroll:
			// Every touch on the scroll view feeds the header fade and closes the comment input
			// and keyboard. Returning false lets the ScrollView still scroll.
			svh.delegates(v, event);
			inputCommentLayout.setVisibility(View.GONE);
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
			likeBar.setVisibility(View.VISIBLE);
			break;
		}
		return false;
	}

	@Override
	public void openComment(View v, Comment comment) {
		// Replies need a login; a logged-out user gets the dialog and nothing else. The tapped
		// comment's id and name become the parent fields read by saveWorkCommentToServer.
		if (Constants.currentAccount == null) {
			LoginController.loginFromDialog(this, null);
			return;
		}
		parentId = comment.ids;
		parentName = comment.name;
		commitWorkComment(true, comment.name);
	}

}
