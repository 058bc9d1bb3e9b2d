/*
 * Renders the demo centre as a vertical list of sections, one per title added through ADDItem,
 * with icon URLs and titles kept in parallel lists. Each bind reads the section's demos from
 * DeviceListManager and inflates a row for at most DEMOS_SHOWN of them. It wires each row and the
 * section's more link to the optional listener. Callers clear with clearData, add sections, then
 * notify themselves, since ADDItem does not notify.
 */
package com.bravora.modulemain.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulemain.R;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The demo centre's sections: each shows its title, a "more" link and its first demos with their
 * play counts, which it reads from DeviceListManager's demo list when it binds.
 */
public class DemoCenterRecyclerAdapter extends RecyclerView.Adapter<DemoCenterRecyclerAdapter.SectionHolder> {
    /** Demos shown under a section; "more" lists them all. */
    private static final int DEMOS_SHOWN = 4;

    private final Activity mActivity;
    private final List<String> mIcons = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private OnItemClickListener mListener;

    public DemoCenterRecyclerAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * notify=false lets a caller clear and refill before a single notifyDataSetChanged, so the
     * list is redrawn once.
     */
    public void clearData(boolean notify) {
        mIcons.clear();
        mTitles.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify. Icon and title stay aligned by index because both lists grow together.
     */
    public void ADDItem(String icon, String title) {
        mIcons.add(icon);
        mTitles.add(title);
    }

    @Override
    public int getItemCount() {
        return mTitles.size();
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(mActivity).inflate(R.layout.main_item_demo_section, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        // The section is captured for the lambdas. Each bind replaces the click listener, so a
        // recycled holder reports the section it currently shows.
        final String section = mTitles.get(position);
        holder.title.setText(section);
        // The icon's URL is kept on its view; the view shows a placeholder, as no image loader is here.
        holder.icon.setTag(mIcons.get(position));
        holder.more.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onMoreClick(v, section);
            }
        });
        // The previous section's rows are removed first; otherwise a recycled holder would show
        // its old demos plus the new ones.
        holder.items.removeAllViews();
        List<DemosInfo> demos = DeviceListManager.getDefault().getDemo().getDemosOfSection(section);
        // Stops at the smaller of the demo count and DEMOS_SHOWN: a section with 6 demos shows 4,
        // one with 2 shows 2, and an empty one shows none.
        for (int i = 0; i < demos.size() && i < DEMOS_SHOWN; i++) {
            final DemosInfo demo = demos.get(i);
            // index is the position within this section, from 0 to 3, not the adapter position.
            final int index = i;
            View item = LayoutInflater.from(mActivity).inflate(R.layout.main_item_demo, holder.items, false);
            ((TextView) item.findViewById(R.id.demo_item_title)).setText(demo.getTitle());
            ((TextView) item.findViewById(R.id.demo_item_play_count))
                    .setText(mActivity.getString(R.string.demo_center_play_count, demo.getPlaycount()));
            item.setOnClickListener(v -> {
                if (mListener != null) {
                    // The listener receives the demo's title, the demo itself and its index within
                    // the section.
                    mListener.onItemClick(v, demo.getTitle(), demo, index);
                }
            });
            holder.items.addView(item);
        }
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        final View icon;
        final TextView title;
        final TextView more;
        final LinearLayout items;

        SectionHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.demo_section_icon);
            title = view.findViewById(R.id.demo_section_title);
            more = view.findViewById(R.id.demo_section_more);
            items = view.findViewById(R.id.demo_section_items);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String itemTitle, DemosInfo info, int position);

        void onMoreClick(View v, String videoSection);
    }
}
