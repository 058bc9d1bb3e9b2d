/*
 * Shows the user's cloud-storage services grouped by bound device. It fetches the service list
 * with the cached access token and keeps only entries whose bind status has a non-empty eseeid.
 * Those entries are grouped into three parallel lists for the expandable list adapter: device ids,
 * device names, and sorted channel numbers. Network results are posted back through mHandler
 * before any view is touched. Pull-to-refresh and onDestroy cancel the pending request by its tag.
 * Tapping a channel opens CloudServiceListActivity, and both back paths route to a store screen
 * and then finish.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.text.TextUtilsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.adapter.CloudDeviceAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.generalcomp.siteyun.R;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 描述：云服务中的设备列表界面
 */

@Route("com.bradelor.moduleperson.activity.cloud.CloudDeviceListActivity")
public class CloudDeviceListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,ExpandableListView.OnChildClickListener {
    private final String TAG = "CloudDeviceListActivity";
    @BindView(R.id.person_cloud_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.person_cloud_list_ll)
    LinearLayout mListLl;
    @BindView(R.id.person_cloud_empty_tv)
    TextView mEmptyTv;
    @BindView(R.id.person_cloud_list)
    ExpandableListView mCloudList;
    @BindView(R.id.person_cloud_prompt_ll)
    LinearLayout mPromLl;

    /**
     * Holds the services that survived the eseeid filter, across all devices; it is the source for
     * the grouped lists and is handed whole to the next screen.
     */
    private List<CloudServiceInfo> tmpList;

    /**
     * Index i in deviceArray, nameArray and channelArray always describes the same device, and an
     * ExpandableListView group position indexes all three.
     */
    private List<String> deviceArray;
    private List<String> nameArray;
    private List<List<Integer>> channelArray;

    private CloudDeviceAdapter adapter;

