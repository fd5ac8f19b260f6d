/*
 * Grid adapter that shows one image per drawable resource id in the list, uses the list index as
 * the item id, and reuses cell views through a ViewHolder stored in the view tag.
 */
package app.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.synevik.caishen.R;

import java.util.List;

public class CoinGridAdapter extends BaseAdapter {

    public List<Integer> imageResIds;          //资源ID

    public LayoutInflater inflater;

    public CoinGridAdapter(Context context, List<Integer> imageResIds) {
        this.imageResIds = imageResIds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageResIds.size();
    }

    @Override
    public Object getItem(int position) {
        return imageResIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new cell is inflated and its ImageView cached in the tag only when no recycled view is
     * passed in; a recycled cell reuses the cached holder, and the image resource is set in both
     * cases.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_layout, null);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.image.setImageResource(imageResIds.get(position));
        return convertView;
    }

    public static class ViewHolder {
        public ImageView image;
    }
}
