/*
 * Lists the turntable event that ends today and opens it on tap. findTurntableActs reads the
 * locally stored act configs and, using network time, picks the first whose end date falls on the
 * same day; hasActiveActs reuses it to report whether such an act exists. onCreate binds the
 * layout with ButterKnife and then fills a one-column list with that result. finish sets result
 * code 2 before closing, so clickBack and any other call to finish report it.
 */
package com.synevik.caishen.acts.turntable.activitys;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.BaseActivity;
import app.config.ActConfigHelper;
import app.reward.ActConfig;
import app.reward.Analytics;
import app.reward.DebugLog;
import app.reward.NetworkTime;
import app.reward.ToastUtil;
import app.ui.adapter.ExchangeActsAdapter;

import com.synevik.caishen.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.DisplayUtils;

public class TurntableActsActivity extends BaseActivity  {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public ExchangeActsAdapter adapter;

    public static boolean hasActiveActs() {
        List<ExchangeActsAdapter.ActItem> actItems = findTurntableActs();
        return actItems != null && !actItems.isEmpty();
    }

    /**
     * Returns a new list, never null. It is empty when no configs are stored or none ends today,
     * and otherwise holds exactly one item, because the loop returns on the first match.
     */
    public static List<ExchangeActsAdapter.ActItem> findTurntableActs() {
        List<ExchangeActsAdapter.ActItem> actItems = new ArrayList<>();
        List<ActConfig> actConfigsFromLocal = ActConfigHelper.getInstance().getActConfigs();
        if (actConfigsFromLocal == null || actConfigsFromLocal.isEmpty())
            return actItems;
        for (ActConfig act : actConfigsFromLocal) {
            try {
                // A date that fails to parse, or any other exception for one config, is logged and
                // that config is skipped before the loop moves on.
                if (NetworkTime.isSameDay(NetworkTime.getNetworkTime(), ActConfig.dateFormat.parse(act.endDate))) {
                    ExchangeActsAdapter.ActItem actItem = new ExchangeActsAdapter.ActItem();
                    DebugLog.debugLog("正在兑奖的活动Id = " + act.id);
                    // The act id doubles as the item title, and the whole config is kept as the
                    // banner for the click handler.
                    actItem.title = act.id;
                    actItem.banner = act;
                    actItem.type = ExchangeActsAdapter.ActType.TURNTABLE;
                    actItems.add(actItem);
                    return actItems;
                }
            } catch (Exception e) {
                Log.d("=devtag=", "(MainActivity.showActsDialogIfNeed): error= " + e.getLocalizedMessage());
            }
        }
        return actItems;
    }

    public void clickBack(View view) {
        finish();
    }

    @Override
    public void finish() {
        setResult(2);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.turntable_activity_acts);
        // bind must run after setContentView so that the recyclerView field can be found, and
        // before initRecyclerView uses it.
        ButterKnife.bind(this);
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initRecyclerView() {
        List<ExchangeActsAdapter.ActItem> actItems = findTurntableActs();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1,
                RecyclerView.VERTICAL, false));

        adapter = new ExchangeActsAdapter(this, actItems, new ExchangeActsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ExchangeActsAdapter.ActItem item) {
                HashMap params = new HashMap<>();
                // Only a TURNTABLE item with a banner whose type is the string "1" sends the
                // analytics event and opens TurntableActivity for that act id. Any other item,
                // including one with another banner type, only shows a short toast.
                if (item.type == ExchangeActsAdapter.ActType.TURNTABLE && item.banner != null) {
                    params.put("enter", "comacts_turntable_" + item.title);
                    if ("1".equals(item.banner.type)) {
                        Analytics.getInstance().trackWithParams("acts_turntable_entry", params);
                        TurntableActivity.startTurntable(TurntableActsActivity.this, item.banner.id, "兑奖界面", null);

                    }
                    else {
                        ToastUtil.showShortToast("对不起,您的版本过旧,升级版本后才能参加此活动!");
                    }
                }
                else {
                    ToastUtil.showShortToast("对不起,您的版本过旧,升级版本后才能参加此活动!");
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 4dp on every side gives a 4dp outer margin and an 8dp gap between neighbouring
                // items.
                int spacing = Math.round(DisplayUtils.dpToPx(TurntableActsActivity.this, 4f));
                outRect.set(spacing, spacing, spacing, spacing);
            }
        });
    }
}
