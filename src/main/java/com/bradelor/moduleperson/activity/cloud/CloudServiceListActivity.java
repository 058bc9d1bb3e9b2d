/*
 * Lists, as one text row each, the cloud-storage services bound to one device channel. onCreate
 * reads the device id and channel from the intent and sets the title to that id. It then filters
 * the serialized service list by matching each service's bind status on both id and channel. Each
 * match is formatted as its name and end time into a plain ArrayAdapter.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bradelor.moduleperson.base.BaseActivity;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.generalcomp.siteyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud-storage services of one device channel: the extras esee_id and channel choose them
 * from service_info, the services that CloudDeviceListActivity loaded.
 */
public class CloudServiceListActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bradelor.moduleperson.R.layout.person_activity_cloud_service_list);
        bindBack();
        String eseeId = getIntent().getStringExtra("esee_id");
        // The channel defaults to 0 when the extra is absent, so an intent without it shows the
        // services bound to channel 0.
        int channel = getIntent().getIntExtra("channel", 0);
        setThemeTitle(eseeId);
        List<CloudServiceInfo> services = (List<CloudServiceInfo>) getIntent().getSerializableExtra("service_info");
        List<String> items = new ArrayList<>();
        for (CloudServiceInfo info : services) {
            // A service is kept only when both its bound eseeid and its bound channel match.
            // equals is called on the extra, so a service whose bound eseeid is null simply does
            // not match.
            if (eseeId.equals(info.getBind_status().getEseeid()) && info.getBind_status().getChannel() == channel) {
                items.add(getString(R.string.person_cloud_service_item, info.getName(), info.getEnd_time()));
            }
        }
        ((ListView) findViewById(R.id.person_cloud_service_lv))
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }
}
