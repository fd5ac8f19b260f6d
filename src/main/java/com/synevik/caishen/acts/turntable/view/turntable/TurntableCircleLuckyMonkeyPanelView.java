/*
 * Runs an eight-slot draw panel. setData binds the slots and fills each one with a title, an icon
 * and a background, and startSpin moves a highlight around them. The highlight advances one slot
 * per main-thread Handler message. The start phase shortens the gap between steps, and stopAt
 * switches to the stop phase, which lengthens it. The spin ends when the highlight lands on the
 * target slot at the slowest speed, and then the OnFinishCallback is called. setData must run
 * before startSpin, because panelItems is only filled by bindViews.
 */
package com.synevik.caishen.acts.turntable.view.turntable;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.synevik.caishen.R;

import app.reward.WheelPrizeItem;
import app.reward.OnFinishCallback;

import java.util.ArrayList;
import java.util.List;

public class TurntableCircleLuckyMonkeyPanelView extends FrameLayout {

    public TurntableCirclePanelItemView firstItem;
    public TurntableCirclePanelItemView secondItem;
    public TurntableCirclePanelItemView thirdItem;
    public TurntableCirclePanelItemView fourthItem;
    public TurntableCirclePanelItemView fifthItem;
    public TurntableCirclePanelItemView sixthItem;
    public TurntableCirclePanelItemView seventhItem;
    public TurntableCirclePanelItemView eighthItem;

    /**
     * Message codes for the two phases; every message of either kind advances the highlight by one
     * slot.
     */
    public int startWhat = 1;
    public int stopWhat = 2;

    /**
     * Slot order used by the handler; the entries stay null until bindViews runs.
     */
    public TurntableCirclePanelItemView[] panelItems = new TurntableCirclePanelItemView[8];
    public int currentIndex = 0;
    public int lastIndex = 0;
    public int targetIndex = 0;
    public boolean spinning = false;
    public boolean stopping = false;
    public OnFinishCallback listener;
    public long lastClickTime = 0;
    public List<TurntableCirclePanelItemView> items;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            lastIndex = currentIndex;
            // Pre-increment, then wrap, so from 7 the index becomes 8 % 8 = 0.
            currentIndex = ++currentIndex % 8;

            if (msg.what == startWhat) {
                spinning = true;
                handler.sendEmptyMessageDelayed(startWhat, nextStepDelay());
            } else if (msg.what == stopWhat) {
                // Both conditions are needed. After stopAt the delay climbs from 50 by 10 per
                // step, so it reaches 150 only after ten stop steps. From then on the highlight
                // moves one slot every 150 ms until it reaches targetIndex.
                if (currentIndex == targetIndex && delay == 150) {
                    spinning = false;
                    if(listener != null) {
                        listener.onFinish();
                    }
                } else {
                    handler.sendEmptyMessageDelayed(stopWhat, nextStepDelay());
                }
            }

