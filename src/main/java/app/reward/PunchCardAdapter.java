/*
 * Shows the daily punch-card slots as rows with a time range, a section header and status-driven
 * icons and labels. Taps on a row's background are reported by position to one optional listener.
 * The adapter is itself the click listener for every row, and each row's position travels in a
 * view tag set at bind time.
 */
package app.reward;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.synevik.caishen.R;

import java.util.List;

//打卡适配器
public class PunchCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    //打卡数据列表
    public List<PunchCardItem> punchItems;
    //上下文
    public Context context;
    //点击事件
    public OnPunchItemClickListener itemClickListener;
    //构造函数
    public PunchCardAdapter(Context context, List<PunchCardItem> punchItems) {
        this.context = context;
        this.punchItems = punchItems;
    }

    //创建视图Holder对象
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //设置布局
        View v = LayoutInflater.from(context).inflate(R.layout.punch_card_item_layout, parent, false);
        // This is the only holder type created, which keeps the cast in onBindViewHolder valid.
        return new PunchCardAdapter.PunchCardViewHolder(v);
    }
    //绑定数据
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PunchCardViewHolder pcHolder = (PunchCardViewHolder) holder;
        PunchCardItem pcItem = punchItems.get(position);
        pcHolder.titleText.setText(pcItem.title);
        //设置时间
        String timeText = DailyPunchTask.fromIndex(pcItem.index).getStartTime() + "-" + DailyPunchTask.fromIndex(pcItem.index).getEndTime();
        // Every '.' in the joined times becomes ':', e.g. "8.00-9.00" shows as "8:00-9:00";
        // DailyPunchTask.fromIndex is looked up twice with the same index.
        pcHolder.timeText.setText(timeText.replace(".", ":"));
        //绑定标签
        bindTimeLabel(pcHolder, position);
        //绑定打卡状态
        bindPunchStatus(pcItem, pcHolder);
        //添加点击事件
        pcHolder.backgroundIcon.setTag(R.string.position_tag,position);
        // The tag is rewritten on every bind, so a recycled view always carries the position it
        // was last bound to, which onClick reads back.
        pcHolder.backgroundIcon.setOnClickListener(this);
    }
    //项总数,数据列表大小
    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return punchItems == null ? 0 : punchItems.size();
    }

    //打卡Item视图对象
    public static class PunchCardViewHolder extends RecyclerView.ViewHolder {

        /**
         * Groups toggle several views at once: the header group appears only on section-start
         * rows, and makeUpGroup only for the canMakeUpCard status.
         */
        public Group headerSignGroup;
        public TextView classifyText;
        public TextView titleText;
        public TextView timeText;
        public ImageView successIcon;
        public ImageView backgroundIcon;
        public TextView typeText;
        public Group makeUpGroup;

        public PunchCardViewHolder(@NonNull View view) {
            super(view);
            //页面上方时间段提示标识
            headerSignGroup = itemView.findViewById(R.id.header_sign_group);
            //页面上方时间段提示
            classifyText = itemView.findViewById(R.id.classify_tv);
            //标题
            titleText = itemView.findViewById(R.id.punch_title_tv);
            //时间
            timeText = itemView.findViewById(R.id.punch_time_tv);
            //打卡状态成功
            successIcon = view.findViewById(R.id.punch_succ_iv);
            //打卡状态背景
            backgroundIcon = view.findViewById(R.id.punch_bg_iv);
            //打卡状态类型
            typeText = view.findViewById(R.id.punch_type_tv);
            //补签按钮
            makeUpGroup = view.findViewById(R.id.makeup_group);
        }
    }

    @Override
    public void onClick(View view) {
        if(null!=itemClickListener){
            // The tag is cast to Integer and unboxed; onBindViewHolder sets it before attaching
            // this listener, so a tapped view always carries it.
            itemClickListener.onItemClick((Integer) view.getTag(R.string.position_tag));
        }

    }
    /**
     * Only one listener is kept; with none set, taps are ignored.
     */
    public void setOnPunchItemClickListener(OnPunchItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface OnPunchItemClickListener {
        void onItemClick(int itemIndex);
    }

    //绑定时间标签
    public final void bindTimeLabel(PunchCardViewHolder holder, int position) {

        // Headers sit at fixed positions: rows 0-4 fall under the first, 5-8 under the second,
        // 9-14 under the third and 15 onward under the last, so the list must come in that order.
        if (position == 0) {
            holder.headerSignGroup.setVisibility(View.VISIBLE);
            holder.classifyText.setText("上午");
        } else if (position == 5) {
            holder.headerSignGroup.setVisibility(View.VISIBLE);
            holder.classifyText.setText("中午");
        } else if (position == 9) {
            holder.headerSignGroup.setVisibility(View.VISIBLE);
            holder.classifyText.setText("下午");
        } else if (position == 15) {
            holder.headerSignGroup.setVisibility(View.VISIBLE);
            holder.classifyText.setText("晚上");
        } else {
            // Hiding the header is needed because a recycled holder may still show one from a
            // header row.
            holder.headerSignGroup.setVisibility(View.GONE);
        }
    }

    //绑定状态
    public final void bindPunchStatus(PunchCardItem item, PunchCardViewHolder holder) {
        //初始化状态
        holder.successIcon.setVisibility(View.GONE);
        // All four status views are hidden first because holders are recycled; each branch below
        // then shows only what its status needs.
        holder.backgroundIcon.setVisibility(View.GONE);
        holder.typeText.setVisibility(View.GONE);
        holder.makeUpGroup.setVisibility(View.GONE);
        //打卡状态处理
        if (item.status == PunchStatus.completed.getCode() || item.status == PunchStatus.makeUpCard.getCode()) {
            // Completed and made-up slots look the same: only the success icon shows.
            holder.successIcon.setVisibility(View.VISIBLE);
        } else if (item.status == PunchStatus.canPunch.getCode()) {
            holder.backgroundIcon.setVisibility(View.VISIBLE);
            holder.backgroundIcon.setImageResource(R.drawable.punch_bg_enable);
            holder.typeText.setVisibility(View.VISIBLE);
            holder.typeText.setText("立即打卡");
            holder.typeText.setTextColor(Color.WHITE);
        } else if (item.status == PunchStatus.canMakeUpCard.getCode()) {
            holder.backgroundIcon.setVisibility(View.VISIBLE);
            holder.backgroundIcon.setImageResource(R.drawable.punch_bg_remake);
            // The make-up branch shows its group but leaves typeText hidden.
            holder.makeUpGroup.setVisibility(View.VISIBLE);
        } else if (item.status == PunchStatus.Pending.getCode()) {
            // A status matching none of these branches keeps all four views hidden.
            holder.backgroundIcon.setVisibility(View.VISIBLE);
            holder.backgroundIcon.setImageResource(R.drawable.punch_bg_disable);
            holder.typeText.setVisibility(View.VISIBLE);
            holder.typeText.setText("未开启");
            // The canPunch branch sets the layout's white back on a recycled view.
            holder.typeText.setTextColor(Color.parseColor("#BFC1CF"));
        }
    }
}
