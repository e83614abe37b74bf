/*
 * Lists a salon's unauthenticated stylists five per page and lets the manager approve one, then
 * set that stylist's rank. onCreate calls requestDate, which reads salonId and an optional rank
 * page from the intent, builds the list and requests page 1. The rank list is fetched only if none
 * was passed in. Every server reply comes back to onServerSuccess, routed by the request code
 * given when it was sent. Approving goes through a confirm dialog, the certificate update, removal
 * of the row and a rank dialog whose choice sends the rank update. barberInfo and position carry
 * the chosen stylist between these callbacks.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.SalonPageBarberListAdapter;
import com.renvarel.topvogue.dialog.RankSelectDialog;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.model.BarberInfo;
import com.renvarel.topvogue.model.BarberList;
import com.renvarel.topvogue.model.Rank;
import com.renvarel.topvogue.model.StylistRankPage;
import com.renvarel.topvogue.view.list.ListViewBuilder;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class UnauthenticatedStylistActivity extends BaseActivity implements SalonPageBarberListAdapter.SalonPageBarberListDelegate , ServerTask.ServerCallBack{

	private LinearLayout barberListLayout;//发型师列表
	private RelativeLayout applyLayout;//申请入驻布局
	private ListViewBuilder barberBuilder;
	private TextView more;//点击查看更多发型师
	private BarberList barberList;//美发师列表bean
	private Gson gson = new Gson();
	/**
	 * Built with this activity as both context and callback, so each reply arrives in
	 * onServerSuccess or onServerError.
	 */
	private ServerTask serverTask = new ServerTask(this, this);		
	/**
	 * Holds the stylist last tapped or approved. The confirm dialog and updateStylistRank read it
	 * later, so a tap in between changes which stylist they act on.
	 */
	private BarberInfo barberInfo;//用于修改发型师级别传参
	private StylistRankPage stylistRankPage;
	private RankSelectDialog dialog;
	/**
	 * Row of the stylist being approved; that row is removed after code 113 succeeds.
	 */
	private int position;
	private TextView noStylist;//无未认证发型师
	private View bottomLine;
	private View topLine;
	private String salonId;


	@Override
	public void onTupleClicked(BarberInfo barberInfo) {
		// Opening a stylist's page also makes it the current barberInfo.
		this.barberInfo = barberInfo;
		goBarberPage(barberInfo);
	}

	@Override
	public void onSetAdministrator(BarberInfo barberInfo, int position) {	
	}

	@Override
	public void onUpdateRankClicked(BarberInfo barberInfo, int position) {
	}

	/**
	 * The adapter is given the current account's stylist roleid, so Constants.currentAccount and
	 * its stylist must be set before this screen opens. The apply layout is always hidden here.
	 */
	private void initView(){
		applyLayout = (RelativeLayout) findViewById(R.id.apply_layout);
		barberListLayout = (LinearLayout)findViewById(R.id.barber_list_layout);
		more = (TextView)findViewById(R.id.more);
		noStylist = (TextView)findViewById(R.id.no_stylist);
		topLine = findViewById(R.id.top_line);
		bottomLine = findViewById(R.id.bottom_line);
		applyLayout.setVisibility(View.GONE);
		barberBuilder = new ListViewBuilder(this, 
				barberListLayout,
				null,
				R.layout.barber_item_layout_mgmt,
				new SalonPageBarberListAdapter(this, 
						Constants.currentAccount.stylist.roleid));
	}

	@Override
	public void onPassAttest(BarberInfo barberInfo, int position) {	
		this.barberInfo = barberInfo;
		this.position = position;
		// The dialog's yes() reads this.barberInfo when tapped, not the parameter, and sends
		// newRoleid with it. Choosing no sends nothing.
		newRoleid = 1;
		String text =getResources().getString(R.string.sure_to_add_barber);
		yesOrNodialog = new YesOrNoDialog(this, new YesOrNoDialog.CallBack() {
			@Override
			public void yes() {
				updateBarber(UnauthenticatedStylistActivity.this.barberInfo.accountId, newRoleid);
			}
			@Override
			public void no() {
			}
		});
		yesOrNodialog.showDialog(text);
	}

	@Override
	public void onCancelAttest(BarberInfo barberInfo, int position) {
	}

	private YesOrNoDialog yesOrNodialog;
	private int newRoleid;//新身份

	/**
	 * The reply is handled under code 113 in onServerSuccess.
	 */
	private void updateBarber(String accountId, int roleid){
		HashMap<String, Object> params = new HashMap<String,Object>();
		params.put("accountId", accountId);
		params.put("roleid", roleid);
		serverTask.asyncJson("updateStylistCertificate", params,
				113, "salon");
	}

	/**
	 * salonId must be read before either request, since both send it. initView runs first so
	 * barberBuilder exists when the list reply arrives.
	 */
	private void requestDate(){		
		Intent intent = getIntent();
		salonId = intent.getStringExtra("salonId");		
		stylistRankPage = (StylistRankPage)intent.getSerializableExtra("page");	
		initView();
		requestUnauthenticatedBarber(1);
		if (stylistRankPage==null) {
			requestSalonStylistRank();
		}
	}

	//获取美发等级列表
	private void requestSalonStylistRank(){		
		HashMap<String, Object> params = new HashMap<String,Object>();
		params.put("salon_id", salonId);		
		// The reply is parsed into stylistRankPage under code 165.
		serverTask.asyncJson("getStylistRank", params,165,"salon", false);
	}	

	//获取该沙龙未认证美发师列表
	private void requestUnauthenticatedBarber(int pageNumber){
		HashMap<String, Object> params = new HashMap<String,Object>();
		// Pages hold PAGESIZE (5) rows and are numbered from 1.
		params.put("pageSize", PAGESIZE);
		params.put("pageNumber", pageNumber);
		params.put("salonId", salonId);		
		serverTask.asyncJson("getPageUnautherizedStylistBySalonId", params,
				173,"salon");
	}

	@Override
	public void onServerError(int what, long requestNo, Object userData) {
	}
	
	@Override
	public void onServerSuccess(int what, String json, long requestNo,
			Object userData) throws Exception {
		switch (what) {
		case 113:
			JSONObject attestJsonObj = new JSONObject(json);
			// Any status other than 1 shows the server's error text and leaves the list unchanged.
			if (attestJsonObj.getInt("status") != 1) {
				Utils.showThoast(this,attestJsonObj.getString("error"));
				break;
			}
			// Uses stylistRankPage.rank_list; the dialog is skipped when the rank list was neither
			// passed in nor returned under code 165.
			showUpdateRankDialog();
			// Removes the approved row at the position recorded in onPassAttest.
			barberBuilder.removeItemByIndex(position);
			barberBuilder.notifyDataSetChanged(true);
			break;
		case 165:
			stylistRankPage = gson.fromJson(json, StylistRankPage.class);
			break;
		case 173:
			barberList = gson.fromJson(json, BarberList.class);
			updateBarberList(barberList);
			break;
		case 166:
			
			 JSONObject userJsonObj = new JSONObject(json);
			 // Reply to updateStylistRank; only status 1 counts as success.
			 if (userJsonObj.getInt("status") == 1) {
	              Utils.showThoast(this,R.string.set_success);
	         } else {
	        	 Utils.showThoast(this,userJsonObj.getString("error"));
	         }				
			break;
		}

	}

	/**
	 * A null list changes nothing, and zero rows hides the divider lines and shows the empty
	 * notice. Example: totalRow 12 and pageSize 5 on page 1 show "(7)" after the label, and a tap
	 * requests page 2. On page 3 of totalPage 3 the link is hidden.
	 */
	private void updateBarberList(final BarberList barberList){
		if (barberList!=null) {
			if (barberList.totalRow==0) {//发型师列表为空
				topLine.setVisibility(View.GONE);
				bottomLine.setVisibility(View.GONE);
				noStylist.setVisibility(View.VISIBLE);
			}else{
				if(barberList.pageNumber==1){
					// Only the first page is appended with the flag set to true.
					barberBuilder.appendDataList(barberList.list,true);
				}else{
					barberBuilder.appendDataList(barberList.list,false);
				}
				barberBuilder.notifyDataSetChanged(false);
				if (barberList.pageNumber>=barberList.totalPage) {
					more.setVisibility(View.GONE);				
				}else{
					more.setVisibility(View.VISIBLE);
					String surplusNum ="("+(barberList.totalRow-barberList.pageSize*barberList.pageNumber)+")";
					String more_barbers=getString(R.string.all_barbers)+surplusNum;
					more.setText(more_barbers);
					more.setClickable(true);
					// The listener captures this reply's list, so each new page replaces it with
					// one that asks for the page after it.
					more.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							requestUnauthenticatedBarber(barberList.pageNumber+1);
						}
					});
				}
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.activity_salon_member_mgmt);
		setActivityTitle(R.string.apply_for_certification_stylist);
		requestDate();
	}

	public final static int PAGESIZE = 5;

	private void goBarberPage(BarberInfo barberInfo){				
		Intent intent = new Intent(this, BarberPageActivity.class);
		intent.putExtra("key_barber_id", barberInfo.accountId);				
		startActivityWithAnim(intent);
	}

	/**
	 * Sends the rank for the stylist currently in barberInfo. The Rank goes along as user data,
	 * and the reply is handled under code 166.
	 */
	public void updateStylistRank(Rank rank){
		HashMap<String, Object> params = new HashMap<String,Object>();
		params.put("account_id", barberInfo.accountId);
		params.put("rank_id", rank.rank_id);
		serverTask.asyncJson("updateStylistRank", params,
				166, "salon", false, rank);
	}

	private void showUpdateRankDialog(){
		if (stylistRankPage == null) {
			return;
		}
		// Each rank picked in the dialog is sent at once through updateStylistRank.
		dialog = new RankSelectDialog(this, new RankSelectDialog.CallBack() {

			@Override
			public void selectResult(Rank rank) {
				updateStylistRank(rank);

			}
		},stylistRankPage.rank_list);
		// The second string is the part of the title to highlight. Touches outside the dialog do
		// not close it.
		dialog.setTitleAndHighlightRange("认证成功！请设置其头衔", "认证成功！");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setForbidBackKey();
		dialog.show();
	}

	/**
	 * stylistRankPage may be null; requestDate then fetches the ranks from the server.
	 */
	public static void startActivity(Activity ac,String salonId, StylistRankPage stylistRankPage) {
		Intent intent = new Intent(ac, UnauthenticatedStylistActivity.class);
		intent.putExtra("salonId", salonId);
		intent.putExtra("page", stylistRankPage);
		startActivityWithAnim(ac, intent);
	}

}
