/*
 * Feeds a list of lucky-user rows, each pairing a phone number with a randomly chosen "chip
 * obtained" message. The constructor shuffles the numbers and builds the message pool from the
 * act's turntable cloud config. Each bind then draws one message from that pool.
 */
package app.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synevik.caishen.R;

import app.config.ActConfigHelper;
import app.config.TurntableCloudConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

//转盘幸运用户适配器
public class LuckyUserAdapter extends RecyclerView.Adapter<LuckyUserAdapter.LuckyUserViewHolder> {

    public List<String> phoneNumbers;  //用户手机号
    public ArrayList<String> fragmentMessages = new ArrayList<>();  //碎片信息

    public LuckyUserAdapter(List<String> phoneNum, String acId) {
        // Shuffles the caller's list in place and keeps the same reference, so the caller sees the
        // new order too.
        Collections.shuffle(phoneNum);
        this.phoneNumbers = phoneNum;
        LinkedList<String> fragments = new LinkedList<>();  //信息碎片
        try {
            TurntableCloudConfig turntableCloudConfig = ActConfigHelper.getInstance().getConfigAs(acId, TurntableCloudConfig.class);
            for (int i = 0; i < turntableCloudConfig.cloudAwards.size(); i++) {
                AwardItem award = turntableCloudConfig.cloudAwards.get(i);
                if (award.haveChip) {
                    // Each chip award adds a random number of identical messages, so an award with
                    // more copies is picked more often, and a count of zero leaves it out.
                    int awardCount = RandomUtils.randomInt(0, 25);
                    for (int j = 0; j < awardCount; j++) {
                        fragments.add("获得 " + award.awardName + " 碎片");
                    }
                }
            }
            fragmentMessages.addAll(fragments);

        } catch (Exception e) {
            // If the config lookup or the loop throws, for example on a null config, the messages
            // gathered before the failure are still used.
            fragmentMessages.addAll(fragments);
            e.printStackTrace();
        }
    }

    //创建视图
    @Override
    public LuckyUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutV = LayoutInflater.from(parent.getContext()).inflate(R.layout.turntable_item_lucky_user, parent, false);
        return new LuckyUserAdapter.LuckyUserViewHolder(layoutV);
    }

    //绑定数据
    @Override
    public void onBindViewHolder(@NonNull LuckyUserViewHolder holder, int position) {
        holder.phoneText.setText(phoneNumbers.get(position));
        if (fragmentMessages != null && fragmentMessages.size() > 0) {
            // A message is drawn anew on every bind, so a row's prize text can change when it is
            // rebound while scrolling; with an empty pool the text is left as it was.
            holder.prizeText.setText(fragmentMessages.get(new Random().nextInt(fragmentMessages.size())));
        }
    }

    //数据项总数
    @Override
    public int getItemCount() {
        // The row count follows the phone numbers only; the size of the message pool does not
        // limit it.
        return phoneNumbers != null ? phoneNumbers.size() : 0;
    }

    //控件实体
    public static class LuckyUserViewHolder extends RecyclerView.ViewHolder {
        public final TextView phoneText;
        public final TextView prizeText;

        public LuckyUserViewHolder(@NonNull View itemView) {
            super(itemView);
            phoneText = itemView.findViewById(R.id.item_phone_num);
            prizeText = itemView.findViewById(R.id.item_phone_prize);
        }
    }
}
