/*
 * Runs a prize-wheel screen for one act, opened by static launchers that pick the running act from
 * the configured ones, or else the nearest upcoming one, or else the most recently started one.
 * onCreate binds the views and builds a self-scrolling list of names and a two-column chip grid.
 * bindActTime then shows the act's dates and decides whether the screen opens for play or shows a
 * notice dialog, and loadActConfig loads the act's images and wheel prizes. A tap on the wheel
 * button passes a click throttle, then the act's stored draw count leads to a draw at once, to a
 * dialog that grants a draw, or to a cooldown dialog. A draw result spins the wheel to the slot
 * recorded in prizeIndexMap and hands the prize to LotteryResultHandler. Leaving the screen can be
 * held back by an exit guide until that guide is dismissed through its callback.
 */
package com.synevik.caishen.acts.turntable.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.synevik.caishen.R;
import com.synevik.caishen.acts.base.ActExitGuideDialog;
import com.synevik.caishen.acts.turntable.dialog.TurntableActivityRuleDialog;
import com.synevik.caishen.acts.turntable.dialog.TurntableCoolingDialog;
import com.synevik.caishen.acts.turntable.dialog.TurntableGetLotteryCountDialog;
import com.synevik.caishen.acts.turntable.dialog.TurntablePrizeRecordDialog;
import com.synevik.caishen.acts.turntable.view.turntable.TurntableCircleLuckyMonkeyPanelView;

