/*
 * Renders views into standalone bitmaps using the view drawing cache, either for one view or for
 * every item of a RecyclerView adapter.
 */
package com.selrato.diarygarmin.helper;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ViewToBitmap {

    synchronized static public Bitmap createImageFromView(View view) {
        view.setDrawingCacheEnabled(true);
        // The cache bitmap is copied because disabling the cache on the next line releases it. The
        // view must already be laid out with a nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    static public List<Bitmap> getListViewItemsToBitmap(RecyclerView listView) {

        List<Bitmap> bitmaps = new ArrayList<>();
        int size = listView.getAdapter().getItemCount();

        for (int i = 0; i < size; i++) {

            // A fresh holder is created and bound for every adapter position, so items that are
            // off screen are rendered too.
            RecyclerView.ViewHolder holder = listView.getAdapter().createViewHolder(listView, listView.getAdapter().getItemViewType(i));
            listView.getAdapter().onBindViewHolder(holder, i);

            // The width is forced to the list's width and the height is left unspecified, so each
            // item takes its natural height.
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());

            holder.itemView.setDrawingCacheEnabled(true);


            holder.itemView.buildDrawingCache();


            Bitmap drawingCache = holder.itemView.getDrawingCache();

            bitmaps.add(Bitmap.createBitmap(drawingCache, 0, 0, drawingCache.getWidth(), drawingCache.getHeight()));

            holder.itemView.setDrawingCacheEnabled(false);
            holder.itemView.destroyDrawingCache();
        }

        return bitmaps;
    }
}
