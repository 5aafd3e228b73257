/*
 * Shows a flat list of records in which rows of type "date" mark the start of a section. Those
 * marker rows are removed from the displayed data and kept in headerRecord, which holds, for each
 * displayed row, the marker that last came before it. The sticky-header library calls getHeaderId
 * to group rows and onBindHeaderViewHolder to fill in each header's title and number. The
 * overridden set, add and clear methods update headerRecord so it stays aligned index for index
 * with the adapter data.
 */
package com.zalbera.cycling.module.integral.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.integral.bean.BanananRecord;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class BananaRecordListAdapter extends BaseQuickAdapter<BanananRecord> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Index i holds the marker of data row i; an entry is null when rows came before any marker.
     */
    private List<BanananRecord> headerRecord;

    public BananaRecordListAdapter() {
        super(R.layout.item_banana_record, null);
        this.headerRecord = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, BanananRecord item) {
        TextView textView = helper.getView(R.id.tv_text);
        TextView tvScore = helper.getView(R.id.tv_score_modify);
        textView.setText(item.getTitle());
        // Positive values get a "+" prefix, negative ones already carry a minus sign, and zero
        // shows as "0".
        if (item.getNum() > 0) {
            tvScore.setText("+" + item.getNum());
        } else {
            tvScore.setText("" + item.getNum());
        }
    }

    @Override
    public void clear() {
        headerRecord.clear();
        super.clear();
    }

    @Override
    public void setNewData(List<BanananRecord> data) {
        // Headers are reset before parsing so a new list does not inherit the old last marker. On
        // null or empty results the old headers come back and super.setNewData is skipped, so the
        // adapter keeps its old data.
        List<BanananRecord> oldHeaders = headerRecord;
        headerRecord = new ArrayList<>();
        List<BanananRecord> temp = addHeaderRecord(data);
        if (temp == null || temp.size() == 0) {
            headerRecord = oldHeaders;
            return;
        }
        super.setNewData(temp);
    }

    @Override
    public void addData(List<BanananRecord> data) {
        // Parsing goes on from the last stored marker, so a page that begins with non-marker rows
        // joins the previous page's last section.
        List<BanananRecord> temp = addHeaderRecord(data);
        if (temp == null || temp.size() == 0) {
            return;
        }
        super.addData(temp);
    }

    /**
     * Example: [date A, x, y, date B, z] returns [x, y, z] and appends [A, A, B] to headerRecord.
     * Null entries are skipped. Null or empty input returns null, and input made only of markers
     * returns an empty list.
     */
    private List<BanananRecord> addHeaderRecord(List<BanananRecord> data) {
        if (data == null || data.size() == 0) {
            return null;
        }
        List<BanananRecord> temp = new ArrayList<>();
        BanananRecord header = null;
        if (headerRecord.size() != 0) {
            header = headerRecord.get(headerRecord.size() - 1);
        }
        for (int i = 0; i < data.size(); i++) {
            BanananRecord bana = data.get(i);
            if (bana == null) {
                continue;
            }
            if ("date".equals(bana.getType())) {
                header = bana;
            } else {
                temp.add(bana);
                headerRecord.add(header);
            }
        }
        return temp;
    }

    @Override
    public void add(int position, BanananRecord item) {
        super.add(position, item);
        insertHeaders(position, 1);
    }

    @Override
    public void addData(int position, List<BanananRecord> newData) {
        super.addData(position, newData);
        if (newData != null) {
            insertHeaders(position, newData.size());
        }
    }

    private void insertHeaders(int position, int count) {
        // The position is clamped to the list. New rows take the header of the row before them, or
        // the current first header when inserted at the front; e.g. headers [A, A, B] with 2 rows
        // added at position 2 become [A, A, A, A, B].
        int index = Math.max(0, Math.min(position, headerRecord.size()));
        BanananRecord header = null;
        if (index > 0) {
            header = headerRecord.get(index - 1);
        } else if (headerRecord.size() > 0) {
            header = headerRecord.get(0);
        }
        headerRecord.addAll(index, Collections.nCopies(count, header));
    }

    @Override
    public long getHeaderId(int position) {
        // Positions past the end use the last header. The id is the marker's hashCode, so grouping
        // depends on how BanananRecord defines it, and null headers all share id 0.
        if (position < 0) {
            return 0;
        }
        BanananRecord record = null;
        if (position >= headerRecord.size()) {
            record = headerRecord.get(headerRecord.size() - 1);
        } else {
            record = headerRecord.get(position);
        }
        if (record == null) {
            return 0;
        } else {
            return record.hashCode();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banana_record_header, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same lookup as getHeaderId; the header shows the marker's title and number, not
        // a sum of its rows.
        if (position < 0) {
            return;
        }
        BanananRecord record = null;
        if (position >= headerRecord.size()) {
            record = headerRecord.get(headerRecord.size() - 1);
        } else {
            record = headerRecord.get(position);
        }
        if (record == null) {
            return;
        }
        TextView tvDate = ((TextView) holder.itemView.findViewById(R.id.tv_date));
        TextView tvScore = ((TextView) holder.itemView.findViewById(R.id.tv_score));
        tvDate.setText(record.getTitle());
        tvScore.setText(String.valueOf(record.getNum()));
    }
}
