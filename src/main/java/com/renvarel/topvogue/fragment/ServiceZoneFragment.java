/*
 * Shows a location-based salon list that can be filtered by area, sort order and category, with a
 * banner and category grid scrolling above it. Every filter change, pull-to-refresh and load-more
 * goes through requestSalon, which tags each call with a new sequence number. onServerSuccess
 * passes only the response matching the latest sequence to updatePage, which fills the list,
 * banner and grid. The area and sort drop-down lists share one dimming mask: a list opens with
 * showMask and closes through dismissEverythingOnTheMask.
 */
package com.renvarel.topvogue.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvarel.common.util.AnimFlipHorizontal;
import com.renvarel.common.util.AnimHeightCompute;
import com.renvarel.common.util.Constants;
import com.renvarel.common.util.DeviceUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.NotificationKeys;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.BarberReservationOrdersActivity;
import com.renvarel.topvogue.activity.MyReservationOrderActivity;
import com.renvarel.topvogue.activity.SearchSalonActivity;
import com.renvarel.topvogue.adapter.AreaSelectAdapter;
import com.renvarel.topvogue.adapter.BannerMainTabAdapter;
import com.renvarel.topvogue.adapter.ItemSalonTopvogueMemberServiceAdapter;
import com.renvarel.topvogue.adapter.SingleSelectorAdapter;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.model.IdAndNameData;
import com.renvarel.topvogue.model.LbsInfo;
import com.renvarel.topvogue.model.MemberServiceAreaPageData;
import com.renvarel.topvogue.model.Region;
import com.renvarel.topvogue.model.SearchSalonPage;
import com.renvarel.topvogue.view.FixGridLayout;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives server results through ServerCallBack and handles header, search, order, show-all and
 * category-button clicks through a single onClick switch.
 */
public class ServiceZoneFragment extends BaseFragment implements ServerTask.ServerCallBack, View.OnClickListener{
	private ImageView orderImageView = null, searchSalon = null;
	private ImageView arrow;
	private LinearLayout bannerLayout;
	private ListView areaListView, sortListView;
	private FixGridLayout categoryListView;
	private com.renvarel.topvogue.view.list.ListView salonListView;
    private IRootInterface delegate = null;
    private ListViewHelper salonAdapter = null;

    private View areaScreenedView, defaultSortView;
    private View showAllCategory;
    private View mask = null;

    /**
     * The three filters are sent as-is on every request; deselecting a category puts its id back
     * to 0, which is also the starting value of all three.
     */
    private int selectedAreaId = 0;
    private int selectedSortType = 0;
    private int selectedCategoryId = 0;

    private ServerTask task;
    private BannerMainTabAdapter bannerAdapter;
    private AnimFlipHorizontal animArrow;
    private View selectedCategory;

    /**
     * Values passed to dismissEverythingOnTheMask to say which list, if any, should animate
     * closed.
     */
    private final int AreaListView_SHOWING = 1;
    private final int SortListView_SHOWING = 2;
    private final int OtherState = 0;
    
    /**
     * Page number from the last applied response; load-more asks for this plus one.
     */
    private int pageNumber = 1;
    /**
     * Set by initData and setCategoryID, and cleared only after a response carries a non-empty
     * category list, so the grid keeps being rebuilt until one arrives.
     */
    private boolean isReload = false;
    /**
     * Bumped before every request; a response is applied only if its sequence still equals this
     * value, so a slow earlier reply cannot overwrite a newer one.
     */
    private int sequence = 1000;
    /**
     * Height the category grid shows when not fully expanded; also passed to the show-all expand
     * and collapse animations.
     */
    private float categoryLineHeight = 0;
    
