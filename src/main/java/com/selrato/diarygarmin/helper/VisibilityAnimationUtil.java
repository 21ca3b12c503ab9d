/*
 * Shows or hides a view with the platform fade-in or fade-out animation. With a null context, only
 * the visibility changes, without animation.
 */
package com.selrato.diarygarmin.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class VisibilityAnimationUtil {
    static public void animateShowingControl(View controlToShow, Context context){
        // A view that is already visible is left alone, so the fade is not played again.
        if(controlToShow.getVisibility() == View.VISIBLE)
            return;
        if(context != null){
            Animation fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);

            if (fadeInAnimation != null) {
                controlToShow.startAnimation(fadeInAnimation);
            }
        }
        controlToShow.setVisibility(View.VISIBLE);
    }

    static public void animateHideControl(View controlToHide, Context context){
        // Only GONE counts as hidden here, so an INVISIBLE view is still faded out and then set to
        // GONE.
        if(controlToHide.getVisibility() == View.GONE)
            return;
        if(context != null){
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            if(fadeOutAnimation != null){
                controlToHide.startAnimation(fadeOutAnimation);
            }
        }
        controlToHide.setVisibility(View.GONE);
    }
}