            // Runs for every message, including the final one, so the target slot stays
            // highlighted when the spin finishes.
            panelItems[lastIndex].setFocus(false);
            panelItems[currentIndex].setFocus(true);
        }
    };

    /**
     * Current gap between steps in milliseconds. startSpin sets it to 80, and nextStepDelay keeps
     * it between 50 and 150.
     */
    public int delay;

    public TurntableCircleLuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TurntableCircleLuckyMonkeyPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(context, R.layout.turntable_circle_view_lucky_mokey_panel, this);
    }

    /**
     * Strips a ".png" suffix and looks the name up among the app package's mipmap resources;
     * Resources.getIdentifier returns 0 when no such resource exists.
     */
    public int getMipmapId(String name, Context context) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name.replace(".png", ""),
                "mipmap", context.getPackageName());
    }

    /**
     * Cancels the pending start-phase steps and begins the stop phase at once. The landing check
     * compares against currentIndex, which only takes values 0..7.
     */
    public void stopAt(int index) {
        this.targetIndex = index;
        stopping = true;
        handler.removeMessages(startWhat);
        handler.sendEmptyMessage(stopWhat);
    }

    /**
     * 从0~7开始
     */
    public void startSpin(final int index, OnFinishCallback listener) {
        this.listener = listener;
        // A call within 500 ms of lastClickTime only refreshes that time and returns. The listener
        // above is stored before this check in every case.
        if(System.currentTimeMillis() < lastClickTime + 500) {
            lastClickTime = System.currentTimeMillis();
            return;
        }
        // Calls during a spin and targets outside 0..7 are ignored.
        if(isSpinning() || index < 0 || index > 7) {
            return;
        }
        spinning = true;
        stopping = false;
        // Start speed: nextStepDelay then gives 70, 60 and 50 ms, and holds at 50 while spinning.
        delay = 80;
        if (handler != null) {
            handler.sendEmptyMessage(startWhat);
            // The stop phase always begins 2400 ms after the start, whatever slot is targeted.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopAt(index);
                }
            }, 2400);
        }
    }

    public boolean isSpinning() {
        return spinning;
    }

    public final void bindViews() {
        items = new ArrayList<>();

        firstItem = findViewById(R.id.item1);
        secondItem = findViewById(R.id.item2);
        thirdItem = findViewById(R.id.item3);
        fourthItem = findViewById(R.id.item4);
        fifthItem = findViewById(R.id.item5);
        sixthItem = findViewById(R.id.item6);
        seventhItem = findViewById(R.id.item7);
        eighthItem = findViewById(R.id.item8);

        // Each slot's icon is turned a further -45 degrees (360 / 8), and the titles of the fourth
        // to sixth slots are turned by 180 degrees.
        firstItem.getAwardsIcon().setRotation(0);
        secondItem.getAwardsIcon().setRotation(-45);
        thirdItem.getAwardsIcon().setRotation(-90);
        fourthItem.getAwardsIcon().setRotation(-135);
        fifthItem.getAwardsIcon().setRotation(-180);
        sixthItem.getAwardsIcon().setRotation(-225);
        seventhItem.getAwardsIcon().setRotation(-270);
        eighthItem.getAwardsIcon().setRotation(-315);
        fourthItem.getAwardsTitle().setRotation(180);
        fifthItem.getAwardsTitle().setRotation(180);
        sixthItem.getAwardsTitle().setRotation(180);

        items.add(firstItem);
        items.add(secondItem);
        items.add(thirdItem);
        items.add(fourthItem);
        items.add(fifthItem);
        items.add(sixthItem);
        items.add(seventhItem);
        items.add(eighthItem);

        // Same order as items, so index i in startSpin matches list element i in setData.
        panelItems[0] = firstItem;
        panelItems[1] = secondItem;
        panelItems[2] = thirdItem;
        panelItems[3] = fourthItem;
        panelItems[4] = fifthItem;
        panelItems[5] = sixthItem;
        panelItems[6] = seventhItem;
        panelItems[7] = eighthItem;
    }

    // Step delay shrinks while spinning and grows while stopping, within 50..150 ms
    public long nextStepDelay() {
        // Example from the spinning speed of 50: the stop phase yields 60, 70, ..., 150, then 150
        // on every later call.
        if (stopping) {
            delay += 10;
            if (delay > 150) {
                delay = 150;
            }
        } else {
            delay -= 10;
            if (delay < 50) {
                delay = 50;
            }
        }
        return delay;
    }

    ///重置动画
    public final void reset() {
        // Clears only the flags; queued messages are removed separately in onDetachedFromWindow.
        spinning = false;
        stopping = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        onWindowAttached();
    }

    @Override
    public void onDetachedFromWindow() {
        reset();
        // Drops all pending steps and the delayed stopAt runnable, so no step or finish callback
        // fires after detach. The handler is then null, which startSpin checks before posting.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDetachedFromWindow();
    }

    public final void onWindowAttached() {
    }

    public void setData(List<WheelPrizeItem> list) {
        bindViews();
        // A list whose size is anything other than exactly 8 is rejected, after the slots have
        // already been bound.
        if (list.size() != 8) {
            throw new RuntimeException("list size is must lessThan 8");
        }
        final Context context = getContext();
        for (int i = 0; i < list.size(); i++) {
            final TurntableCirclePanelItemView item = items.get(i);
            final WheelPrizeItem award = list.get(i);
            // Each slot update is posted to that slot's queue, so the text and images are set on
            // the main thread after setData returns.
            item.post(new Runnable() {
                @Override
                public void run() {
                    item.getAwardsTitle().setText(award.title);
                    Glide.with(TurntableCircleLuckyMonkeyPanelView.this)
                            .load(getMipmapId(award.icon, context))
                            .into(item.getAwardsIcon());
                    Glide.with(TurntableCircleLuckyMonkeyPanelView.this)
                            .load(getMipmapId(award.iconBg, context))
                            .into(item.getAwardsIconBg());
                }
            });
        }
    }
}