    private void builderCategorys(List<IdAndNameData> list) {
    	// If the arrow's tag holds true, the flip is run once more, the same call the show-all
    	// button uses to toggle it, before the grid is rebuilt.
    	Object tag = arrow.getTag(R.id.final_arrow_key);
    	if (tag != null && (Boolean) tag) {
			animArrow.start(arrow);
		}
    	categoryListView.removeAllViews();
    	int size = list.size();
    	for (int i = 0; i < list.size(); i++) {
    		Button button = (Button) inflater.inflate(R.layout.service_zone_category_button, categoryListView, false);
			categoryListView.addView(button);
			button.setText(list.get(i).name);
			button.setTag(list.get(i).ids);
			button.setOnClickListener(this);
			// Re-selects the button whose id matches the current filter, so an id set earlier
			// through setCategoryID shows as selected once the grid exists.
			if (selectedCategoryId == list.get(i).ids) {
				button.setSelected(true);
				selectedCategory = button;
			}
		}
    	categoryLineHeight = res.getDimension(R.dimen.d56_5);
    	// Rows of three, rounded up: 7 categories give (7+2)/3 = 3 rows, so show-all appears and
    	// the height is capped at two rows; 4 give 2 rows and no button; an empty list gives
    	// height 0.
    	int num = (size + 2) / 3;
    	if (num > 2) {
    		showAllCategory.setVisibility(View.VISIBLE);
    		categoryLineHeight = categoryLineHeight * 2;
		} else {
			showAllCategory.setVisibility(View.GONE);
			categoryLineHeight = categoryLineHeight * num;
		}

    	// Height is written into the existing layout params and then relaid out rather than
    	// replaced.
    	ViewGroup.LayoutParams params = categoryListView.getLayoutParams();
    	params.height = (int) categoryLineHeight;
    	categoryListView.requestLayout();
	}

    //点击类别
	private void clickCategoryButton(View v) {
		// Tapping the button that is already selected clears the category filter to 0; any other
		// button becomes the only selected one, with its id read from the tag set in
		// builderCategorys. Both paths reload from page 1 with the progress indicator.
		if (selectedCategory != null) {
			selectedCategory.setSelected(false);
			if (selectedCategory.equals(v)) {
				selectedCategory = null;
				selectedCategoryId = 0;
				requestSalon(1, true);
				return;
			}
		}
		selectedCategory = v;
		selectedCategory.setSelected(true);
		selectedCategoryId = (Integer) v.getTag();
		requestSalon(1, true);
	}
    
    public void setDelegate(IRootInterface tbI){
        this.delegate = tbI;
    }
    
