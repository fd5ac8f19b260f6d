/*
 * Grid adapter that shows each image only at highlighted positions and plays a grow-then-shrink
 * flash on it. setHighlightedPositions stores the list and triggers a rebind. getView hides every
 * item first and, for highlighted ones, sets the image and starts playFlashAnimation. The flash
 * runs a 1500 ms scale-up with fade; its end listener starts a 1000 ms scale-down with fade, and
 * the last listener hides the view with GONE.
 */
package app.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.synevik.caishen.R;

import java.util.List;

public class LightGridAdapter extends BaseAdapter {

    public List<Integer>imageResIds;
    public LayoutInflater inflater;
    /**
     * Null until setHighlightedPositions is called, and while null no item is shown. Positions are
     * adapter indexes checked with contains, so duplicates are harmless.
     */
    public List<Integer> highlightedPositions; // 需要高亮显示的位置ID列表

    public LightGridAdapter(Context context, List<Integer>imageResIds) {
        this.imageResIds = imageResIds;
        inflater = LayoutInflater.from(context);
    }
    public void playFlashAnimation(ImageView imageView) {
        Animation alphaAnimationSmall = new AlphaAnimation(0.2f, 2.0f);
        // Scales from 0.2x to 2x around the view's centre, so the icon grows past its cell.
        ScaleAnimation animationShow = new ScaleAnimation(0.2f, 2.0f, 0.2f,  2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF
                , 0.5f);
        ScaleAnimation animationEnd = new ScaleAnimation(2.0f, 0.0f, 2.0f,  0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF
                , 0.5f);

        AlphaAnimation alphaAnimationEnd = new AlphaAnimation(2.0f, 0.0f);
        animationEnd.setDuration(1000);
        alphaAnimationEnd.setDuration(1000);

        animationShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The shrink set is started from the grow animation's end callback, so the two
                // phases run back to back on the same view.
                AnimationSet animationEndSet = new AnimationSet(false);
                animationEndSet.addAnimation(animationEnd);
                animationEndSet.addAnimation(alphaAnimationEnd);
                imageView.startAnimation(animationEndSet);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        animationEnd.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // 最后动画结束后隐藏图片
                imageView.clearAnimation();
                // GONE, unlike INVISIBLE, also removes the view from layout; getView resets it to
                // INVISIBLE when the view is rebound.
                imageView.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        alphaAnimationSmall.setDuration(1500);
        animationShow.setDuration(1500);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimationSmall);
        animationSet.addAnimation(animationShow);
        imageView.startAnimation(animationSet);
    }
    // 标记需要高亮显示的项
    public void setHighlightedPositions(List<Integer> positions) {
        this.highlightedPositions = positions;
        // Rebinding all visible items replays the flash on every highlighted one each time this is
        // called.
        notifyDataSetChanged();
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout params from the item layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_light_grid_layout, null);
            holder = new GridItemHolder();
            holder.imageView = convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        // Reset first because a recycled view may still be visible, or GONE from an earlier flash.
        holder.imageView.setVisibility(View.INVISIBLE); // 默认图片不可见

        // 判断是否需要高亮显示
        if (highlightedPositions != null && highlightedPositions.contains(position)) {
            // Resource ids are read from imageResIds at the same position, so the highlight list
            // must only hold indexes below getCount.
            holder.imageView.setImageResource(imageResIds.get(position));
            holder.imageView.setVisibility(View.VISIBLE); //设置为可见
            playFlashAnimation(holder.imageView);
        } else {
            holder.imageView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public static class GridItemHolder {
        public ImageView imageView;
    }
}
