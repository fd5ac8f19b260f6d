/*
 * Shows a list of single-character text cells, one per CharItem, and each item's state picks one
 * of three backgrounds. The adapter keeps the caller's list object itself, so changes made through
 * updateEditChar or setItems show up only after their full notifyDataSetChanged redraw.
 */
package app.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synevik.caishen.R;

import java.util.ArrayList;
import java.util.List;

public class GuessIdiomAdapter extends RecyclerView.Adapter<GuessIdiomAdapter.CharViewHolder> {

    public Context context;
    public List<CharItem> items;

    public GuessIdiomAdapter(Context context,List<CharItem> items) {
        this.context = context;
        // A null argument becomes an empty list, so getItemCount does not fail on it.
        this.items = items!=null ? items : new ArrayList<>();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CharViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CharViewHolder(LayoutInflater.from(context).inflate(R.layout.guessidiomviewadapter_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull CharViewHolder holder, int position) {
        CharItem item = items.get(position);
        //设置背景
        int bgItem;
        // State 1 picks the yes background and 2 the edit background; any other value, such as 0,
        // falls to the no background.
        switch (item.state) {
            case CharItem.stateYes:
                bgItem = R.drawable.guessidiom_char_tv_bg_yes;
                break;
            case CharItem.stateEdit:
                bgItem = R.drawable.guessidiom_char_tv_bg_edit;
                break;
            default:
                bgItem = R.drawable.guessidiom_char_tv_bg_no;
                break;
        }
        holder.charView.setBackground(context.getResources().getDrawable(bgItem,null));
        holder.charView.setText(item.text);
    }

    /**
     * Writes editChar into every item in edit state, so several edit cells would all show the same
     * text. It then rebinds every row rather than only the changed ones.
     */
    public void updateEditChar(String editChar) {
        for (CharItem item : items) {
            if (item.state == CharItem.stateEdit) {
                item.text = editChar;
            }
        }
        this.notifyDataSetChanged();
    }

    public void setItems(List<CharItem> items) {
        this.items = items!=null ? items : new ArrayList<>();
        this.notifyDataSetChanged();
    }

    public static class CharViewHolder extends RecyclerView.ViewHolder {

        public TextView charView;

        public CharViewHolder(@NonNull View itemView) {
            super(itemView);
            charView = itemView.findViewById(R.id.tv_char);
        }
    }
    /**
     * state holds stateYes, stateEdit, or any other int for the default look.
     */
    public static class CharItem {
        public static final int stateYes = 1;
        public static final int stateEdit = 2;
        public String text;
        public int state;
        public CharItem(String text,int state) {
            this.text = text;
            this.state = state;
        }
    }
}