    /**
     * 影藏所有的Popwindow分类,并影藏Mask.
     */
    private void dismissEverythingOnTheMask(int type) {
        //背景Mask消失
        hideMask();

        // Shrinks the open list vertically from full height to zero over 180 ms. Both lists are
        // set GONE only when the animation ends, so the closing list stays visible while it
        // shrinks.
        AnimationSet animationSet = new AnimationSet(false);
        //float fromXScale, float toXScale, float fromYScale, float toYScale
        Animation scaleAnimation = new ScaleAnimation(1, 1, 1, 0);
        //long durationMillis
        scaleAnimation.setDuration(180);
        animationSet.addAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				//分类消失
		        areaListView.setVisibility(View.GONE);
		        sortListView.setVisibility(View.GONE);
			}
		});
        // With OtherState there is no animation, and both lists are hidden at once.
        if (type == AreaListView_SHOWING) {
        	areaListView.startAnimation(animationSet);
		}else if (type == SortListView_SHOWING) {
			sortListView.startAnimation(animationSet);
		}else {
			areaListView.setVisibility(View.GONE);
	        sortListView.setVisibility(View.GONE);
		}

        // Both header toggles return to the unselected look whichever list was open.
        setState(areaScreenedView, false);
        setState(defaultSortView, false);
    }
    
    private void fixMaskHeight(int listHeight) {
    	View masked_content_layout = findViewById(R.id.masked_content_layout);
    	// measure(0,0) passes an UNSPECIFIED spec, so the measured height is the content's natural
    	// height, not the on-screen height.
    	masked_content_layout.measure(0,0);

    	int maskH = masked_content_layout.getMeasuredHeight();
    	ViewGroup.LayoutParams params = mask.getLayoutParams();
        // The mask covers whichever is taller, the content or the requested height.
        params.height = Math.max(maskH, listHeight);
        mask.setLayoutParams(params);
        mask.measure(0,0);
    }
    
    /**
     * 影藏Mask
     */
    private void hideMask() {
        // Uses delegate, so setDelegate must have been called with a non-null value before any
        // list is opened or closed.
        delegate.dismissTabbarMask();
        mask.setVisibility(View.GONE);
    }
    
    /**
     * Sends the current location and the three filters for the given page. 39 is the request code
     * the server callbacks switch on, and the new sequence value marks this as the only response
     * to accept.
     */
    private void requestSalon(int index, boolean isShowCircle) {
    	UmAnalystUtils.onEvent(activity, "servicezone_select_category");
    	HashMap<String, Object> params = new HashMap<String, Object>();
        LbsInfo info = LbsUtils.getLbsInfo();
        params.put("cityid", info.cityId);
        params.put("longitude", info.longitude); 
        params.put("latitude", info.latitude);
        params.put("cateid", selectedCategoryId);
        params.put("areaid", selectedAreaId);
        params.put("sortid", selectedSortType);
        params.put("pageNumber", index);
        sequence++;
        task.asyncJson("getHomePage", params, 39, "product", isShowCircle, sequence);
	}
    
    /*可用区域控件状态重置*/
    private void setState(View stateView, boolean isOn) {
        // Switches a header toggle between the highlighted colour with selected arrow and the grey
        // default.
        TextView title = (TextView) stateView.findViewById(R.id.same_city_title);
        ImageView arrow = (ImageView) stateView.findViewById(R.id.image);
        if (isOn) {
            title.setTextColor(getResources().getColor(R.color.c_ec6196));
            arrow.setBackgroundResource(R.drawable.service_area_arrow_down_selected);
        } else {
            title.setTextColor(getResources().getColor(R.color.c_999999));
            arrow.setBackgroundResource(R.drawable.service_area_arrow_down);
        }
    }
    
    private void setText(View contentView, String content) {
        TextView title = (TextView) contentView.findViewById(R.id.same_city_title);
        title.setText(content);
    }
    
    /**
     * 显示Mask.
     */
    private void showMask(int listHeight) {
    	// The mask is at least as tall as the device screen, even for a short list.
    	fixMaskHeight(Math.max(listHeight, DeviceUtil.DEVICE_HEIGHT));
    	delegate.showTabbarMask(0.6f);
        mask.setVisibility(View.VISIBLE);
    }

    private void updatePage(String json) {
    	try {
    		Gson gson = new Gson();
    		MemberServiceAreaPageData data = gson.fromJson(json, MemberServiceAreaPageData.class);
    		SearchSalonPage page = data.salon;
    		// Load-more stays enabled only while pages remain, e.g. page 2 of 3 leaves it on, page
    		// 3 of 3 turns it off.
    		salonAdapter.pullReset(page.pageNumber < page.totalPage);
    		pageNumber = page.pageNumber;
    		// No rows clears the list; page 1 replaces it; any later page is appended.
    		if (page.totalRow == 0) {
    			salonAdapter.appendDataList(new ArrayList(), true);
			}else if (page.pageNumber == 1) {
        		salonAdapter.appendDataList(page.list, true);
			}else {
	    		salonAdapter.appendDataList(page.list);
			}
        	salonAdapter.notifyDataSetChanged();
    		if (data.banner != null && data.banner.size() > 0) {
				bannerLayout.setVisibility(View.VISIBLE);
				bannerAdapter.loadBanner(data.banner);
			}else {
				bannerLayout.setVisibility(View.GONE);
			}
			// Categories are rebuilt only on a reload; an empty or missing list hides the grid and
			// leaves isReload true, so the next response tries again.
			if (isReload) {
				if (data.categories != null && data.categories.size() > 0) {
					isReload = false;
					categoryListView.setVisibility(View.VISIBLE);
					builderCategorys(data.categories);
				}else {
					categoryListView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			// Any parse or update failure is only logged, leaving the list, banner and grid as
			// they were.
			Log4Trace.e(e);
		}
    	
    }

	@Override
	protected int getContentView() {
		task = new ServerTask(activity, this);
		return R.layout.activity_topvogue_member_service;
	}

	@Override
	protected void initData(int what, Object... params) {
		// The request goes out first; the reload flag makes its response rebuild the category
		// grid.
		requestSalon(1, true);
		isReload = true;
	}

	@Override
	protected void initView() {
        findViewById(R.id.nav_top).setOnClickListener(this);
        findViewById(R.id.title_view).setOnClickListener(this);
        animArrow = new AnimFlipHorizontal(activity);
		areaScreenedView = findViewById(R.id.area_screened_layout);
        defaultSortView = findViewById(R.id.default_recommended_layout);
		salonListView = (com.renvarel.topvogue.view.list.ListView) findViewById(R.id.salon_list);
		areaListView = (ListView) findViewById(R.id.area_selector_list);
		sortListView = (ListView) findViewById(R.id.sort_selector_list);

		// Banner and category grid are a list header, so they scroll away with the salons.
		View headerView = salonListView.addHeaderView(R.layout.service_zone_category);
		bannerLayout = (LinearLayout) headerView.findViewById(R.id.banner_layout);
		categoryListView = (FixGridLayout) headerView.findViewById(R.id.category_list);
		showAllCategory = headerView.findViewById(R.id.show_all_category_btn);
		arrow = (ImageView) headerView.findViewById(R.id.arrow);
		showAllCategory.setOnClickListener(this);
		
        /* 隐藏区域/分类视图 */
        areaListView.setVisibility(View.GONE);
        sortListView.setVisibility(View.GONE);

        /* 背景阴影 */
        mask = findViewById(R.id.content_mask);
        /* 初始化点击事件 */
        mask.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissEverythingOnTheMask(OtherState);
            }
        });
        setText(areaScreenedView, getResources().getString(R.string.closed_area));
        /*区域*/
        areaScreenedView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clicking the area header toggles its list; opening it hides the sort list,
                // rebuilds the adapter for the current city, animates the list open and sizes the
                // mask to it.
                if (areaListView.getVisibility() == View.VISIBLE) {
                    // 当前是在显示区域列表,需要将此关闭
                    dismissEverythingOnTheMask(AreaListView_SHOWING);
                    setState(v, false);
                } else {
					UmAnalystUtils.onEvent(activity, "servicezone_area_select");
                    areaListView.setVisibility(View.VISIBLE);
                    sortListView.setVisibility(View.GONE);
                    areaListView.setAdapter(new AreaSelectAdapter(activity, LbsUtils.getLbsInfo().cityId));
                    AnimationSet animationSet = new AnimationSet(false);
                    //float fromXScale, float toXScale, float fromYScale, float toYScale
                    Animation scaleAnimation = new ScaleAnimation(1, 1, 0, 1);
                    //long durationMillis
                    scaleAnimation.setDuration(180);
                    animationSet.addAnimation(scaleAnimation);
                    areaListView.startAnimation(animationSet);
                    // The list's computed height also decides how tall the mask must be.
                    int height = Utility.getInstance().fixListViewHeight(areaListView);
                    showMask(height);

                    setState(v, true);
                    setState(defaultSortView, false);
                    areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Each row's tag is a Region; its id becomes the area filter and its
                            // name the header label, then the list closes and page 1 is requested.
                            selectedAreaId = ((Region)view.getTag()).mId;
                            setText(areaScreenedView, ((Region)view.getTag()).mName);
                            dismissEverythingOnTheMask(OtherState);
                            requestSalon(1, true);
                        }
                    });
                }
            }
        });
        /*排序*/
        defaultSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Same toggle as the area header, using the sort option list instead.
                if (sortListView.getVisibility() == View.VISIBLE) {
                    // 当前是在显示列表,需要将此关闭
                    dismissEverythingOnTheMask(SortListView_SHOWING);
                    setState(v, false);
                } else {
                	UmAnalystUtils.onEvent(activity, "servicezone_sort_filter");
                    sortListView.setVisibility(View.VISIBLE);
                    areaListView.setVisibility(View.GONE);
                    SingleSelectorAdapter adapter = new SingleSelectorAdapter(activity);
                    adapter.setContentList(Utility.getInstance().getSortOptionList(activity));
                    sortListView.setAdapter(adapter);
                    AnimationSet animationSet = new AnimationSet(false);
                    //float fromXScale, float toXScale, float fromYScale, float toYScale
                    Animation scaleAnimation = new ScaleAnimation(1, 1, 0, 1);
                    //long durationMillis
                    scaleAnimation.setDuration(180);
                    animationSet.addAnimation(scaleAnimation);
                    sortListView.startAnimation(animationSet);
                    int height = Utility.getInstance().fixListViewHeight(sortListView);
                    showMask(height);

                    setState(v, true);
                    setState(areaScreenedView, false);
                    sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Sort rows also carry a Region tag, whose id becomes the sort type.
                            selectedSortType = ((Region)view.getTag()).mId;
                            dismissEverythingOnTheMask(OtherState);
                            setText(defaultSortView, ((Region) view.getTag()).mName);
                            requestSalon(1, true);
                        }
                    });
                }
            }
        });

        orderImageView = (ImageView) findViewById(R.id.order_imageview);
        searchSalon = (ImageView) findViewById(R.id.search_salon);
        orderImageView.setOnClickListener(this);
        searchSalon.setOnClickListener(this);
        
        bannerAdapter = new BannerMainTabAdapter(activity, bannerLayout, true);
		salonAdapter = new ListViewHelper(activity, salonListView, 
				R.layout.item_salon_topvogue_member_service, new ItemSalonTopvogueMemberServiceAdapter());
		// Pull-to-refresh reloads page 1 and load-more asks for the next page, both without the
		// progress indicator.
		salonAdapter.openRefreshAndLoadMore(new com.renvarel.topvogue.view.list.ListView.CallBack() {
			
			@Override
			public void onRefresh() {
				requestSalon(1, false);
			}
			
			@Override
			public void onLoadMore() {
				requestSalon(pageNumber + 1, false);
			}
			
			@Override
			public boolean isOpenRefresh() {
				return true;
			}
			
			@Override
			public boolean isOpenLoadMore() {
				return true;
			}
		});
        // initData ignores its first argument, so 999 has no effect on the request.
        initData(999);
	}

	@Override
	public void onServerError(int what, long sequence, Object attach) {
        // On a failed salon request the list stops offering load-more; the sequence is not checked
        // here.
        switch (what) {
            case 39:
            	salonAdapter.pullReset(false);
                break;
            default:
                break;
        }
	}

	@Override
	public void onServerSuccess(int what, final String json, long sequence, Object attach) {
        switch (what) {
        case 39:
        	// Replies to superseded requests are dropped.
        	if (this.sequence == sequence) {
				updatePage(json);
			}
        	break;
        }		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_top:
		case R.id.title_view:
            // Tapping the top bar or title scrolls the salon list back to the first item.
            if (salonListView != null) salonListView.setSelection(0);
			break;
		case R.id.search_salon:
			Intent intent = new Intent(activity, SearchSalonActivity.class);
			intent.putExtra("cityId", LbsUtils.getLbsInfo().cityId);
			intent.putExtra("isFromServerZone", true);
			startActivityForResult(intent, NotificationKeys.KEY_REQUEST_CODE_SEARCH_SALON);
			break;
		case R.id.order_imageview:
            // Without a logged-in account the delegate switches to tab 3; otherwise stylist
            // accounts open the barber order list and all others their own reservations.
            if (Constants.currentAccount == null) {
                delegate.setTabSelection(3);
                return ;
            }
            
            if (Constants.currentAccount.stylist != null) {
            	BarberReservationOrdersActivity.startActivity(activity);
            }else {
            	MyReservationOrderActivity.startActivity(activity);
			}
			break;
		case R.id.show_all_category_btn:
			// The arrow is flipped first, and its tag read afterwards decides the direction: true
			// expands the grid, false collapses it.
			animArrow.start(arrow);
			Boolean boolean1 = (Boolean) arrow.getTag(R.id.final_arrow_key);
			if (boolean1) {
				AnimHeightCompute.expand(categoryListView, categoryLineHeight, 0);
			}else {
				AnimHeightCompute.collapse(categoryListView, categoryLineHeight, 0);
			}
			break;
		case R.id.category_button:
			clickCategoryButton(v);
			break;
		default:
			break;
		}		
	}
	
	public void setCategoryID(int categoryID){
		// -1 is ignored. Otherwise the id is kept and the grid marked for rebuild; the request is
		// sent only if the view exists, and before that initData's first request will carry the
		// stored id.
		if (categoryID != -1) {
            selectedCategoryId = categoryID;
            isReload = true;
            if (getView() != null) {
            	requestSalon(1, true);
			}
		}
	}

}
