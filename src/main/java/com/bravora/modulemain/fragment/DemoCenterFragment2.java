/*
 * Shows demo video sections in a pull-to-refresh list and launches a demo when an item is tapped.
 * onCreateView binds the views, initView wires the adapter and refresh listener, and getData asks
 * the device list manager to refresh its demo list, then rebuilds the adapter's sections on the UI
 * thread. A tapped item either opens in an external video player or is routed to the display
 * activity after a storage permission check. The launched DemosInfo is held in mOperateInfo until
 * playback returns through onActivityResult or onNewIntent, where its play count is bumped locally
 * and reported, then cleared. mDetectInterceptor's flag is set true while the user leaves for the
 * player or the permission page, and reset on resume or result.
 */
package com.bravora.modulemain.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CheckAlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DemoCenterRecyclerAdapter;
import com.bravora.modulemain.base.BaseFragment;
import com.bravora.modulemain.decoration.DemoDeviceDecoration;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class DemoCenterFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        DemoCenterRecyclerAdapter.OnItemClickListener {
    private static final String TAG = "DemoCenterFragment";

    /**
     * Both playback paths use this code, so onActivityResult can run the play-count update for
     * either one.
     */
    private static final int REQUEST_PLAY_DEMO = 1234;
    /**
     * A result with this code triggers a reload only when the more-demos screen returns RESULT_OK.
     */
    private static final int REQUEST_SHOW_MORE_DEMO = 1235;

    @BindView(R2.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R2.id.demo_list_recycler)
    RecyclerView mDemoRecycler;

    private DemoCenterRecyclerAdapter mAdapter;
    /**
     * The demo launched last; it is non-null only between a launch and its return, and is consumed
     * by whichever of onNewIntent or onActivityResult runs first, so one launch adds one play.
     */
    private DemosInfo mOperateInfo;

    /**
     * Both dialogs are built on first use and reused afterwards.
     */
    private AlertDialog mSDWriteDialog;
    private CheckAlertDialog mMobileAlertDialog;
    /**
     * Null until the first getData call, so every use checks for null.
     */
    private ProcessDetectHelper.DetectInterceptor mDetectInterceptor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_demo_center_fragment2, null);

        // Binding must come before initView, which dereferences the bound swipe layout and
        // recycler.
        ButterKnife.bind(DemoCenterFragment2.this, mRootView);

        initView();
        // initView must run first because getData sets the refreshing state on the swipe layout.
        getData();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the permission page or the external player lands here and clears the
        // intercept flag that was set before leaving.
        if(mDetectInterceptor != null && mDetectInterceptor.shouldIntercept()){
            mDetectInterceptor.setInterceptFlag(false, 0);
        }
    }

    private void initView(){
        mSwipeRefreshLayout.setColorSchemeColors(mThemeColorId);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter = new DemoCenterRecyclerAdapter(getLifecycleActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getLifecycleActivity());
        mDemoRecycler.addItemDecoration(new DemoDeviceDecoration(mContext));
        mDemoRecycler.setLayoutManager(layoutManager);
        mDemoRecycler.setAdapter(mAdapter);

        mAdapter.setListener(this);
    }

    private void getData(){
        // Only the completion callback turns the spinner off again, so it keeps spinning until
        // onRefreshCompleted runs.
        mSwipeRefreshLayout.setRefreshing(true);
        DeviceListManager.getDefault().getDemo().refresh(new OnListChangedListener() {
            @Override
            public void onRefreshCompleted(final int entrance, boolean isloadMore) {
                // The callback may arrive after the fragment has lost its activity; in that case
                // the result is dropped and the list is left as it was.
                if (getLifecycleActivity() == null) {
                    return;
                }
                getLifecycleActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread because the fragment can be detached
                        // between posting and running.
                        if (isDetached() || isRemoving()) {
                            return;
                        }
                        // The list is rebuilt from scratch: one entry per section, in the
                        // manager's section order, each paired with its icon, then one
                        // notifyDataSetChanged for the whole batch.
                        mAdapter.clearData(false);
                        List<String> videoTypeList = DeviceListManager.getDefault().getDemo().getVideoSectionList();
                        // A null section list leaves the adapter empty but still stops the
                        // spinner.
                        if(videoTypeList != null) {
                            for (int i = 0; i < videoTypeList.size(); i++) {
                                String sectionTitle = videoTypeList.get(i);
                                String sectionIcon = DeviceListManager.getDefault().getDemo().getVideoSectionIcon(sectionTitle);
                                mAdapter.ADDItem(sectionIcon,sectionTitle);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
            }

            // Only the refresh completion matters here; the device events below are ignored.
            @Override
            public void onCameraCountChanged(DeviceWrapper wrapper, int code, int nCount) {
            }

            @Override
            public void onDeviceAdded(DeviceWrapper device) {
            }

            @Override
            public void onDeviceRemoved(DeviceWrapper device) {
            }

            @Override
            public void onDeviceInfoChanged(DeviceWrapper device) {
            }

            @Override
            public void onCommandResult(int code) {

            }
        }, mContext);

        // Fetched again on every refresh, including pull-to-refresh and reloads after the
        // more-demos screen.
        mDetectInterceptor = ProcessDetectHelper.getInterceptor();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same bookkeeping as the REQUEST_PLAY_DEMO result: a demo with play count 5 becomes 6,
        // the adapter redraws, and the share id is reported with no listener passed.
        if (mOperateInfo == null) {
            return;
        }
        mOperateInfo.setPlaycount(mOperateInfo.getPlaycount() + 1);
        mAdapter.notifyDataSetChanged();
        OpenAPIManager.getInstance().getDeviceController().getShareIdToPlayCount(mOperateInfo.getShareid(), BaseInfo.class, null);
        // Clearing it stops a later onActivityResult from counting the same launch twice.
        mOperateInfo = null;
    }

    private void startDisplayActivity(DemosInfo info, int position){
        // If the foreground activity's simple name ends in "V3" (as the target
        // CommonDisplayActivityV3 does), nothing is launched and mOperateInfo stays unchanged, so
        // repeated taps while a display is already open do nothing.
        Activity activity = ApplicationHelper.getInstance().getCurrentActivity();
        if (activity != null && activity.getClass().getSimpleName().endsWith("V3")) {
            return;
        }
        Bundle data = new Bundle();
        // The display activity receives the device UID and channel id from the tapped demo.
        data.putInt("from", 11);
        data.putString("uid_key", info.getUID());
        data.putInt("channel", info.getChannelid());

        Router.build("com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3").with(data)
                .requestCode(REQUEST_PLAY_DEMO).go(mContext);

        // Recorded only after a launch, so a blocked launch leaves no pending play count.
        mOperateInfo = info;
    }

    private void showSDWriteDialog(){
        // The dialog's texts, colors and listener are set once, on its first creation; later calls
        // only show it again if it is hidden.
        if (mSDWriteDialog == null) {
            mSDWriteDialog = new AlertDialog(mContext);
            mSDWriteDialog.show();

            mSDWriteDialog.titleTv.setVisibility(View.VISIBLE);
            mSDWriteDialog.titleTv.setText(getSourceString(SrcStringManager.SRC_access_readAndWrite));

            mSDWriteDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_access_readAndWrite_toWatch));
            mSDWriteDialog.contentTv.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_40_transparent));
            mSDWriteDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_13));

            mSDWriteDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mSDWriteDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));

            mSDWriteDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mSDWriteDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
            mSDWriteDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    // Only the positive button acts: it opens the system permission page and sets
                    // the intercept flag, which onResume clears when the user comes back.
                    if(v.getId() == CommonDialog.POSITIVE_ID){
                        PermissionUtil.gotoPermissionPage(mContext);
                        if (mDetectInterceptor != null) {
                            mDetectInterceptor.setInterceptFlag(true, 0);
                        }
                    }
                }
            });
        }
        if(!mSDWriteDialog.isShowing()){
            mSDWriteDialog.show();
        }
    }

    private void showMobileAlertDialog(AlertDialog.OnAlertDialogClickListener listener) {
        // The dialog's texts and its initially unchecked state are set only when it is created.
        if (mMobileAlertDialog == null) {
            mMobileAlertDialog = new CheckAlertDialog(mContext);
            mMobileAlertDialog.show();

            mMobileAlertDialog.checkTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            mMobileAlertDialog.setChecked(false, R.mipmap.icon_add_pitch_on, R.mipmap.icon_add_pitch);
            mMobileAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_myDevice_mobileNetworkAlert));
            mMobileAlertDialog.contentTv.setGravity(Gravity.NO_GRAVITY);

            mMobileAlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_interface_continue));
            mMobileAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mMobileAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mMobileAlertDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
        }
        // The listener is replaced on every call, so clicks go to the most recent caller's
        // listener.
        mMobileAlertDialog.setOnAlertDialogClickListener(listener);
        if (!mMobileAlertDialog.isShowing()) {
            mMobileAlertDialog.show();
        }
    }

    @Override
    public void onItemClick(View view, String itemTitle, DemosInfo deviceInfo, int position) {
        // Teaching videos are played by an external video player
        if (deviceInfo.getDdns_mode() == 2 && deviceInfo.getUrl() != null && !TextUtils.isEmpty(itemTitle) && (itemTitle.contains("教学") || itemTitle.contains("Teach"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(deviceInfo.getUrl()), "video/*");
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_PLAY_DEMO);
                if (mDetectInterceptor != null) {
                    mDetectInterceptor.setInterceptFlag(true, 0);
                }
                mOperateInfo = deviceInfo;
            }
            // The method returns either way, so these items never fall through to the permission
            // check or the display activity.
            return;
        }

        // Without storage write permission the dialog is shown and no demo is launched.
        if (!PermissionUtil.isHasSDCardWritePermission(mContext)) {
            showSDWriteDialog();
            return;
        }
        // Playback starts before the mobile-data check, so the toast only warns and never blocks
        // the launch.
        startDisplayActivity(deviceInfo, position);

        if(NetworkUtil.isMobile(mContext)){
            JAToast.show(mContext, getSourceString(SrcStringManager.SRC_preview_data_consumption));
        }
    }

    @Override
    public void onMoreClick(View v, String videoSection){
        Bundle data = new Bundle();
        data.putString("video_type", videoSection);
        // Routed with this fragment as the caller, so the result reaches this fragment's
        // onActivityResult.
        Router.build("com.bravora.modulemain.activity.democenter.ShowDemoCenterActivity")
                .with(data)
                .requestCode(REQUEST_SHOW_MORE_DEMO)
                .go(this);
    }

    @Override
    public void onRefresh(){
        // A pull gesture reruns the same load as the first display, including fetching the
        // interceptor again.
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the more-demos screen with any other result code change nothing.
        if (requestCode == REQUEST_SHOW_MORE_DEMO && resultCode == Activity.RESULT_OK) {
            getData();
        }
        else if (requestCode == REQUEST_PLAY_DEMO) {
            // The intercept flag is cleared whatever the result code, before the null check, so it
            // is reset even when no demo was recorded.
            if (mDetectInterceptor != null) {
                mDetectInterceptor.setInterceptFlag(false, 0);
            }
            if (mOperateInfo == null) {
                return;
            }
            mOperateInfo.setPlaycount(mOperateInfo.getPlaycount() + 1);
            mAdapter.notifyDataSetChanged();
            OpenAPIManager.getInstance().getDeviceController().getShareIdToPlayCount(mOperateInfo.getShareid(), BaseInfo.class, null);
            mOperateInfo = null;
        }
    }
}
