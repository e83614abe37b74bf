/*
 * Shows a salon's authenticated stylists and lets the user open a stylist's page, switch a
 * stylist's role, change a stylist's rank or revoke their certification. Each visit to the screen
 * sends three server requests: the authenticated list, the salon's rank list and the
 * unauthenticated list. One onServerSuccess switch handles every reply by its request code. The
 * row actions store the chosen item, its position and the target roleid in fields first, because
 * the reply handlers read those fields to patch the list. A badge opens the
 * unauthenticated-stylist screen and shows how many stylists are waiting.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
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
import java.util.Map;

import org.json.JSONObject;

// 店铺员工管理界面
public class SalonMemberMgmtActivity extends BaseActivity implements ServerTask.ServerCallBack, 
	                 SalonPageBarberListAdapter.SalonPageBarberListDelegate, View.OnClickListener {

	private ServerTask serverTask = new ServerTask(this, this);
	private ListViewBuilder barberBuilder;
	private Gson gson = new Gson();
	private String salonId;
	private TextView more;
	private TextView num;
	private LinearLayout barberListLayout;
	private BarberList barberList;
	private BarberList unauthenticatedBarberList;
	/**
	 * At 1000 rows per page a single request usually returns every stylist, so the "more" link
	 * seldom appears.
	 */
	private static int PAGESIZE = 1000;
	private YesOrNoDialog yesOrNodialog;
	/**
	 * barberInfo, position and newRoleid describe the row of the last action. Replies to codes
	 * 113, 166 and 167 read them, so they must still point at that row when the reply comes back.
	 */
	private int newRoleid;
	private BarberInfo barberInfo;
	private int position;
	/**
	 * Set from the totalRow of the code 173 reply and raised by one after each revoke. It is never
	 * shown below zero.
	 */
	private int unAuthStylistCount = 0;
	private RankSelectDialog dialog;
	/**
	 * Stays null until the code 165 reply arrives. The rank dialog and the unauthenticated-stylist
	 * screen both take it.
	 */
	private StylistRankPage stylistRankPage;
	private RelativeLayout applyLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.activity_salon_member_mgmt);
		setActivityTitle(R.string.member_mgmt);
		// The salon id from the launching intent goes into every list request.
		salonId = getIntent().getStringExtra("key_salon_id");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, not just on create, so changes made on the
		// unauthenticated-stylist screen show up when the user returns.
		this.requestPageInfo();
	}

	private void initViews() {
		applyLayout = (RelativeLayout) findViewById(R.id.apply_layout);
		barberListLayout = (LinearLayout) findViewById(R.id.barber_list_layout);
		more = (TextView) this.findViewById(R.id.more);
		num = (TextView) this.findViewById(R.id.num);
		// The adapter receives the signed-in stylist's roleid, so Constants.currentAccount.stylist
		// must be set before this screen opens.
		SalonPageBarberListAdapter adapter = new SalonPageBarberListAdapter(this, Constants.currentAccount.stylist.roleid);
		barberBuilder = new ListViewBuilder(this, barberListLayout, null, R.layout.barber_item_layout_mgmt, adapter);
		applyLayout.setOnClickListener(this);
	}

	private void requestPageInfo() {
		this.requestSalonBarber(1);
		this.requestSalonStylistRank();
		this.requestUnauthenticatedBarber(1);
	}

	private void requestSalonBarber(int pageNum) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageSize", PAGESIZE);
		map.put("pageNumber", pageNum);
		map.put("salonId", salonId);
		// Code 110 selects the authenticated-list branch of onServerSuccess.
		serverTask.asyncJson("getPageAuthStylistBySalonId", map, 110, "salon");
	}

	private void requestSalonStylistRank() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("salon_id", salonId);
		serverTask.asyncJson("getStylistRank", map, 165, "salon", false);
	}
	
	private void requestUnauthenticatedBarber(int pageNum) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageSize", PAGESIZE);
		map.put("pageNumber", pageNum);
		map.put("salonId", salonId);
		serverTask.asyncJson("getPageUnautherizedStylistBySalonId", map, 173, "salon");
	}

	private void showNumOfUnauthenticatedBarber() {
		// A negative count is reset to 0 and the badge is hidden, so the text is only ever set to
		// a positive number.
		if(unAuthStylistCount <= 0){
			unAuthStylistCount = 0;
			applyLayout.setVisibility(View.GONE);
		} else {
			applyLayout.setVisibility(View.VISIBLE);
			num.setText(""+unAuthStylistCount);
		}
	}
	
	@Override
	public void onTupleClicked(BarberInfo item) {
		this.barberInfo = item;
		goBarberPage(barberInfo);
	}

	private void goBarberPage(BarberInfo item) {
		Intent intent = new Intent(this, BarberPageActivity.class);
		intent.putExtra("key_barber_id", item.accountId);
		this.startActivityWithAnim(intent);
	}
	
    private void goUnauthenticatedStylistActivity(){
    	UnauthenticatedStylistActivity.startActivity(this, salonId, stylistRankPage);
    }
	
	@Override
	public void onSetAdministrator(BarberInfo item, int position) {
		this.barberInfo = item;
		this.position = position;
		// The role toggles between two values. A stylist with roleid 1 gets 3 and the
		// sure_to_add_manager prompt; any other roleid gets 1 and the sure_to_del_manager prompt.
		newRoleid = (barberInfo.roleid == 1 ? 3 : 1);
		String content = null;
		if(item.roleid == 1){
			content = getResources().getString(R.string.sure_to_add_manager);
		}else{
			content = getResources().getString(R.string.sure_to_del_manager);
		}
		yesOrNodialog = new YesOrNoDialog(this, new YesOrNoDialog.CallBack() {
			@Override
			public void yes() {
				// The call reads barberInfo and newRoleid from the fields at the moment the user
				// confirms, not as they were when the dialog opened.
				updateStylistRoleid(barberInfo.accountId, newRoleid);
			}
			@Override
			public void no() {}
		});
		yesOrNodialog.showDialog(content);
	}

	@Override
	public void onUpdateRankClicked(BarberInfo item, int position) {
		this.barberInfo = item;
		this.position = position;
		showUpdateRankDialog();
	}
	
	@Override
	public void onCancelAttest(final BarberInfo item, final int position) {
		this.barberInfo = item;
		this.position = position;
		// A roleid of 0 goes with the certificate update. On success the code 113 handler drops
		// the row.
		this.newRoleid = 0;
		String content = getResources().getString(R.string.sure_to_delete_barber);
		yesOrNodialog = new YesOrNoDialog(this, new YesOrNoDialog.CallBack() {
			@Override
			public void yes() {
				updateBarber(barberInfo.accountId, newRoleid);
			}
			@Override
			public void no() {}
		});
		yesOrNodialog.showDialog(content);
	}

	@Override
	public void onPassAttest(final BarberInfo item, final int position) {}
	
	private void updateBarber(String accountId,int roleid) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("accountId", accountId);
		map.put("roleid", roleid);
		serverTask.asyncJson("updateStylistCertificate", map, 113, "salon");
	}
	
	private void updateStylistRoleid(String accountId,int roleid) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("account_id", accountId);
		map.put("roleid", roleid);
		serverTask.asyncJson("updateStylistRoleid", map, 167, "salon");
	}
	
	private void updateBarberList(final BarberList ba) {
		if (ba != null) {
			// Page 1 is passed with the flag true and later pages with false, so a refresh starts
			// over while further pages are added to the end.
			if(ba.pageNumber == 1){
				barberBuilder.appendDataList(ba.list,true);
			}else{
				barberBuilder.appendDataList(ba.list,false);
			}
			barberBuilder.notifyDataSetChanged(false);
			if(ba.pageNumber >= ba.totalPage){
				more.setVisibility(View.GONE);
			}else{
				more.setVisibility(View.VISIBLE);
				// The number in brackets counts the rows not yet loaded. For example, totalRow 25,
				// pageSize 10 and pageNumber 1 give "(15)".
				String text = getString(R.string.all_barbers) + "(" + (ba.totalRow - ba.pageSize * ba.pageNumber) + ")";
				more.setText(text);
				more.setClickable(true);
				more.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener holds on to this reply, so each tap asks for the page after
						// the one just shown.
						requestSalonBarber(ba.pageNumber + 1);
					}
				});
			}
		}
	}
	
	@Override
	public void onServerError(int requestCode, long requestTime, Object obj) {}

	@Override
	public void onServerSuccess(int requestCode, String resultValue, long requestTime, Object obj) {
		// Any parse or JSON error in a reply is only logged, and the screen keeps its current
		// state.
		try {
			switch (requestCode) {
			case 110:
				barberList = gson.fromJson(resultValue, BarberList.class);
				updateBarberList(barberList);
				break;
			case 113:
				JSONObject json = new JSONObject(resultValue);
				int status = json.getInt("status");
				if (status == 1) {
					barberInfo.roleid = newRoleid;
					barberBuilder.removeItemByIndex(position);
					// A revoked stylist is counted at once as unauthenticated, so the badge
					// updates without a new code 173 request.
					unAuthStylistCount++;
					showNumOfUnauthenticatedBarber();
				} else {
					showLongThoast(json.getString("error"));
				}
				break;
			case 167:
				JSONObject roleJson = new JSONObject(resultValue);
				int statusRole = roleJson.getInt("status");
				// The role change is written to the list's own item at the stored position, not to
				// barberInfo, and then that row is redrawn.
				if (statusRole == 1) {
					((BarberInfo)barberBuilder.getItemData(position)).roleid = newRoleid;
					barberBuilder.updateItemByIdx(position);
					barberBuilder.notifyDataSetChanged(false);
				} else {
					showLongThoast(roleJson.getString("error"));
				}
				break;

			case 173:
				unauthenticatedBarberList = gson.fromJson(resultValue, BarberList.class);
				if(unauthenticatedBarberList != null){
					// Only totalRow is used. The unauthenticated rows themselves are not shown on
					// this screen.
					unAuthStylistCount = unauthenticatedBarberList.totalRow;
					showNumOfUnauthenticatedBarber();
				}
				break;	
			case 165:
				stylistRankPage = gson.fromJson(resultValue, StylistRankPage.class);		
				break;
			case 166:
				JSONObject statusobj = new JSONObject(resultValue);
				if (statusobj.getInt("status") == 1) {
					// obj is the Rank that updateStylistRank passed as the extra argument to
					// asyncJson, so the chosen rank comes back with its reply.
					updateStylistRankInList((Rank)obj);
					Utils.showThoast(this, R.string.set_success);
				} else {
					Utils.showThoast(this, statusobj.getString("error"));
				}
				break;
			}
		} catch (Exception e) {
			Log4Trace.e(e);
		}
	}
	
	private void showUpdateRankDialog() {
		// While the ranks have not loaded, a tap only requests them again and shows no dialog, so
		// the user has to tap once more.
		if (stylistRankPage == null) {
			requestSalonStylistRank();
			return;
		}
		dialog = new RankSelectDialog(this, new RankSelectDialog.CallBack() {			
			@Override
			public void selectResult(Rank rank) {
				updateStylistRank(rank);
			}

		}, stylistRankPage.rank_list);
		dialog.show();
	}

	/**
	 * Copies the chosen rank's id and name onto the item at the stored position and redraws that
	 * row.
	 */
	public void updateStylistRankInList(Rank rank) {
		((BarberInfo)barberBuilder.getItemData(position)).rank_id = rank.rank_id;
		((BarberInfo)barberBuilder.getItemData(position)).rank_name = rank.rank_name;
		barberBuilder.updateItemByIdx(position);
	}

	public void updateStylistRank(Rank rank) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("account_id", barberInfo.accountId);
		map.put("rank_id", rank.rank_id);
		// The Rank is sent along with the request so the code 166 reply can apply it to the row.
		serverTask.asyncJson("updateStylistRank", map, 166, "salon", false, rank);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply_layout:
			goUnauthenticatedStylistActivity();
			break;
		default:
			break;
		}
	}

}
