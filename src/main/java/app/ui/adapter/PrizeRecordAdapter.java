/*
 * RecyclerView adapter showing prize records as rows of title and formatted time, with alternating
 * background colours. It keeps the list it is given without copying or sorting it, so the caller's
 * order is the display order.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synevik.caishen.R;

import app.reward.TaskRecord;
import app.util.DateUtils;

import java.util.List;

public class PrizeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public List<TaskRecord> records;
    public Context context;

    public PrizeRecordAdapter(Context context, List<TaskRecord> records) {
        this.records = records;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrizeRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.turntable_prize_record_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrizeRecordViewHolder prizeHolder = (PrizeRecordViewHolder)holder;
        prizeHolder.nameView.setText(records.get(position).getTitle());
        prizeHolder.timeView.setText(DateUtils.formatTime(records.get(position).getTimestamp()));
        // Odd positions get the yellow shade and even ones white, so rows 0, 1 and 2 show white,
        // yellow, white. Both branches set a colour, so a recycled holder never keeps its old
        // background.
        if (position%2 == 1) {
            prizeHolder.itemView.setBackgroundColor(Color.parseColor("#F9BE41"));
        }else {
            prizeHolder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public int getItemCount() {
        // records must be non-null; a null list throws NullPointerException here.
        return records.size();
    }

    public static class PrizeRecordViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView timeView;

        public PrizeRecordViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.prize_chip_name_tv);
            this.timeView = itemView.findViewById(R.id.prize_chip_time_tv);
        }
    }
}
