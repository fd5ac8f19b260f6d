/*
 * Shows scratch cards in a RecyclerView: each unscratched card shows the cover drawable at its own
 * position, and scratched cards are hidden. The adapter itself is the click listener for every
 * cover and passes the card's position to an OnCardClickListener. Covers are picked by position
 * from a 20-entry array, so the card list can hold at most 20 cards.
 */
package app.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.synevik.caishen.R;

import java.util.List;

public class ScratchCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public List<ScratchCardData.CardInfo> cards;
    public Context context;
    public OnCardClickListener clickListener;

    public int[] cardCovers = new int[]{R.drawable.card_cover_1, R.drawable.card_cover_2, R.drawable.card_cover_3, R.drawable.card_cover_4, R.drawable.card_cover_5,
            R.drawable.card_cover_6, R.drawable.card_cover_7, R.drawable.card_cover_8, R.drawable.card_cover_9, R.drawable.card_cover_10,
            R.drawable.card_cover_11, R.drawable.card_cover_12, R.drawable.card_cover_13, R.drawable.card_cover_14, R.drawable.card_cover_15,
            R.drawable.card_cover_16, R.drawable.card_cover_17, R.drawable.card_cover_18, R.drawable.card_cover_19, R.drawable.card_cover_20};

    public ScratchCardAdapter(Context content, List<ScratchCardData.CardInfo> cards) {
        this.cards = cards;
        this.context = content;
    }

    @Override
    public int getItemCount() {
        // cards must not be null. It is the list passed to the constructor, read directly on each
        // call, so changes to it show up after refreshCards.
        return cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CardViewHolder.
        ScratchCardAdapter.CardViewHolder viewHolder = (ScratchCardAdapter.CardViewHolder) holder;
        // Scratched cards are hidden; a recycled holder is shown again for an unscratched card.
        if (!cards.get(position).isScratched) {
            viewHolder.cardView.setVisibility(View.VISIBLE);
            viewHolder.coverView.setImageResource(cardCovers[position]);
        } else {
            viewHolder.cardView.setVisibility(View.GONE);
        }
        viewHolder.coverView.setOnClickListener(this);
        // The position is stored under a resource-id key on every bind, so a recycled cover
        // reports the card it now shows.
        viewHolder.coverView.setTag(R.string.scratch_card_click_tag, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScratchCardAdapter.CardViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_scratch_item_layout, parent, false));
    }


    public static class CardViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
        public CardView cardView;

        public CardViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.card_cover_iv);
            cardView = itemView.findViewById(R.id.cardView);
        }

    }

    // 实现点击事件，回调被点击卡片的位置
    @Override
    public void onClick(View v) {
        // Reads back the boxed position set in onBindViewHolder; with no listener set, the click
        // is ignored.
        int position = (int) v.getTag(R.string.scratch_card_click_tag);
        if (clickListener != null) {
            clickListener.onCardClick(position);
        }
    }

    // Rebinds every card, so the ones scratched meanwhile are hidden.
    public void refreshCards() {
        notifyDataSetChanged();
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        clickListener = listener;
    }

    public interface OnCardClickListener {
        void onCardClick(int position);
    }

}
