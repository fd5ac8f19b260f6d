/*
 * Shows a 4x4 grid of characters in which two lines cross at one blank cell, together with eight
 * answer views, and reports the player's pick to a listener. The constructor inflates the layout,
 * fills the grid with sixteen empty cells and leaves the answers unclickable. updateData checks
 * its inputs, builds the grid with buildAdapterData, fills the eight answer texts, makes them
 * clickable and records the expected answer; data that forms no grid resets the view to the blank
 * state. onAnswerClicked passes the tapped text with correctAnswer to the listener, and showTip
 * hands a tip to the adapter.
 */
package com.synevik.caishen.acts.idioms;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reward.GuessIdiomAdapter;
import app.reward.IdiomViewClickListener;

import com.synevik.caishen.R;

import java.util.ArrayList;
import java.util.List;

public class GuessIdiomView extends LinearLayout {
    public RecyclerView recyclerView;
    public TextView answer1Tv;
    public TextView answer2Tv;
    public TextView answer3Tv;
    public TextView answer4Tv;
    public TextView answer5Tv;
    public TextView answer6Tv;
    public TextView answer7Tv;
    public TextView answer8Tv;
    public GuessIdiomAdapter adapter;

    public String correctAnswer;
    public OnAnswerSelectedListener listener;

    /**
     * Sixteen empty type-0 cells, created lazily by getBlankDatas and reused; the same list goes
     * to the adapter at start and again whenever buildAdapterData finds no crossing.
     */
    public List<GuessIdiomAdapter.CharItem> blankDatas;

    public interface OnAnswerSelectedListener {
        void onAnswerSelected(String selectedAnswer, String idiom);
    }

