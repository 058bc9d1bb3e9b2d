/*
 * Feeds an ExpandableListView with one group per device and one child per channel, drawn from
 * three parallel lists that setData replaces together. Group i shows mNames[i], or mEseeids[i]
 * when that name is empty. Its children are the integers in mChannels[i], shown one-based through
 * a string resource. Both kinds of row are single TextViews from platform layouts, reused through
 * the shared textView helper.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.generalcomp.siteyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud-storage devices as groups (named by their device name, else their eseeid) and each
 * device's channels as children. The three lists are parallel: index i describes one device.
 */
public class CloudDeviceAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private List<String> mEseeids = new ArrayList<>();
    private List<String> mNames = new ArrayList<>();
    private List<List<Integer>> mChannels = new ArrayList<>();

    public CloudDeviceAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list references as they are and does not notify. The caller passes lists
     * of equal length, then calls notifyDataSetChanged so the view redraws.
     */
    public void setData(List<String> eseeids, List<String> names, List<List<Integer>> channels) {
        mEseeids = eseeids;
        mNames = names;
        mChannels = channels;
    }

    @Override
    public int getGroupCount() {
        // The group count comes from the eseeid list, so mNames and mChannels need at least as
        // many entries.
        return mEseeids.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChannels.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mEseeids.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChannels.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so an id does not follow a
        // device when the lists change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String name = mNames.get(groupPosition);
        // TextUtils.isEmpty treats null and "" alike, so a device without a name falls back to its
        // eseeid.
        return textView(android.R.layout.simple_expandable_list_item_1, convertView, parent,
                TextUtils.isEmpty(name) ? mEseeids.get(groupPosition) : name);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Channels are stored zero-based and shown one-based: channel 0 is formatted as 1, channel
        // 3 as 4.
        return textView(android.R.layout.simple_list_item_1, convertView, parent,
                mContext.getString(R.string.person_cloud_channel, mChannels.get(groupPosition).get(childPosition) + 1));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View textView(int layout, View convertView, ViewGroup parent, String text) {
        // A recycled view is reused as it is. The cast needs the root of both platform layouts to
        // be a TextView, which holds for the two used here.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(layout, parent, false));
        view.setText(text);
        return view;
    }
}
