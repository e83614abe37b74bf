/*
 * Lets the signed-in user pick someone to start a private chat with. On creation it sets up an
 * empty list and its adapter. Then, only if an account is signed in, it asks the server for one
 * page of up to 1000 chat partners under request id 161. The success callback parses the reply
 * into the shared personList and refreshes the adapter. Tapping a row opens the private message
 * screen for that person and closes this one.
 */
package com.renvarel.topvogue.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.entity.response.BasePageData;
import com.renvarel.topvogue.model.PrivateIMObject;
import com.renvarel.topvogue.view.RoundedImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//选择一个私聊对象


public class SelectPersonActivity extends BaseActivity implements ServerTask.ServerCallBack {

    private ListView personListView;
    private PersonListAdapter personAdapter;
    /**
     * Backing list shared by the click listener and the adapter; it is created empty in initUI so
     * the adapter can be attached before any data arrives.
     */
    private List<PrivateIMObject> personList;
    private ServerTask serverTask = new ServerTask(this, this);

    private void initUI() {
        setActivityTitle(R.string.title_select_person);

        personList = new ArrayList<PrivateIMObject>();
        personListView = (ListView)findViewById(R.id.personListView);
        personAdapter = new PersonListAdapter();
        personListView.setAdapter(personAdapter);
        personListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到私聊对话
                if (position >= 0 && position < personList.size()) {
                    // The bounds check above keeps a tapped position outside the loaded data from
                    // indexing past personList.
                    PrivateIMObject obj = personList.get(position);
                    PrivateMessageDialogActivity.startActivity(SelectPersonActivity.this, obj.name, obj.accountId, obj.photo);
                    // Closing the picker here means Back from the chat returns to the screen
                    // before it, not to this list.
                    finish();
                }
            }
        });

    }

    /**
     * Does nothing when no account is signed in, which leaves the list empty. Only page 1 with a
     * page size of 1000 is requested, so entries past the first 1000 are not fetched.
     */
    private void requestData() {
        if (Constants.currentAccount != null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("accountId", Constants.currentAccount.ids);
            data.put("pageNumber", "1");
            data.put("pageSize", "1000");
            // 161 is the request id that onServerSuccess matches to route the reply to
            // updatePersonData.
            serverTask.asyncJson("getPageImObject", data, 161, "im");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActivityContentView(R.layout.activity_select_person);

        initUI();

        requestData();
    }

    /**
     * Failures are ignored, so the list simply stays as it was.
     */
    @Override
    public void onServerError(int requestId, long transId, Object args) {

    }

    @Override
    public void onServerSuccess(int requestId, String responseString, long transId, Object args) {
        switch (requestId) {

            case 161:
                // 请求我的私聊列表
                try {
                    updatePersonData(responseString);
                }
                catch (Exception e) {
                    Log4Trace.e(e);
                }
                break;

            default:
                break;
        }
    }

    private void updatePersonData(String responseString) {
        if (responseString != null) {
            // 列表解析
            BasePageData<PrivateIMObject> data = new Gson().fromJson(responseString, new TypeToken<BasePageData<PrivateIMObject>>(){}.getType());

            // Rows are appended, never replaced; with the single request made in onCreate, the
            // list holds the rows of one response.
            if (data.list.size() > 0) {
                personList.addAll(data.list);
                personAdapter.notifyDataSetChanged();
            }
        }
    }

    class PersonListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return personList.size();
        }

        @Override
        public PrivateIMObject getItem(int position) {
            return personList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when the ListView has no recycled view to reuse; the
            // ViewHolder constructor tags the view with itself.
            if (convertView == null)  {
                convertView= View.inflate(getApplicationContext(), R.layout.select_persion_item, null);
                holder = new ViewHolder(convertView);
            }
            PrivateIMObject obj = getItem(position);
            // Read back from the tag for both new and recycled rows, which works because every
            // inflated row had its holder tagged in the ViewHolder constructor.
            holder = (ViewHolder) convertView.getTag();
            holder.nameTextView.setText(obj.name);
            // The default label is set first so a recycled row never keeps its previous person's
            // label; identify values 1 and 2 then replace it, and any other value keeps the
            // default.
            holder.identifyTextView.setText("普通用户");
            if (obj.identify == 1) {
                holder.identifyTextView.setText("发型师");
            } else if (obj.identify == 2) {
                holder.identifyTextView.setText("头等窗");
            }
            Utility.getInstance().setImage(SelectPersonActivity.this, holder.headImageView, obj.photo,
                    true);

            return convertView;
        }


        /**
         * 私聊列表项
         */
        class ViewHolder {
            RoundedImageView headImageView;
            TextView nameTextView;
            TextView identifyTextView;
            public ViewHolder(View view) {
                headImageView = (RoundedImageView) view.findViewById(R.id.head_icon_view);
                nameTextView = (TextView) view.findViewById(R.id.name_textview);
                identifyTextView = (TextView) view.findViewById(R.id.idenftify_textview);
                // Tagging the view is what lets getView fetch this holder again when the row is
                // recycled.
                view.setTag(this);
            }


        }
    }


}
