/*
 * RecyclerView adapter for a list of activity banners. Each row inflates one layout holding a
 * single image. A turntable item with a banner config loads banner.cardIconOfExchange through
 * Glide, using a default image as both placeholder and error image. Every other item leaves the
 * image empty. Clicks on the image go through dispatchItemClick to the optional listener, along
 * with the view, position and item.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.synevik.caishen.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.reward.ActConfig;

import java.util.List;

public class ExchangeActsAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * A null list shows zero rows, as getItemCount returns 0 for it.
     */
    public List<ActItem> acts;
    public OnItemClickListener listener;

    public ExchangeActsAdapter(Context context, List<ActItem> acts, OnItemClickListener listener) {
        this.context = context;
        this.acts = acts;
        this.listener = listener;
    }

    public static class ActItem {
        public ActType type;
        public String title;
        public ActConfig banner;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position, ActItem item);
    }

    public enum ActType {
        TURNTABLE, //大转盘
        CHALLENGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row gets the same holder type, since getItemViewType is not overridden and
        // defaults to a single type.
        return new ActViewHolder(LayoutInflater.from(context).inflate(R.layout.turntableexchangeactsadapter_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return acts == null ? 0 : acts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActViewHolder actViewHolder = (ActViewHolder)holder;
        ActItem item = acts.get(position);
        // A recycled holder drops the image, and any load still running, of the row it showed.
        Glide.with(context).clear(actViewHolder.bannerView);
        // A turntable item with a null banner keeps the cleared, empty image.
        if (item.type == ActType.TURNTABLE) {
            ActConfig banner = item.banner;
            if (banner != null) {
                RequestBuilder<Drawable> builder = Glide.with(context).load(banner.cardIconOfExchange);
                builder.apply(new RequestOptions().error(R.mipmap.turntable_acts_banner_load_default).placeholder(R.mipmap.turntable_acts_banner_load_default));
                builder.into(actViewHolder.bannerView);
            }
        } else {
            // Other types show no image.
            Log.d("=alexchen=", "(CommonExchangeActsAdapter.onBindViewHolder): 暂不支持此活动");
        }
        // A new listener is set on every bind, replacing the one left from the row this holder
        // showed before.
        actViewHolder.bannerView.setOnClickListener(v -> dispatchItemClick(position, item, v));
    }

    public void dispatchItemClick(int position, ActItem item, View v) {
        // With no listener, clicks do nothing.
        if (listener != null){
            listener.onItemClick(v, position, item);
        }
    }

    public static final class ActViewHolder extends RecyclerView.ViewHolder {
        public ImageView bannerView;

        public ActViewHolder(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.iv_bg);
        }
    }
}