    public GuessIdiomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessIdiomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public final void initView(final Context context) {
        // Inflated with attach false and added at the end with addView, so the inflated root
        // becomes a child of this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.guessidiomview_layout, this, false);
        recyclerView = view.findViewById(R.id.list);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                int spacing = Math.round(dpToPx(context.getResources(), 10));
                int lineSpacing = Math.round(dpToPx(context.getResources(), 8));
                // Every cell outside the first column gets a 10dp left gap and every cell below
                // the first row an 8dp top gap, so the outer edges get none. Position 5 (row 1,
                // column 1) gets both gaps; position 4 gets only the top one.
                outRect.set(itemPosition % 4 == 0 ? 0 : spacing, itemPosition < 4 ? 0 : lineSpacing, 0, 0);
            }
        });
        adapter = new GuessIdiomAdapter(context, getBlankDatas());
        recyclerView.setAdapter(adapter);

        answer1Tv = view.findViewById(R.id.tv_anwser1);
        answer2Tv = view.findViewById(R.id.tv_anwser2);
        answer3Tv = view.findViewById(R.id.tv_anwser3);
        answer4Tv = view.findViewById(R.id.tv_anwser4);
        answer5Tv = view.findViewById(R.id.tv_anwser5);
        answer6Tv = view.findViewById(R.id.tv_anwser6);
        answer7Tv = view.findViewById(R.id.tv_anwser7);
        answer8Tv = view.findViewById(R.id.tv_anwser8);
        // Each answer view gets its own IdiomViewClickListener built with this view.
        answer1Tv.setOnClickListener(new IdiomViewClickListener(this));
        answer2Tv.setOnClickListener(new IdiomViewClickListener(this));
        answer3Tv.setOnClickListener(new IdiomViewClickListener(this));
        answer4Tv.setOnClickListener(new IdiomViewClickListener(this));
        answer5Tv.setOnClickListener(new IdiomViewClickListener(this));
        answer6Tv.setOnClickListener(new IdiomViewClickListener(this));
        answer7Tv.setOnClickListener(new IdiomViewClickListener(this));
        answer8Tv.setOnClickListener(new IdiomViewClickListener(this));

        // setOnClickListener makes a view clickable, so clickability is switched off afterwards;
        // the answers stay inert until updateData accepts a puzzle.
        answer1Tv.setClickable(false);
        answer2Tv.setClickable(false);
        answer3Tv.setClickable(false);
        answer4Tv.setClickable(false);
        answer5Tv.setClickable(false);
        answer6Tv.setClickable(false);
        answer7Tv.setClickable(false);
        answer8Tv.setClickable(false);

        addView(view);
    }

    /**
     * Only TextView taps count. Their trimmed text is sent with correctAnswer, which is null
     * before any successful update and empty after a failed grid build. Nothing happens when no
     * listener is set.
     */
    public final void onAnswerClicked(View view)
    {
        if (view instanceof TextView)
        {
            String chWord = ((TextView) view).getText().toString().trim();
            if(listener != null)
            {
                listener.onAnswerSelected(chWord, correctAnswer);
            }
        }
    }

    /**
     * Adds 0.5 to the scaled value, and the callers then round it: at density 3, 10dp gives 30.5,
     * which Math.round turns into 31.
     */
    public final float dpToPx (Resources resources, float dp) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * metrics.density + 0.5f;
    }

    /**
     * Creates the list on the first call and returns the same instance afterwards.
     */
    private List<GuessIdiomAdapter.CharItem> getBlankDatas() {
        if (blankDatas == null) {
            blankDatas = new ArrayList<>();
            for (int i = 0; i < 16; i++) {
                blankDatas.add(new GuessIdiomAdapter.CharItem("", 0));
            }
        }
        return blankDatas;
    }

    /**
     * Lays out two crossing lines on the 4x4 grid: line0 runs down column crossColumn, line1 runs
     * along row crossRow. Both lines must be at least 4 characters long, or charAt throws.
     */
    public final List<GuessIdiomAdapter.CharItem> buildAdapterData(List<String> idiom_model, String idiom)
    {
        String line1 = idiom_model.get(1);
        String line0 = idiom_model.get(0);
        // The idiom's index in line1 gives the column where the lines meet, and its index in line0
        // gives the row. For line0 WXYZ, line1 PQYR and idiom Y both indexes are 2, so cell 10 is
        // the blank crossing.
        int crossColumn = line1.indexOf(idiom);
        int crossRow = line0.indexOf(idiom);
        if (crossColumn == -1 || crossRow == -1)
        {
            Log.d("=devtag=", "(GuessIdiomView.idioms2AdapterData): params error");
            return null;
        }

        List<GuessIdiomAdapter.CharItem> items = new ArrayList<>();
        for (int i = 0; i < 16; i++)
        {
            int r = i / 4;
            int c = i % 4;
            // Crossing cell, e.g. crossRow 2 and crossColumn 1 gives position 9. It is left blank
            // with type 2 for the player to fill.
            int designedPos = crossRow * 4 + crossColumn;
            if (designedPos == i)
            {
                items.add(new GuessIdiomAdapter.CharItem("", 2));
            } else
            {
                // Continuing the example, column 2 takes W, X and Z from line0 for rows 0, 1 and
                // 3. Row 2 takes P, Q and R from line1 for columns 0, 1 and 3, and the other nine
                // cells stay empty with type 0.
                if (c == crossColumn)
                {
                    items.add(new GuessIdiomAdapter.CharItem(String.valueOf(line0.charAt(r)), 1));
                } else if (r == crossRow)
                {
                    items.add(new GuessIdiomAdapter.CharItem(String.valueOf(line1.charAt(c)), 1));
                } else
                {
                    items.add(new GuessIdiomAdapter.CharItem("", 0));
                }
            }
        }
        return items;
    }

    public void updateData(List<String> idiom_model, List<String> options, String idiom)
    {
        // Requires at least two lines, at least eight options and a non-empty idiom that is itself
        // one of the options; on failure the view is left as it was. Only the first eight options
        // are shown.
        if (idiom_model == null || idiom_model.size() < 2 || options == null || options.size() < 8 || TextUtils.isEmpty(idiom) || !options.contains(idiom))
        {
            Log.d("=devtag=", "(GuessIdiomView.updateData): params error");
            return;
        }

        List<GuessIdiomAdapter.CharItem> adapterData = buildAdapterData(idiom_model, idiom);
        // A null result means the idiom is missing from one of the lines, and the view then
        // returns to the blank grid with empty, unclickable answers.
        if (adapterData != null)
        {
            adapter.setItems(adapterData);

            answer1Tv.setText(options.get(0));
            answer2Tv.setText(options.get(1));
            answer3Tv.setText(options.get(2));
            answer4Tv.setText(options.get(3));
            answer5Tv.setText(options.get(4));
            answer6Tv.setText(options.get(5));
            answer7Tv.setText(options.get(6));
            answer8Tv.setText(options.get(7));

            answer1Tv.setClickable(true);
            answer2Tv.setClickable(true);
            answer3Tv.setClickable(true);
            answer4Tv.setClickable(true);
            answer5Tv.setClickable(true);
            answer6Tv.setClickable(true);
            answer7Tv.setClickable(true);
            answer8Tv.setClickable(true);

            // Stored here so that onAnswerClicked reports it with each pick.
            correctAnswer = idiom;
        } else
        {
            adapter.setItems(getBlankDatas());

            answer1Tv.setText("");
            answer2Tv.setText("");
            answer3Tv.setText("");
            answer4Tv.setText("");
            answer5Tv.setText("");
            answer6Tv.setText("");
            answer7Tv.setText("");
            answer8Tv.setText("");

            answer1Tv.setClickable(false);
            answer2Tv.setClickable(false);
            answer3Tv.setClickable(false);
            answer4Tv.setClickable(false);
            answer5Tv.setClickable(false);
            answer6Tv.setClickable(false);
            answer7Tv.setClickable(false);
            answer8Tv.setClickable(false);

            correctAnswer = "";
        }
    }

    public void showTip(String tip)
    {
        // The tip is passed straight to the adapter's updateEditChar; this view keeps no record of
        // it.
        adapter.updateEditChar(tip);
    }

    public void setListener(OnAnswerSelectedListener listener) {
        this.listener = listener;
    }
}
