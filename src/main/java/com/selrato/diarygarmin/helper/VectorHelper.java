/*
 * Loads a drawable resource and returns a tinted copy of it, or null if the resource yields no
 * drawable.
 */
package com.selrato.diarygarmin.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.selrato.diarygarmin.R;

public class VectorHelper {

    public static Drawable changeColor(Context context, int id, int colorId) {
        Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, id);
        if (drawable != null) {
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            wrappedDrawable = wrappedDrawable.mutate();
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, colorId));
            return wrappedDrawable;
        }
        return null;
    }

    /**
     * The condition is unboxed, so it must not be null. When it is true, the tint comes from the
     * theme's colorPrimaryDark, with yellow as the fallback if that attribute does not resolve,
     * and colorId is ignored.
     */
    public static Drawable changeColorWithCondition(Context context, Boolean condition, int id, int colorId) {
        Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, id);
        if (drawable != null) {
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
            wrappedDrawable = wrappedDrawable.mutate();
            if (condition) {
                int[] attrs = new int[]{R.attr.colorPrimaryDark};
                TypedArray ta = context.obtainStyledAttributes(attrs);

                int primaryDarkColor = ta.getColor(0, Color.YELLOW);
                // The TypedArray is recycled as soon as its single color has been read.
                ta.recycle();
                DrawableCompat.setTint(wrappedDrawable, primaryDarkColor);
            } else {
                DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, colorId));
            }
            return wrappedDrawable;
        }
        return null;
    }
}
