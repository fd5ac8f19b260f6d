/*
 * Lists one act's award records in a dialog. The constructor stores the act id, inflates the
 * layout, queries AwardRecordManager once and binds the records to a RecyclerView, showing the
 * empty hint when there are none. Records are read only at construction, so a dialog built earlier
 * does not show later draws.
 */
package com.synevik.caishen.acts.turntable.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synevik.caishen.R;

import app.reward.AwardRecordManager;
import app.reward.TaskRecord;
import app.ui.adapter.PrizeRecordAdapter;

import java.util.List;

/**
 * 我的奖品: the award records of one act, as TurntableHelper.requestLottery stored them.
 */
public class TurntablePrizeRecordDialog extends Dialog {
    /**
     * Must be set before initView runs, since the query uses it.
     */
    public String activityId;

    public TurntablePrizeRecordDialog(Context context, String activityId) {
        super(context);
        this.activityId = activityId;
        initView(context);
    }

    public final void initView(Context context) {
        View view = View.inflate(context, R.layout.turntable_prize_record_dialog_layout, null);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(R.color.colorBlack);
        // Full width, with the height following the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.prize_record_close_iv).setOnClickListener(v -> dismiss());

        // The isEmpty check below requires this list to be non-null.
        List<TaskRecord> records = AwardRecordManager.getInstance().queryByActId(activityId);
        RecyclerView recyclerView = view.findViewById(R.id.prize_record_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new PrizeRecordAdapter(context, records));
        // The hint takes the list's place while nothing has been won.
        view.findViewById(R.id.prize_record_empty_tv).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示弹窗
     */
    public void showDialog() {
        // Shows the dialog as built; the list is not reloaded.
        super.show();
    }
}
