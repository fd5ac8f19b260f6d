/*
 * Shows a full-screen dialog of six tappable boxes (or pig images) under rotating lights, with
 * five turns to open them. At construction a random set of luckyBoxCount box ids is chosen.
 * Tapping one of those, or any box on the last turn while nothing has been awarded, sends an award
 * request; its BoxOpenCallback later hides the box and spends the turn. Other taps show a
 * GuessIdiomOpenRedPacketDialog and hide the box and spend the turn at once. A separate loading
 * dialog covers each tap until its outcome is known, and the dialog dismisses itself when the
 * turns reach zero.
 */
package com.synevik.caishen.acts.idioms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.synevik.caishen.R;

import app.config.ConfigStrings;
import app.reward.Analytics;
import app.reward.ConfigStore;
import app.reward.RandomUtils;
import app.reward.SpanUtils;
import app.reward.UserRepository;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuessIdiomLuckyBoxDialog extends Dialog {
    @BindView(R.id.box_left_times)
    public TextView boxLeftTv;
    /**
     * Turns left: five for six boxes, so at least one box is never opened. Only consumeBoxTurn
     * decrements it.
     */
    public int boxLeftCount = 5;
    @BindViews({R.id.box_1_iv, R.id.box_2_iv, R.id.box_3_iv, R.id.box_4_iv, R.id.box_5_iv, R.id.box_6_iv})
    public ImageView[] boxIvList;
    @BindViews({R.id.light_1_iv, R.id.light_2_iv, R.id.light_3_iv, R.id.light_4_iv, R.id.light_5_iv, R.id.light_6_iv})
    public ImageView[] lightIvList;
    @BindView(R.id.header_iv)
    public ImageView headerIv;
    /**
     * Set by BoxOpenCallback on a successful award; while it is false, the last turn is forced to
     * request an award.
     */
    public boolean awarded = false;
    public int boxCount = 0;

    /**
     * Resource ids of the boxes that request an award when tapped; empty when luckyBoxCount is
     * zero or less, all six when it is six or more.
     */
    public List<Integer> luckyBoxIds;

    /**
     * Host activity. Award requests cast it to UserRepository.LoadingIndicator, and the loading
     * and red-packet dialogs are built on it.
     */
    public Activity activity;
    /**
     * Set by the constructor. When true, box images and box wording are used; when false, the six
     * pig images and pig wording.
     */
    public boolean boxMode = true;

    /**
     * The pig array is indexed by box position, so boxIvList must hold no more than six views,
     * which its six bindings ensure.
     */
    public final void updateBoxImages(boolean isBox) {
        headerIv.setImageDrawable(activity.getResources().getDrawable(isBox ? R.mipmap.guessidioms_box_title_ic : R.mipmap.guessidioms_redpacket_title_ic, null));
        int[] pigs = new int[]{
                R.mipmap.guess_idioms_pig1,
                R.mipmap.guess_idioms_pig2,
                R.mipmap.guess_idioms_pig3,
                R.mipmap.guess_idioms_pig4,
                R.mipmap.guess_idioms_pig5,
                R.mipmap.guess_idioms_pig6,
        };
        for (int i = 0; i < boxIvList.length; i++) {
            int imageRes = isBox ? R.mipmap.guessidiom_box : pigs[i];
            boxIvList[i].setImageDrawable(activity.getResources().getDrawable(imageRes, null));
        }
    }

    public GuessIdiomLuckyBoxDialog(Activity context, int luckyBoxCount, boolean boxMode) {
        this(context, R.style.idioms_dialogNoBg_dark, luckyBoxCount, boxMode);
    }


    /**
     * Draws ids without replacement: each pick is removed from allIds so it cannot come up again.
     * For example, a count of 2 yields two different box ids in random order, while 6 or more
     * returns all six in layout order.
     */
    public final List<Integer> pickBoxIds(int luckyBoxCount) {
        List<Integer> ids = new ArrayList<>();
        if (luckyBoxCount <= 0) {
            return ids;
        }
        List<Integer> allIds = new ArrayList<Integer>() {{
            add(R.id.box_1_iv);
            add(R.id.box_2_iv);
            add(R.id.box_3_iv);
            add(R.id.box_4_iv);
            add(R.id.box_5_iv);
            add(R.id.box_6_iv);
        }};
        if (luckyBoxCount >= allIds.size()) {
            return allIds;
        }
        for (int i = 0; i < luckyBoxCount; i++) {
            Integer id = RandomUtils.randomElement(allIds);
            ids.add(id);
            allIds.remove(id);
        }

        return ids;
    }

    /**
     * Views are bound before setContentView and before the lights, label and images are set up,
     * since those steps use the bound fields. The analytics type parameter follows boxMode.
     */
    public GuessIdiomLuckyBoxDialog(Activity context, int theme, int luckyBoxCount, boolean boxMode) {
        super(context, theme);
        HashMap<String, String> params = new HashMap<>();
        params.put("type", boxMode ? "6个宝箱" : "6个金币");
        Analytics.getInstance().trackWithParams("idiom_six_show", params);
        this.boxMode = boxMode;
        this.boxCount = luckyBoxCount;
        luckyBoxIds = pickBoxIds(luckyBoxCount);
        this.activity = context;
        View view = View.inflate(context, R.layout.guessidiomluckyboxdialog_layout, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        getWindow().setBackgroundDrawableResource(R.color.colorBlack);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        startLightAnimation();
        updateLeftTimes(this.boxLeftCount);
        updateBoxImages(boxMode);
    }

    /**
     * Receives taps from the six boxes and the close button. A box tap puts up the loading dialog
     * first; the red-packet branch removes it at once, and the award branch removes it when
     * BoxOpenCallback answers.
     */
    @OnClick({R.id.box_1_iv, R.id.box_2_iv, R.id.box_3_iv, R.id.box_4_iv, R.id.box_5_iv, R.id.box_6_iv, R.id.close_iv})
    public void viewClick(View view) {
        if (view.getId() == R.id.close_iv) {
            dismiss();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", boxMode ? "6个宝箱" : "6个金币");
        Analytics.getInstance().trackWithParams("idiom_six_click", params);
        showLoading("加载中");
        // 非幸运宝箱时打开红包弹窗；最后一次机会且尚未中奖时必定发奖
        if (!luckyBoxIds.contains(view.getId()) && !(boxLeftCount == 1 && !awarded)) {
            dismissLoading();
            GuessIdiomOpenRedPacketDialog dialog = new GuessIdiomOpenRedPacketDialog(activity);
            dialog.setAdLink(boxMode ? ConfigStrings.getBoxAdId() : ConfigStrings.getPigAdId());
            dialog.show();
            // The box is hidden and made unclickable so a later turn cannot open it again.
            hideBox(indexOfBox(view.getId()));
            consumeBoxTurn();
        } else {
            requestAward(indexOfBox(view.getId()));
        }
    }

    /**
     * Maps a box view id to its position in boxIvList and lightIvList, matching the binding order
     * box_1 to box_6; any other id falls through to 5.
     */
    public final int indexOfBox(int boxId) {
        if (boxId == R.id.box_1_iv) {
            return 0;
        } else if (boxId == R.id.box_2_iv) {
            return 1;
        } else if (boxId == R.id.box_3_iv) {
            return 2;
        } else if (boxId == R.id.box_4_iv) {
            return 3;
        } else if (boxId == R.id.box_5_iv) {
            return 4;
        } else {
            return 5;
        }
    }

    /**
     * Sends an award request only when the host is a GuessIdiomActivity, for the currently
     * configured coin amount. The same amount goes to BoxOpenCallback, so its award dialog shows
     * the amount that was requested.
     */
    public final void requestAward(int boxIndex) {
        if (activity instanceof GuessIdiomActivity) {
            int coins = ConfigStore.currentIdiomRedpackCoins();
            UserRepository.submitPunch((UserRepository.LoadingIndicator) activity, "guess_idiom_turn_box_award_task",
                    coins, 0, "成语红包奖励",
                    new BoxOpenCallback(GuessIdiomLuckyBoxDialog.this, boxIndex, coins));
        }
    }

    /**
     * One Animation instance is loaded and shared by all six lights.
     */
    public final void startLightAnimation() {
        Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.idioms_rotate_anim);
        for (int i = 0; i < lightIvList.length; i++) {
            lightIvList[i].startAnimation(rotateAnim);
        }
    }

    /**
     * Pre-decrements so the label shows the remaining count, and at zero the dialog dismisses
     * itself. It is called from the red-packet branch and from BoxOpenCallback.onSuccess, never
     * after a failed request.
     */
    public final void consumeBoxTurn() {
        updateLeftTimes(--boxLeftCount);
        if (boxLeftCount == 0) {
            dismiss();
        }
    }

    /**
     * The parameter shadows the field. Only the count's digits are highlighted in the label; for
     * example, 3 in box mode highlights just the "3".
     */
    public final void updateLeftTimes(int boxLeftCount) {
        String content = "开宝箱机会" + boxLeftCount + "次";
        if (!boxMode) {
            content = "砸金猪机会" + boxLeftCount + "次";
        }
        boxLeftTv.setText(SpanUtils.buildHighlightedTextDefault(content, Color.parseColor("#FFB104"), String.valueOf(boxLeftCount)));
    }

    /**
     * Indexes above 5 are ignored.
     */
    public final void hideBox(int indexAt) {
        if (indexAt > 5) {
            return;
        }
        // The rotation is cleared from this light before hiding so it does not keep animating
        // while invisible; the other lights share the animation and keep turning.
        if (lightIvList[indexAt].getAnimation() != null) {
            lightIvList[indexAt].clearAnimation();
        }
        lightIvList[indexAt].setVisibility(View.INVISIBLE);
        boxIvList[indexAt].setVisibility(View.INVISIBLE);
        boxIvList[indexAt].setClickable(false);
    }


    /**
     * The loading dialog currently on screen, or null; showLoading replaces it and dismissLoading
     * clears it.
     */
    public LoadingDialog loadingDialog;

    /**
     * A plain dialog that must get showContent before show, because requestWindowFeature has to
     * come before setContentView. Once set up, it ignores back presses and outside taps.
     */
    public static class LoadingDialog extends Dialog {
        public LoadingDialog(Context context) {
            super(context);
        }

        public void showContent(View content) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(content);
            getWindow().setBackgroundDrawableResource(R.color.colorBlack);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Nulling the field makes repeat calls harmless; BoxOpenCallback calls this on both success
     * and error.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Skips show while the activity is finishing, since a dialog cannot be attached then. The
     * dialog is still kept in loadingDialog, so dismissLoading works either way.
     */
    public void showLoadingDialog(final LoadingDialog loadingDialog) {
        if (activity.isFinishing()) {
            Log.w("WalkFunActivity", "Cannot display alert when Finishing");
        } else {
            loadingDialog.show();
        }
    }

    /**
     * Builds the loading view in code: a centred spinner and caption in a vertical layout, on a
     * half-transparent black square inside a clear card with 4 dp corners.
     */
    public void showLoading(String text) {
        if (loadingDialog != null) {
            dismissLoading();
        }
        LinearLayout v = new LinearLayout(activity);
        v.setOrientation(LinearLayout.VERTICAL);
        v.setGravity(Gravity.CENTER);

        SpinKitView spinnerView = new SpinKitView(activity);
        spinnerView.setIndeterminateDrawable(SpriteFactory.create(Style.CUBE_GRID));
        spinnerView.setColor(Color.WHITE);

        v.addView(spinnerView);

        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        v.addView(textView);
        // The cast works only because the text view was just added to the LinearLayout, which gave
        // it layout params of that type; the same holds for v inside the RelativeLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(0, DisplayUtils.dpToPx(activity, 16.0F), 0, 0);

        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.addView(v);
        relativeLayout.setBackgroundColor(0x80000000);


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        CardView aCardView = new CardView(activity);
        aCardView.setCardBackgroundColor(0x00000000);
        aCardView.setCardElevation(0);
        aCardView.setRadius(DisplayUtils.dpToPx(activity, 4.0F));
        aCardView.addView(relativeLayout);

        // The square fills the card while the content is set and the dialog is shown; after that
        // it is set to 150 dp each way.
        relativeLayout.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        relativeLayout.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;

        loadingDialog = new LoadingDialog(activity);
        loadingDialog.showContent(aCardView);
        showLoadingDialog(loadingDialog);

        relativeLayout.getLayoutParams().width = DisplayUtils.dpToPx(activity, 150.0F);
        relativeLayout.getLayoutParams().height = DisplayUtils.dpToPx(activity, 150.0F);

    }
}
