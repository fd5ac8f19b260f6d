/*
 * RecyclerView adapter listing a turntable act's chip-collectable awards with per-award progress.
 * The constructor loads the act's TurntableCloudConfig once, and both it and refreshData keep only
 * awards whose haveChip is true. Each bind reads the chip count from TurntableHelper for that
 * award and act. When the count reaches 10, the progress bar is swapped for an exchange button
 * that opens TurntableExchangeActivity. The card background is a gradient built from the config's
 * two colors.
 */
package app.reward;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.synevik.caishen.R;
import com.synevik.caishen.acts.turntable.activitys.TurntableExchangeActivity;

import app.config.ActConfigHelper;
import app.config.TurntableCloudConfig;

import java.util.ArrayList;
import java.util.List;

public class TurntableChipAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<AwardItem> items;
    /**
     * Null when no config exists for the act; the list is then empty and the card background is
     * cleared.
     */
    public TurntableCloudConfig config;
    /**
     * The act id selects both the act's config and its chip progress counts.
     */
    public final String actId;

    public TurntableChipAdapter(Context context, String actId) {
        this.context = context;
        config = ActConfigHelper.getInstance().getConfigAs(actId, TurntableCloudConfig.class);
        if(config==null){
            items = filterVisible(null);
        }else{
            items = filterVisible(config.cloudAwards);
        }
        this.actId = actId;
    }

    @Override
    public int getItemCount() {
        if(items==null)
            return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AwardViewHolder awardViewHolder = (AwardViewHolder) holder;
        AwardItem award = items.get(position);
        // The icon is a bundled mipmap resolved by name from iconUrl, and Glide loads the
        // resulting resource id.
        Glide.with(awardViewHolder.iconView).load(getIconResId(award.iconUrl)).into(awardViewHolder.iconView);

        // Counts are read on every bind, so a changed count shows after refreshData or any other
        // rebind.
        int progress = TurntableHelper.getChipsCount(award.awardId,actId);
        awardViewHolder.progressBar.setProgress(progress);
        awardViewHolder.progressText.setText(progress+"/10");

        // Ten chips complete an award: e.g. 7 shows "7/10" with the bar, while 10 or 12 hides the
        // bar group and shows the exchange text.
        if(progress>=10){
            awardViewHolder.progressGroup.setVisibility(View.INVISIBLE);
            awardViewHolder.exchangeText.setVisibility(View.VISIBLE);
            awardViewHolder.exchangeText.setClickable(true);
        }else{
            awardViewHolder.progressGroup.setVisibility(View.VISIBLE);
            awardViewHolder.exchangeText.setVisibility(View.INVISIBLE);
            awardViewHolder.exchangeText.setClickable(false);
        }

        // A fresh listener is set on each bind, so a recycled holder opens the exchange for its
        // current award.
        awardViewHolder.exchangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TurntableExchangeActivity.launch(context,award.awardId,actId);
            }
        });
        // count is shown with the 份 unit appended; rmbValue is shown as given.
        awardViewHolder.countText.setText(award.count+"份");
        awardViewHolder.nameText.setText(award.awardName);
        awardViewHolder.valueText.setText(award.rmbValue);
        // 有配置时使用渐变背景
        if(config != null) {
            // Built on every bind; Color.parseColor throws IllegalArgumentException on a malformed
            // color string.
            awardViewHolder.background.setBackground(createGradientBackground(config.chipCollectBgStartColor,config.chipCollectBgEndColor));
        }else{
            awardViewHolder.background.setBackground(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so RecyclerView can add it later and layout
        // params still apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.turntablechiplistadater_layout, parent, false);
        return new AwardViewHolder(itemView);
    }

    public int getIconResId(String iconUrl) {
       // Strips ".png" and looks up a mipmap by the remaining name, e.g. "icon_a.png" becomes
       // icon_a; getIdentifier returns 0 when no mipmap matches.
       return   context.getResources().getIdentifier(iconUrl.replace(".png",""), "mipmap", context.getPackageName());
    }

    public final float dipToPx(Resources resources, float dipValue) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Converts dp by density; e.g. 10 dp at density 2.0 gives 20.5 px, because the 0.5 is
        // added without rounding to an int.
        return (dipValue * metrics.density + 0.5f);
    }

    public final GradientDrawable createGradientBackground(String startColor,String endColor) {
        int startColorInt =  Color.parseColor(startColor);
        int endColorInt =  Color.parseColor(endColor);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(dipToPx(context.getResources(), 10)); // 设置圆角半径
        background.setColors(new int[]{startColorInt, endColorInt});
        background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        return background;
    }
    public final List<AwardItem> filterVisible(List<AwardItem> items) {
        List<AwardItem> list = new ArrayList<>();
        // Null or empty input gives a new empty list, never null, so items is not null after
        // construction or refresh.
        if(items==null||items.isEmpty()){
            return list;
        }
        for(AwardItem item:items){
            if(item.haveChip){
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Caches the card's views, found by id in turntablechiplistadater_layout, once per created
     * holder.
     */
    public static class AwardViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView exchangeText;
        public TextView nameText;
        public TextView valueText;
        public TextView countText;
        public ProgressBar progressBar;
        public ConstraintLayout background;
        public Group progressGroup;
        public TextView progressText;

        public AwardViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_awards_icon);
            nameText = itemView.findViewById(R.id.tv_awards_name);
            valueText = itemView.findViewById(R.id.tv_rmbvalue);
            countText = itemView.findViewById(R.id.tv_awards_count);
            progressBar = itemView.findViewById(R.id.pb_progressbar);
            background = itemView.findViewById(R.id.cl_bg);
            progressText = itemView.findViewById(R.id.tv_pb_value);
            progressGroup = itemView.findViewById(R.id.g_pb);
            exchangeText = itemView.findViewById(R.id.tv_exchange);
        }
    }

    /**
     * Re-filters the same config object held since construction; no new config is fetched.
     */
    public void refreshData(){
        if(config==null){
            items = filterVisible(null);
        }else{
            items = filterVisible(config.cloudAwards);
        }
        notifyDataSetChanged();
    }
}