import app.base.BaseActivity;
import app.config.ActConfigHelper;
import app.config.TurntableCloudConfig;
import app.reward.Analytics;
import app.reward.AwardItem;
import app.reward.ActConfig;
import app.reward.CacheKeys;
import app.reward.LotteryResultHandler;
import app.reward.LuckyUserAdapter;
import app.reward.NetworkTime;
import app.reward.RewardVideoManager;
import app.reward.SharedPrefs;
import app.reward.ToastUtil;
import app.reward.TurntableActDialog;
import app.reward.TurntableChipAdapter;
import app.reward.TurntableHelper;
import app.reward.WheelPrizeItem;
import app.util.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TurntableActivity extends BaseActivity {

    /**
     * Reposts itself every 4 seconds once started, so onDestroy has to remove it.
     */
    public Runnable autoScrollRunnable;
    public String actId;
    public TurntableChipAdapter adapter;
    /**
     * Maps each award id to its slot on the wheel; it stays null until setupWheelPrizes runs with
     * a non-empty list.
     */
    public Map<String, Integer> prizeIndexMap;
    /**
     * Static, so the throttle in isClickTooFast is shared by every instance of this screen; the
     * start value of -1 lets the first tap through.
     */
    public static long lastClickTime = -1;
    /**
     * Fixed display names handed to the horizontal auto-scrolling list built in initScrollList.
     */
    public static final String[] luckyUserNames = {"\u5218***", "\u8ff7\u5931\u96e8\u6a31\u82b1", "\u6e38\u5ba2iii0q59v",
            "\u98de\u4e3e***", "\u6e38\u5ba2s9t478p8", "\u6e38\u5ba2rk5jnd6u", "\u6e38\u5ba20hll2bm1",
            "\u6e38\u5ba2z4y2ruhn", "\u6e38\u5ba28qj5ahvi", "\u6e38\u5ba25hasi240", "\u72ec\u5b50\u9ebb***",
            "\u53ea\u662f\u4f60\u4e0d***", "\u6e38\u5ba28jq27hed", "\u6e38\u5ba27z2vq981", "\u6e38\u5ba2lzrkfiru",
            "\u6e38\u5ba223j00pho", "\u5fe0***", "\u6e38\u5ba2o3tr19jb", "\u4e00\u5fc3\u4e0d***",
            "\u5feb\u4e50\u65e5***", "\u6e38\u5ba26rf2ndil", "\u6e38\u5ba21c016n6a", "\u5e78\u798f***",
            "\u6e38\u5ba29syhhyjm", "\u6e38\u5ba2njbvq014", "\u6e38\u5ba2mu9zfa9g", "\u597d\u5fc3\u60c5***",
            "\u6c5f\u5c71\u5982\u753b***", "\u6e38\u5ba2bso4vzmk", "\u6e38\u5ba2l95ceogy", "\u6e38\u5ba283wao4aw",
            "\u6e38\u5ba2fmee1ljd", "\u6e38\u5ba2vqhjhmqi", "\u00b0\u7981\u5fcc***", "\u6f47\u6d12\u8001\u592a***",
            "\u6e38\u5ba2xtk6thvc", "\u6e38\u5ba2ud93cw64", "A~\u5fae\u75de\u5973***", "\u6e38\u5ba27cqv2wue",
            "\u554a\u5b81***", "\u6e38\u5ba2euud1et2", "\u6e38\u5ba2grnmy2fl", "\u6e38\u5ba2tdy4u4su",
            "\u6e38\u5ba2wnpfwk7k", "\u6e38\u5ba28nze8olq", "\u6e38\u5ba2ttxjps8c", "\u94b1\u67ab***",
            "\u6e38\u5ba20k0sfvgm", "\u6e38\u5ba2ri4djfnt", "\u6e38\u5ba2pnb59nzd", "\u6e38\u5ba2cxy28qnu",
            "\u6e38\u5ba2sa44c8to", "\u6e38\u5ba2qlptpq9j", "\u6e38\u5ba2hac3p9zl", "\u6e38\u5ba2uzpgnikh",
            "\u6e38\u5ba2sh6dws7t", "\u6e38\u5ba21z2y2qak", "\u8349\u4e0a***", "\u6e38\u5ba232bc9fuf",
            "\u6e38\u5ba2c920xq4y", "\u6e38\u5ba2aiihyjc0", "\u5954\u8dd1***", "\u6e38\u5ba2vtlo52o2",
            "\u5f00\u5fc3***", "\u6e38\u5ba2vswq5fyl", "\u6e38\u5ba2tvgpj9hi", "\u6e38\u5ba2ieupg6o8",
            "\u6e38\u5ba23fy3sdb6", "\u6e38\u5ba2f0zjay97", "\u6e38\u5ba2x2jk4fsu", "\u6e38\u5ba24y34wmmh",
            "\u6e38\u5ba2vyettjil", "\u6e38\u5ba25yhz1rft", "\u60c5\u62fd\u5c11***", "\u6e38\u5ba24dbkktup",
            "\u6e38\u5ba23szfqy5w", "\u6e38\u5ba298om533a", "\u5f80\u4e8b\u5982***", "\u6e38\u5ba2ltqu4awv",
            "\u6e38\u5ba2jrjgpvr0", "\u6e38\u5ba2s349fu4u", "\u6e38\u5ba2yoh5pjax", "\u5531\u75db\u5f7b\u5fc3***",
            "\u5b64\u6795\u96be***", "eleuen...", "\u6e38\u5ba2xnzclt4y", "\u6e38\u5ba2jzrml2s9",
            "\u6e38\u5ba2749663h1", "\u963f\u5b9d***", "\u6e38\u5ba2x7kx2v7p", "\u4e0d\u52a8\u51a5***",
            "\u6e38\u5ba2ar6ih10r", "\u8bb8\u5fd7***", "\u6e38\u5ba285th11le", "\u6e38\u5ba2emiqhc00", "\u6c88****",
            "\u6e38\u5ba2k9r0uogu", "\u6e38\u5ba23rh4w6on", "\u5c06\u5c31***", "\u6e38\u5ba23pz5j6xy",
            "\u6e38\u5ba27xshm798", "\u5fc3\u60c5\u7f8e\u7f8e***", "\u7406\u667a\u505a\u4eba***",
            "\u6e38\u5ba26vsv0xfw", "\u9146\u90fd\u5927***", "\u963f***", "\u6e38\u5ba2yh2id71l",
            "\u6e38\u5ba2vk65xpm7", "\u6e38\u5ba2y1jipxvn", "\u6e38\u5ba2lkpehj70", "\u6e38\u5ba2kkf1q9la",
            "\u6e38\u5ba2yeph54zl", "\u6e38\u5ba2sf2r0z3l", "\u6e38\u5ba2pswz24v4", "\u6e38\u5ba25qojtfjf",
            "\u6e38\u5ba2qowbsxdr", "\u5f00\u5fc3\u6bcf\u4e00***", "\u6e38\u5ba20c5yoj7e", "\u6e38\u5ba233hwsz2j",
            "\u6e38\u5ba2e5t37myt", "\u6e38\u5ba2pw51vzdb", "\u6e38\u5ba2npiv5fii", "\u6e38\u5ba22afqj333",
            "\u6e38\u5ba2k6ospba9", "\u6e38\u5ba2to26auxa", "\u770b\u89c1\u4f60\u5c31\u8138***", "\u6e38\u5ba2ze27nmiw",
            "\u6e38\u5ba2tf91dx3c", "\u6b66\u963f***", "\u6e38\u5ba2eiozhmfx", "\u6e38\u5ba2b4cx777c",
            "\u6e38\u5ba2kdnjrnzr", "\u6e38\u5ba27gt4e8ke", "\u6e38\u5ba2qthby0w5", "\u6e38\u5ba2xrx3imi9",
            "\u6e38\u5ba2TimerHandlerearuq", "\u6e38\u5ba2k90yxaig", "\u949f****", "\u6e38\u5ba2e46mj787",
            "\u6e38\u5ba2967w0kyl", "\u6e38\u5ba2fycql7n9", "\u6e38\u5ba2540hzebr", "\u6e38\u5ba20os3uoz8",
            "\u6e38\u5ba2x0rg2gk7", "\u7231\u4e24\u4e2a\u513f\u5b50***", "\u6e38\u5ba2jrejkaua", "\u6e38\u5ba2smymicn8",
            "\u6e38\u5ba2mf5b8yul", "\u6e38\u5ba2j7tucaw3", "\u6e38\u5ba26ktyvesl", "\u6e38\u5ba2nuigtu6w",
            "\u6e38\u5ba21g8tltj8", "\u6e38\u5ba2jvvxy35q", "\u6e38\u5ba2fnbpcy57", "\u6e38\u5ba213h0eoqh",
            "\u6e38\u5ba2dtg31u3n", "\u6e38\u5ba2569zwg1h", "\u6e38\u5ba2u035cg40", "\u6e38\u5ba2zhxfps3z",
            "\u6e38\u5ba2tghr8kgl", "\u6e38\u5ba24tkijfps", "\u6e38\u5ba24nqv5ccy", "\u6e38\u5ba2hrh45ndg",
            "\u6e38\u5ba2e4znhkj8", "\u6e38\u5ba2azmpblfr", "\u6e38\u5ba25svcq22v", "\u6e38\u5ba242mf0kjn",
            "\u6e38\u5ba2d8545f1k", "\u503e\u661f\ue030\u300e***", "\u6e38\u5ba2o3k7h8td", "\u6e38\u5ba21zyenb2p",
            "\u6e38\u5ba2gc3d8qyv", "\u6e29\u67d4***", "\u6e38\u5ba2y5zg7x7f", "\u6e38\u5ba21wq5mxfn",
            "\u6e38\u5ba2felejgvf", "\u6e38\u5ba2lc9q5lks", "\u6e38\u5ba2tglm3ozq", "\u6e38\u5ba2a7na0eb2",
            "\u6e38\u5ba2755rbv98", "\u6e38\u5ba29kc2cjon", "\u6e38\u5ba2s2odmnxe", "\u6e38\u5ba2g9crwfsi",
            "\u6e38\u5ba2nu47ukj5", "\u6e38\u5ba2em1iylyv", "\u6e38\u5ba29jpbj5wd", "\u6e38\u5ba2xkldtn9r",
            "\u6e38\u5ba21597stgw", "\u6e38\u5ba2hamir1zx", "\u6e38\u5ba2vpvmy8gx", "\u6e38\u5ba2enyc51fw",
            "\u52c7****", "\u6e38\u5ba2djiilxl3", "\u6e38\u5ba2y7o3kr1z", "\u6e38\u5ba2a4bkq186",
            "\u6e38\u5ba2lsvmwlsl", "\u6e38\u5ba2n4y7a73a", "\u6e38\u5ba2wni3zhv5", "\u6e38\u5ba2zeysrdzo"};

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back arrow goes through the overridden finish, so it is subject to the exit guide as
        // well.
        finish();
    }

    /**
     * Turns a config image name into a mipmap resource id by dropping the .png suffix, so a name
     * such as bg.png is looked up as bg; getIdentifier returns 0 when no such resource exists.
     */
    public int getImageResId(String imageName) {
        Context mContext = getBaseContext();
        return getResources().getIdentifier(imageName.replace(".png", ""), "mipmap", mContext.getPackageName());
    }

    public final void setupWheelPrizes(List<AwardItem> awardList, String wheelPrizeBgName) {
        // A null or empty list leaves the wheel and prizeIndexMap exactly as they were.
        if (awardList == null || awardList.isEmpty()) {
            return;
        }
        ArrayList<WheelPrizeItem> itemList = new ArrayList<>();
        prizeIndexMap = new HashMap<>();
        // The list position becomes the wheel slot, so the order of prizes in the config sets the
        // wheel layout; if two awards share an id, the later index wins in the map.
        for (int index = 0; index < awardList.size(); index++) {
            AwardItem item = awardList.get(index);
            itemList.add(new WheelPrizeItem(item.awardName, item.iconUrl, wheelPrizeBgName));
            prizeIndexMap.put(item.awardId, index);
        }
        circleLuckyMonkeyPanelView.setData(itemList);
    }

    @BindView(R.id.v_cover)
    public View vCover;

    @BindView(R.id.iv_act_bg)
    public ImageView ivActBg;

    @BindView(R.id.nine_wheel_bg)
    public ImageView nineWheelBg;

    @BindView(R.id.summer_title)
    public ImageView summerTitle;

    @BindView(R.id.summer_collect_debris_desc_imageView)
    public ImageView collectTitleIV;

    @BindView(R.id.CircleLuckyMonkeyPanelView)
    public TurntableCircleLuckyMonkeyPanelView circleLuckyMonkeyPanelView;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.summer_activity_start_time_textView)
    public TextView startTimeTextView;

    @BindView(R.id.summer_activity_exchange_time_textView)
    public TextView exchangeTimeTextView;

    @BindView(R.id.summer_lottery_chance_textView)
    public TextView summerLotteryChanceTextView;

    public void bindActTime(String actId) {
        Date startDate = TurntableHelper.getLotteryStartDate(actId);
        Date endDate = TurntableHelper.getLotteryEndDate(actId);
        Date exchangeDate = TurntableHelper.getExchangeStartDate(actId);
        Date actEndDate = TurntableHelper.getActEndDate(actId);
        // Only the start date is checked for null before all four dates are read.
        if (startDate == null) {
            return;
        }
        long startTime = startDate.getTime();
        long endTime = endDate.getTime();
        long exchangeTime = exchangeDate.getTime();
        long actEndTime = actEndDate.getTime();
        String lotteryTimeText = String.format("\u62bd\u5956\u65f6\u95f4\uff1a%1$s-%2$s", DateUtils.formatTime(startTime, DateUtils.TIME_FORMAT),
                DateUtils.formatTime(endTime, DateUtils.TIME_FORMAT));
        startTimeTextView.setText(lotteryTimeText);
        exchangeTimeTextView.setText(String.format("\u5151\u5956\u65f6\u95f4%1$s",
                DateUtils.formatTime(exchangeTime, DateUtils.TIME_FORMAT)));

        Date date = NetworkTime.getCurrentDate();
        // True unless now lies strictly between the lottery start and the act end, so a time equal
        // to either bound counts as ended.
        boolean isActEnd = !(date.after(new Date(startTime)) && date.before(new Date(actEndTime)));

        boolean shouldLock = shouldLockLottery();
        // The result goes into the static lotteryLocked flag, which onNineWheelGoClicked also
        // writes.
        lotteryLocked = shouldLock || isActEnd;

        long currentMidNight = DateUtils.getDayStart(date);
        // Compares against the start of today, not the current time: an act whose start time is
        // later today, or whose end fell before today's start, takes the else branch, gets the
        // notice dialog and has the name list hidden.
        if (startTime <= currentMidNight && actEndTime >= currentMidNight) {
            luckyUserRecyclerView.setVisibility(View.VISIBLE);
            refreshLotteryChance();
            showActPopup();
        } else {
            TurntableActDialog dialog = new TurntableActDialog(this, actId);
            dialog.setTime(lotteryTimeText);
            dialog.show();
            luckyUserRecyclerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Decides by the first act whose window holds now and whose end day is not today: it is locked
     * when that act's stored draw count has reached the daily maximum. With no configs, or no such
     * act, it returns true. An act whose dates fail to parse is logged and skipped.
     */
    public static boolean shouldLockLottery() {
        List<ActConfig> actConfigs = ActConfigHelper.getInstance().getActConfigs();

        if (actConfigs == null || actConfigs.isEmpty()) {
            return true;
        }
        for (ActConfig item : actConfigs) {
            try {
                Date startDate = ActConfig.dateFormat.parse(item.startDate);
                Date endDate = ActConfig.dateFormat.parse(item.endDate);
                Date date = NetworkTime.getCurrentDate();

                if (!(date.after(startDate) && date.before(endDate)) || NetworkTime.isSameDay(date, endDate)) {
                    continue;
                }
                return TurntableHelper.getDrawCount(item.id)
                        >= TurntableHelper.getMaxTimesPerDay();
            } catch (Exception e) {
                Log.d("=summerzhou=", "(MainActivity.showActsDialogIfNeed): error= " + e.getLocalizedMessage());
            }
        }
        return true;
    }

    public static void launch(Activity activity, String fromPage) {
        // Passes no launch source, so startTurntable adds no LAUNCH_FROM_NAME extra.
        launchClosestAct(activity, fromPage, null);
    }

    // Opens the running act, else the nearest upcoming one, else the most recently started one.
    public static void launchClosestAct(Activity activity, String fromPage, String launchFromName) {
        List<ActConfig> actConfigs = ActConfigHelper.getInstance().getActConfigs();

        List<ActConfig> futureActs = new ArrayList<>();
        List<ActConfig> passedActs = new ArrayList<>();

        // Millisecond gaps from now; the zero start values are only placeholders, because the
        // first candidate with a non-empty id replaces them while actId is still empty.
        long earliestFutureTime = 0;
        long latestPassTime = 0;
        String actId = null;

        if (actConfigs != null && !actConfigs.isEmpty()) {
            for (ActConfig item : actConfigs) {
                try {
                    Date startDate = ActConfig.dateFormat.parse(item.startDate);
                    Date endDate = ActConfig.dateFormat.parse(item.endDate);
                    Date date = NetworkTime.getCurrentDate();

                    // An act running now opens at once unless today is its end day. Such an act
                    // then lands in the passed list below, because its start is before now.
                    if ((date.after(startDate) && date.before(endDate)) && !NetworkTime.isSameDay(date, endDate)) {
                        startTurntable(activity, item.id, fromPage, launchFromName);
                        return;
                    }

                    // An act that starts at exactly the current instant goes into neither list.
                    if (startDate.after(date)) {
                        futureActs.add(item);
                    }

                    if (startDate.before(date)) {
                        passedActs.add(item);
                    }
                } catch (Exception e) {
                    // A config whose dates fail to parse is logged and takes no part in any of the
                    // three choices.
                    Log.d("=summerzhou=", "(MainActivity.showActsDialogIfNeed): error= " + e.getLocalizedMessage());
                }
            }
        }

        // Keeps the smallest gap from now to the start, so acts starting in 2 and in 5 days pick
        // the 2-day one.
        for (ActConfig item : futureActs) {
            try {
                Date startDate = ActConfig.dateFormat.parse(item.startDate);
                Date date = NetworkTime.getCurrentDate();

                if (TextUtils.isEmpty(actId)) {
                    actId = item.id;
                    earliestFutureTime = startDate.getTime() - date.getTime();
                } else {
                    long temp = startDate.getTime() - date.getTime();
                    if (earliestFutureTime > temp) {
                        actId = item.id;
                        earliestFutureTime = temp;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(actId)) {
            startTurntable(activity, actId, fromPage, launchFromName);
            return;
        }

        // Only reached when no future act was chosen; the smallest time since the start wins, so
        // an act that began 1 day ago beats one that began 10 days ago.
        for (ActConfig item : passedActs) {
            try {
                Date startDate = ActConfig.dateFormat.parse(item.startDate);
                Date date = NetworkTime.getCurrentDate();
                if (TextUtils.isEmpty(actId)) {
                    actId = item.id;
                    latestPassTime = date.getTime() - startDate.getTime();
                } else {
                    long temp = date.getTime() - startDate.getTime();
                    if (latestPassTime > temp) {
                        actId = item.id;
                        latestPassTime = temp;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(actId)) {
            startTurntable(activity, actId, fromPage, launchFromName);
        } else {
            // When nothing qualifies, including a missing or empty config list, only a toast is
            // shown.
            ToastUtil.showShortToast("\u4e3b\u4e0a, \u6d3b\u52a8\u6b63\u5728\u706b\u901f\u8d76\u6765\u7684\u8def\u4e0a~");
        }
    }

    /**
     * Logs an entry event carrying the source page before opening the screen; ACT_ID is what
     * onCreate reads back, and LAUNCH_FROM_NAME is only added when it is non-empty.
     */
    public static void startTurntable(Activity activity, String actId, String fromPage, String launchFromName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("enter", fromPage);
        Analytics.getInstance().trackWithParams("lottery_entry", map);
        Intent intent = new Intent(activity, TurntableActivity.class);
        intent.putExtra("ACT_ID", actId);
        if (!TextUtils.isEmpty(launchFromName))
            intent.putExtra("LAUNCH_FROM_NAME", launchFromName);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, and actId must be read before initViews
        // because both adapters are built with it; bindActTime in turn needs
        // luckyUserRecyclerView, which initViews looks up.
        setContentView(getLayoutId());
        actId = getIntent().getStringExtra("ACT_ID");
        ButterKnife.bind(this);
        initViews();
        bindActTime(actId);
        loadActConfig(actId);
    }

    public int getLayoutId() {
        return R.layout.turntable_activity_layout;
    }

    public RecyclerView luckyUserRecyclerView;
    /**
     * Width of the name list after its first layout; it stays 0 until then, so any scroll tick
     * that fires earlier moves nothing.
     */
    public int scrollWidth = 0;
    public boolean pendingRefresh = false;
    /**
     * Set only when the exit guide is dismissed through its callback; once true, finish no longer
     * offers the guide.
     */
    public boolean exitGuideDismissed = false;

    public void initViews() {
        // The loading dialog and the cover are both cleared by hideCover after a fixed one second,
        // whether or not the config loads.
        showLoadingDialog("\u52a0\u8f7d\u4e2d");
        luckyUserRecyclerView = findViewById(R.id.lucky_user_scroll_RecyclerView);
        initScrollList();
        findViewById(R.id.nine_wheel_go).setOnClickListener(this::onNineWheelGoClicked);
        // Two chip columns, scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        adapter = new TurntableChipAdapter(this, actId);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 5 dp of space on every side of each chip, so two neighbouring chips sit 10 dp
                // apart.
                int space = Math.round(dpToPx(getResources(), 5.0f));
                outRect.set(space, space, space, space);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.postDelayed(this::hideCover, 1000);
    }

    public final float dpToPx(Resources resources, float dp) {
        // Adds 0.5 for rounding: with a density of 3.0, 5 dp gives 15.5, which Math.round in the
        // item decoration turns into 16 px.
        return dp * resources.getDisplayMetrics().density + 0.5f;
    }

    public final void initScrollList() {
        LuckyUserAdapter adapter = new LuckyUserAdapter(getLuckyUserNames(), actId);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        luckyUserRecyclerView.setLayoutManager(manager);
        luckyUserRecyclerView.setAdapter(adapter);
        luckyUserRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself so the width is captured once, right after the first layout.
                luckyUserRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollWidth = luckyUserRecyclerView.getWidth();
            }
        });
        autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick scrolls one full list width with an accelerating motion and reposts
                // itself 4 seconds later; the first tick runs 2.2 seconds after setup.
                luckyUserRecyclerView.smoothScrollBy(scrollWidth, 0, new AccelerateInterpolator());
                luckyUserRecyclerView.postDelayed(this, 4000);
            }
        };
        luckyUserRecyclerView.postDelayed(autoScrollRunnable, 2200);
    }

    public final List<String> getLuckyUserNames() {
        return Arrays.asList(luckyUserNames);
    }

    public void hideCover() {
        vCover.setVisibility(View.GONE);
        dismissLoading();
    }

    public boolean isClickTooFast() {
        long currentTimeMillis = System.currentTimeMillis();
        // Rejects a tap that comes within 500 ms of the previous one, and records every tap,
        // rejected or not: taps at 0, 300 and 700 ms let only the first through, because the gap
        // for 700 is measured from 300.
        boolean result = currentTimeMillis - lastClickTime <= 500;
        lastClickTime = currentTimeMillis;
        return result;
    }

    /**
     * Static flag written by bindActTime and set on each tap that passes the throttle.
     */
    public static boolean lotteryLocked = false;

    public final void onNineWheelGoClicked(View view) {
        if (isClickTooFast() == true) {
            return;
        }

        // Set before the spin check, so a tap that is ignored because the wheel is turning still
        // leaves the flag set.
        lotteryLocked = true;

        if (circleLuckyMonkeyPanelView.isSpinning()) {
            return;
        }

        Analytics.getInstance().trackSimple("lottery_click");

        int drawCount = TurntableHelper.getDrawCount(actId);

        if (drawCount == 11) {
            // A count of 11 is only logged here; it then falls to the last branch like any other
            // count not matched below.
            Analytics.getInstance().trackSimple("lottery_finish_12_times");
        }

        // Branches on the stored count: 12 and 13 only show a toast, counts below 3 draw straight
        // away, 3 asks for a draw without the ad flag, 6 and 9 first check the cooldown, and every
        // other count asks with the ad flag.
        if (drawCount == 12) {
            ToastUtil.showShortToast("\u4eca\u65e5\u62bd\u5956\u6b21\u6570\u5df2\u8fbe\u4e0a\u9650,\u60a8\u4e0d\u80fd\u518d\u62bd\u5956\u4e86");
        } else if (drawCount == 13) {
            ToastUtil.showShortToast("\u6d3b\u52a8\u8fd8\u672a\u5f00\u542f!");
        } else if (drawCount < 3) {
            requestLottery();
        } else if (drawCount == 6 || drawCount == 9) {
            long coolingTime = TurntableHelper.getCoolingDuration(actId);
            long nowTime = DateUtils.currentTimeMillis();
            long lastPlayTime = SharedPrefs.getLong("prePlayNineWheelTime", 0);
            // Cooldown left since the last draw request: a 300000 ms cooldown with the last
            // request 100000 ms ago leaves 200000 ms and shows the cooling dialog. With no stored
            // time, the default of 0 makes the elapsed span the whole clock value and opens the
            // draw dialog; a remainder of exactly 0 still counts as cooling.
            long remainingTime = coolingTime - (nowTime - lastPlayTime);
            if (remainingTime < 0) {
                showGetLotteryCountDialog(true);
            } else {
                TurntableCoolingDialog dialog = new TurntableCoolingDialog(this, remainingTime, actId);
                dialog.showAndTrack();
            }
        } else if (drawCount == 3) {
            showGetLotteryCountDialog(false);
        } else {
            showGetLotteryCountDialog(true);
        }
    }

    public final void showGetLotteryCountDialog(boolean showAd) {
        // Skips the dialog and draws at once when the act reports draws as unlocked; otherwise
        // only the dialog's success callback starts a draw, and a failure leaves the screen as it
        // is.
        if (TurntableHelper.isDrawUnlocked(actId)) {
            requestLottery();
            return;
        }

        TurntableGetLotteryCountDialog dialog = new TurntableGetLotteryCountDialog(this, actId);
        dialog.setListener(new TurntableGetLotteryCountDialog.LotteryCountListener() {
            @Override
            public void onSuccess() {
                requestLottery();
            }

            @Override
            public void onFailed() {
            }
        });
        dialog.showDialog(showAd, this);
    }

    public final void requestLottery() {
        int drawCount = TurntableHelper.getDrawCount(actId);
        // Shows the chances left once this draw is used: a count of 4 gives 8, shown as 7, and a
        // count of 12 or more shows 0.
        int chanceCount = 12 - drawCount;
        long remaining = chanceCount > 0 ? chanceCount - 1 : 0;
        summerLotteryChanceTextView.setText(String.valueOf(remaining));
        showLoadingDialog("\u6b63\u5728\u52a0\u8f7d\u4e2d...");

        TurntableHelper.requestDraw(this, actId, this::onLotteryResult);
        // Stamped when the request is sent, not when the result arrives, so the cooldown counts
        // from the request whatever it yields; the key is the same for every act.
        SharedPrefs.putLong("prePlayNineWheelTime", DateUtils.currentTimeMillis());
    }

    /**
     * Called back by requestDraw. A null item means no prize, so the chance count is recomputed
     * from storage and the message is shown as a toast.
     */
    public void onLotteryResult(AwardItem item, String msg) {
        dismissLoading();
        if (item != null) {
            // The index comes from prizeIndexMap, which setupWheelPrizes builds. If the config
            // failed to load, or the prize id is not on the wheel, there is no slot to spin to and
            // the prize is handed out at once.
            Integer prizeIndex = prizeIndexMap == null ? null : prizeIndexMap.get(item.awardId);
            if (prizeIndex == null) {
                new LotteryResultHandler(this, item).onFinish();
                return;
            }
            // The handler is passed to the spin here, while the no-slot path above calls onFinish
            // on it straight away.
            circleLuckyMonkeyPanelView.startSpin(prizeIndex, new LotteryResultHandler(this, item));
        } else {
            refreshLotteryChance();
            ToastUtil.showShortToast(msg);
        }
    }

    public final void refreshLotteryChance() {
        int drawCount = TurntableHelper.getDrawCount(actId);
        int chanceCount = 12 - drawCount;
        // Clamps at 0, so a count of 13 gives -1 and is shown as 0; the chip grid is reloaded
        // afterwards.
        chanceCount = chanceCount < 0 ? 0 : chanceCount;
        summerLotteryChanceTextView.setText(String.valueOf(chanceCount));
        adapter.refreshData();
    }

    public final void showActPopup() {
        String sessionKey = CacheKeys.getSessionKey(actId);
        // Asks RewardVideoManager to load the act's reward video under its session key when
        // needed; bindActTime calls this only when the act is open today.
        RewardVideoManager.loadIfNecessary(sessionKey, this);
    }

    @OnClick({R.id.summer_rule, R.id.summer_reward})
    public void onViewClicked(View view) {
        // Both buttons open a dialog for the current act; only the reward-record button logs an
        // event.
        switch (view.getId()) {
            case R.id.summer_rule:
                new TurntableActivityRuleDialog(this, actId).showDialog();
                break;
            case R.id.summer_reward:
                Analytics.getInstance().trackSimple("lottery_my_gift");
                new TurntablePrizeRecordDialog(this, actId).showDialog();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoScrollRunnable != null && luckyUserRecyclerView != null) {
            // Stops the self-reposting scroll runnable; without this it would keep firing on the
            // list after the screen is gone.
            luckyUserRecyclerView.removeCallbacks(autoScrollRunnable);
        }
    }

    @Override
    public void finish() {
        if (exitGuideDismissed == false) {
            // While the guide has not been dismissed, a true return from showExitGuide cancels
            // this finish. The guide's callback only sets the flag and does not finish, so the
            // user has to leave again.
            if (ActExitGuideDialog.showExitGuide(this, 1,
                    this::onExitGuideDismissed))
                return;
        }

        checkLaunchFromExitGuide(false);

        super.finish();
    }

    public void onExitGuideDismissed(ActExitGuideDialog dialog) {
        dialog.dismiss();
        exitGuideDismissed = true;
        checkLaunchFromExitGuide(true);
    }

    public final void checkLaunchFromExitGuide(boolean fromExitGuide) {
        String launchFromName = getIntent().getStringExtra("LAUNCH_FROM_NAME");
        boolean launchFromExitGuide = TextUtils.equals(launchFromName, "ActExitGuideDialog");
    }

    public final void loadActConfig(String actId) {
        TurntableCloudConfig config = ActConfigHelper.getInstance().getConfigAs(actId,
                TurntableCloudConfig.class);
        // On a missing config only a toast is shown: the images stay unset and prizeIndexMap stays
        // null, which sends every later prize down the no-slot path in onLotteryResult.
        if (config == null) {
            ToastUtil.showShortToast("\u5bf9\u4e0d\u8d77,\u83b7\u53d6\u8fdc\u7a0b\u914d\u7f6e\u5931\u8d25,\u60a8\u53ef\u4ee5\u9000\u51fa\u91cd\u8bd5~");
            return;
        }

        // Each of the four images takes its resource name from the config and resolves it through
        // getImageResId.
        Glide.with(this)
                .load(getImageResId(config.mainPageBg))
                .into(ivActBg);

        Glide.with(this)
                .load(getImageResId(config.mainPageTurntableBg))
                .into(nineWheelBg);

        Glide.with(this)
                .load(getImageResId(config.mainpageTitleHint))
                .into(summerTitle);

        Glide.with(this)
                .load(getImageResId(config.mainpageCollectTitleIcon))
                .into(collectTitleIV);

        // luckyUserRecyclerView must already exist here, which holds because onCreate runs
        // initViews before this method.
        luckyUserRecyclerView.setBackground(config.createCornerBackground(this, 20));

        // Built last, from the award list and one background name that every wheel slot shares.
        setupWheelPrizes(config.cloudAwards, config.turntableAwardBg);
    }
}
