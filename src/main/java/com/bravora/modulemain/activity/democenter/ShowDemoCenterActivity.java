/*
 * Shows every demo of the section named by the video_type extra in a plain ListView built in code.
 * Each row holds the demo's title and a formatted play count. The demos come from
 * DeviceListManager's shared demo list, filtered by section. The screen shows what that list holds
 * when it opens and does not refresh.
 */
package com.bravora.modulemain.activity.democenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bravora.modulemain.R;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;

import java.util.ArrayList;
import java.util.List;

/** All demos of one section of the demo centre (extra video_type), with their play counts. */
public class ShowDemoCenterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String section = getIntent().getStringExtra("video_type");
        setTitle(section);
        List<String> rows = new ArrayList<>();
        for (DemosInfo demo : DeviceListManager.getDefault().getDemo().getDemosOfSection(section)) {
            rows.add(demo.getTitle() + "  " + getString(R.string.demo_center_play_count, demo.getPlaycount()));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
