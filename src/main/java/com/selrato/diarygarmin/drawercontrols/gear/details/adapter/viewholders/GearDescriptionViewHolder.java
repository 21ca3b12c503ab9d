/*
 * Row holder showing a gear's display name, make name and medium image. The constructor looks up
 * the three views once, and SetValues fills them from the gear, loading the bitmap through
 * LocalImageLoader by the gear's medium image name.
 */
package com.selrato.diarygarmin.drawercontrols.gear.details.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.gear.details.adapter.GearOverviewListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_gear;
import com.selrato.diarygarmin.helper.LocalImageLoader;

public class GearDescriptionViewHolder extends BaseViewHolder<GearOverviewListAdapter.ViewType> {
    private final TextView displayName;
    private final TextView makeName;
    private final ImageView imgGear;

    public GearDescriptionViewHolder(View view) {
        // Registers the description type, which the adapter's bind switch uses to pick this class
        // for its cast.
        super(view, GearOverviewListAdapter.ViewType.description);

        displayName = (TextView)view.findViewById(R.id.display_name);
        makeName = (TextView)view.findViewById(R.id.makeName);
        imgGear = (ImageView)view.findViewById(R.id.gearImage);
    }

    public void SetValues(JSON_gear gear) {
        displayName.setText(gear.getDisplayName());
        makeName.setText(gear.getMakeName());
        // The image is loaded on each bind from the file name the gear supplies.
        imgGear.setImageBitmap(LocalImageLoader.loadLocalImage(gear.getImageNameMedium()));
    }
}
