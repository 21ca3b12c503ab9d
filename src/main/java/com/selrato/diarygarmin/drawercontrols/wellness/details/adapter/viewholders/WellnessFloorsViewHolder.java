/*
 * Shows a daily summary's floors ascended and descended as two numbers, each formatted by
 * UnitConverter as UnitType.number.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.WellnessDetailListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

public class WellnessFloorsViewHolder extends BaseViewHolder<WellnessDetailListAdapter.ViewType> {
    private TextView txt_floors_ascended;
    private TextView txt_floors_descended;

    /**
     * Both text views are looked up once per holder, so SetValues only has to write text.
     */
    public WellnessFloorsViewHolder(View itemView) {
        super(itemView, WellnessDetailListAdapter.ViewType.floors);

        txt_floors_ascended = itemView.findViewById(R.id.floors_ascended);
        txt_floors_descended = itemView.findViewById(R.id.floors_descended);
    }

    /**
     * Both text views are overwritten on every call, so binding another summary leaves nothing
     * from the previous one. The floor counts are handed to the converter as they are, with no
     * separate empty case here.
     */
    public void SetValues(JSON_daily_summary item, Context context) {
        txt_floors_ascended.setText(UnitConverter.formatConvertValue(UnitType.number, item.getFloorsAscended()));
        txt_floors_descended.setText(UnitConverter.formatConvertValue(UnitType.number, item.getFloorsDescended()));
    }
}
