/*
 * Supplies display resources for sleep results: a tinted icon chosen from a raw result string, and
 * a label string id chosen from a SleepResultType. The icon path works on text, so it handles
 * null, empty and unexpected values. Each of its branches passes a drawable and colour resource
 * pair to VectorHelper.changeColor.
 */
package com.selrato.diarygarmin.data.resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.helper.VectorHelper;
import com.selrato.diarygarmin.types.SleepResultType;

public class SleepResultTypeResources {

    public static Drawable getIconFromType(Context context, String type) {
        // This check runs before the switch because switching on a null String throws
        // NullPointerException. Null and empty both get the question-mark icon in the neutral icon
        // colour.
        if (type == null || type.isEmpty())
            return VectorHelper.changeColor(context, R.drawable.ic_question_mark, R.color.icon_color);

        // Matching is exact and case-sensitive: "great" gives the happy icon, while "Great" or
        // "excellent" reach the default.
        switch (type) {
            case "ok":
                return VectorHelper.changeColor(context, R.drawable.ic_neutral, R.color.sleep_result_ok);
            case "great":
                return VectorHelper.changeColor(context, R.drawable.ic_happy, R.color.sleep_result_great);
            case "bad":
                return VectorHelper.changeColor(context, R.drawable.ic_sad, R.color.sleep_result_bad);
            default:
                return VectorHelper.changeColor(context, R.drawable.ic_question_mark, R.color.icon_color);
        }
    }

    /**
     * Unlike getIconFromType, this takes the enum, so null is not handled and throws at the
     * switch. Constants without a case get the unknown label.
     */
    public static int getStringFromType(SleepResultType type) {
        switch (type) {
            case ok:
                return R.string.wake_up_ok;
            case great:
                return R.string.wake_up_great;
            case bad:
                return R.string.wake_up_bad;
            default:
                return R.string.sleep_result_unknown;
        }
    }

}