    public static final String INTENT_TAG = "INTENT_TAG";
    public static final int TAG_DEVICE_LIST = 0;
    public static final int TAG_CLOUD_STORE = 1;

    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bradelor.moduleperson.R.layout.person_activity_cloud_device_list);
        // Must run after setContentView so the @BindView fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_cloud_Cloud_storage_device));
        initView();
        // initData comes last because it starts the first fetch, which needs the listener and the
        // empty text already set up.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mHttpTag is zero when no request is pending, so this drops only a live request whose
        // callback would otherwise arrive after the screen is gone.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        mEmptyTv.setText(getSourceString(SrcStringManager.SRC_me_nothing));
    }

    private void initData() {
        // The lists and adapter must exist before getServiceList, which clears and binds them
        // straight away.
        tmpList = new ArrayList<>();
        deviceArray = new ArrayList<>();
        channelArray = new ArrayList<>();
        nameArray = new ArrayList<>();
        adapter = new CloudDeviceAdapter(CloudDeviceListActivity.this);
        mCloudList.setOnChildClickListener(this);

        getServiceList();
    }

    /**
     * Tag returned by getCloudList for the request in flight; each callback resets it to zero.
     */
    private long mHttpTag = 0;
    /**
     * Created while the activity is constructed on the main thread, so Runnables posted here run
     * on the UI thread.
     */
    private Handler mHandler = new Handler();
    private void getServiceList() {
        tmpList.clear();
        deviceArray.clear();
        channelArray.clear();
        nameArray.clear();
        // Binds the just-emptied lists, so stale groups disappear while the new request loads.
        adapter.setData(deviceArray,nameArray,channelArray);
        mCloudList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(true);
        // The returned tag is stored so that onRefresh and onDestroy can cancel this request.
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(),"",CloudServiceInfoList.class,new JAResultListener<Integer, CloudServiceInfoList>() {
            @Override
            public void onResultBack(final Integer retCode, final CloudServiceInfoList cloudServiceInfoList, IOException e) {
                // The callback may arrive off the main thread, so all handling is posted to
                // mHandler before it touches any view.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHttpTag = 0;
                        // A code of 1 is success. A code of -1 shows a toast unless the activity
                        // is finishing. A code of -2 only stops the spinner and shows the prompt.
                        if (retCode == 1){
                            if (cloudServiceInfoList.getCount() > 0){
                                // handleList stops the spinner itself, so this branch does not.
                                handleList(cloudServiceInfoList.getList());
                            }else{
                                swipeRefreshLayout.setRefreshing(false);
                                mPromLl.setVisibility(View.VISIBLE);
                            }
                        }else if (retCode == -1){
                            if (! isFinishing()){
                                Toast.makeText(CloudDeviceListActivity.this,getSourceString(SrcStringManager.SRC_get_serviceList_failed),Toast.LENGTH_SHORT).show();
                            }
                            swipeRefreshLayout.setRefreshing(false);
                            mPromLl.setVisibility(View.VISIBLE);
                        }else if (retCode == -2){
                            swipeRefreshLayout.setRefreshing(false);
                            mPromLl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    private void updateData() {
        // Refills only tmpList. The grouped lists and the adapter are left as they were.
        tmpList.clear();
        swipeRefreshLayout.setRefreshing(true);
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(),"",CloudServiceInfoList.class,new JAResultListener<Integer, CloudServiceInfoList>() {
            @Override
            public void onResultBack(final Integer retCode, final CloudServiceInfoList cloudServiceInfoList, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHttpTag = 0;
                        if (retCode == 1){
                            if (cloudServiceInfoList.getCount() > 0){
                                for (CloudServiceInfo info : cloudServiceInfoList.getList()){
                                    if (info.getBind_status() != null && ! TextUtils.isEmpty(info.getBind_status().getEseeid())){
                                        tmpList.add(info);
                                    }
                                }
                                swipeRefreshLayout.setRefreshing(false);
                            }else{
                                swipeRefreshLayout.setRefreshing(false);
                                mPromLl.setVisibility(View.VISIBLE);
                            }
                        }else if (retCode == -1){
                            if (!isFinishing()){
                                Toast.makeText(CloudDeviceListActivity.this,getSourceString(SrcStringManager.SRC_get_serviceList_failed),Toast.LENGTH_SHORT).show();

                            }
                            swipeRefreshLayout.setRefreshing(false);
                            mPromLl.setVisibility(View.VISIBLE);
                        }else if (retCode == -2){
                            swipeRefreshLayout.setRefreshing(false);
                            mPromLl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Worked example with entries A ch2, A ch1, B ch1, A ch2 and one entry with null bind status.
     * The result is tmpList of 4 entries, deviceArray [A, B], nameArray [first A name, B name] and
     * channelArray [[1, 2], [1]].
     */
    private void handleList(List<CloudServiceInfo> data) {

        for (CloudServiceInfo info : data) {
            if (info.getBind_status() != null && ! TextUtils.isEmpty(info.getBind_status().getEseeid())) {
                tmpList.add(info);
            }
        }

        if(tmpList.size() == 0){
            mPromLl.setVisibility(View.VISIBLE);
        }

        // Deduplicates ids while keeping first-seen order, which becomes the group order on
        // screen.
        for (int i = 0; i < tmpList.size(); i++) {
            if (!deviceArray.contains(tmpList.get(i).getBind_status().getEseeid())){
                deviceArray.add(tmpList.get(i).getBind_status().getEseeid());
            }
        }

        // The name comes from the first matching entry. Every id came from tmpList, so each device
        // finds one and the name list matches deviceArray in size.
        for (int i = 0; i < deviceArray.size(); i++) {

            for (int j = 0; j < tmpList.size(); j++) {
                if (deviceArray.get(i).equals(tmpList.get(j).getBind_status().getEseeid())){
                    nameArray.add(tmpList.get(j).getBind_status().getDev_name());
                    break;
                }
            }
        }


        for (int i = 0; i < deviceArray.size(); i++) {

            List<Integer> iList = new ArrayList<>();
            // Collects each channel once per device. contains compares the Integer values with
            // equals.
            for (int j = 0; j < tmpList.size(); j++) {
                if (deviceArray.get(i).equals(tmpList.get(j).getBind_status().getEseeid())){
                    if (!iList.contains(tmpList.get(j).getBind_status().getChannel())){
                        iList.add(tmpList.get(j).getBind_status().getChannel());
                    }
                }
            }

            // sort the channels ascending
            for (int k = 0; k < iList.size()-1; k++) {
                // Bubble sort over size-1 passes. For example, [3, 1, 2] becomes [1, 3, 2] and
                // then [1, 2, 3] within the first pass.
                for (int m = 0; m < iList.size()-1; m++) {
                    if (iList.get(m) > iList.get(m + 1)){
                        Collections.swap(iList, m, m + 1);
                    }
                }
            }

            // Added at index i, keeping this list aligned with deviceArray.
            channelArray.add(iList);
        }


        for (int i = 0; i < deviceArray.size(); i++) {
            Log.d(TAG,"device id--->" + deviceArray.get(i) +
                    "device name--->" + nameArray.get(i));
        }

        for (int i = 0; i < channelArray.size(); i++) {
            for (int j = 0; j < channelArray.get(i).size(); j++) {
                Log.d(TAG,"channel--->" + i + "---" + String.valueOf(channelArray.get(i).get(j)));
            }
        }

        // Rebinds the adapter to the filled lists, which are the same list objects bound in
        // getServiceList.
        adapter.setData(deviceArray,nameArray,channelArray);
        mCloudList.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        swipeRefreshLayout.setRefreshing(false);
        // The prompt shows only when no service had a bound device.
        if (tmpList.size() == 0){
            mPromLl.setVisibility(View.VISIBLE);
        }else{
            mPromLl.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // While refreshing, the lists may be cleared or only partly rebuilt, so these indexes
        // could be stale and the click is ignored.
        if (swipeRefreshLayout.isRefreshing()){
            return false;
        }
        Log.d(TAG,"click-->" + deviceArray.get(groupPosition) + "--" + String.valueOf(channelArray.get(groupPosition).get(childPosition)));
        Intent serviceIntent = new Intent(this, CloudServiceListActivity.class);
        serviceIntent.putExtra("esee_id",deviceArray.get(groupPosition));
        serviceIntent.putExtra("channel",channelArray.get(groupPosition).get(childPosition));
        // Sends the filtered list for every device, not just the tapped one, along with the chosen
        // id and channel.
        serviceIntent.putExtra("service_info",(Serializable) tmpList);
        startActivity(serviceIntent);
        isFirst = false;
        return false;
    }

    @Override
    public void onRefresh() {
        // Cancels the older request first, because its tag would otherwise be overwritten and
        // could no longer be cancelled.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        getServiceList();
    }

    @Override
    public void bindBack(){
        // Overrides the base back binding to route to the store screen with from=12 instead of
        // simply closing.
        View backView = findViewById(com.bravora.commonutils.R.id.common_title_back_fl);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03").with("from",12).go(CloudDeviceListActivity.this);
                CloudDeviceListActivity.this.finish();
            }
        });
        // In right-to-left locales the back arrow is flipped to point the other way.
        if(TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL){
            backView.setRotation(180);
        }
    }

    @Override
    public void onBackPressed() {
        // Matches the title back button, so the system back key and the title button lead to the
        // same place.
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03").with("from",12).go(this);
        finish();
    }
}
