/*
 * Shows a connection's body data, activity class, VO2 max, gender and age in one row of the detail
 * list. SetValues reads the biometric profile for the first four values, converting height and
 * weight through UnitConverter. It then reads the user info to decide whether the gender-and-age
 * group is shown at all. Without personal information or a biometric profile it returns before
 * touching any view.
 */
package com.selrato.diarygarmin.drawercontrols.connection.details.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.connection.details.adapter.ConnectionDetailListAdapter;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_BiometricProfile;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_PersonalInformation;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_UserInfo;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class ConnectionPersonalViewHolder extends BaseViewHolder<ConnectionDetailListAdapter.ViewType> {
    private final DecimalFormat decimalFormat = new DecimalFormat("#,##0");

    private final TextView txtMaleType;
    private final TextView txtActivityClass;
    private final TextView txtHeight;
    private final TextView txtWeight;
    private final TextView txtVo2Max;
    private final TextView txtAge;
    private final View userGroup;

    public ConnectionPersonalViewHolder(View itemView) {
        super(itemView, ConnectionDetailListAdapter.ViewType.personal);

        txtMaleType = itemView.findViewById(R.id.male);
        txtActivityClass = itemView.findViewById(R.id.activity_class);
        txtHeight = itemView.findViewById(R.id.height);
        txtWeight = itemView.findViewById(R.id.weight);
        txtVo2Max = itemView.findViewById(R.id.vo2Max);
        txtAge = itemView.findViewById(R.id.age);
        userGroup = itemView.findViewById(R.id.user_group);
    }

    public void SetValues(final JSON_PersonalInformation personalInformation) {
        if (personalInformation == null) return;

        final JSON_BiometricProfile biometricProfile = personalInformation.getBiometricProfile();
        if (biometricProfile == null) {
            return;
        }

        // Height is passed to UnitConverter tagged as centimeters and weight as grams. A missing
        // value clears the field, so no text from an earlier binding remains.
        if (biometricProfile.getHeight() != null) {
            txtHeight.setText(UnitConverter.formatConvertValue(UnitType.centimeter, biometricProfile.getHeight()));
        } else {
            txtHeight.setText("");
        }

        if (biometricProfile.getWeight() != null) {
            txtWeight.setText(UnitConverter.formatConvertValue(UnitType.gram, biometricProfile.getWeight()));
        } else {
            txtWeight.setText("");
        }

        txtActivityClass.setText(UnitConverter.formatConvertValue(UnitType.dimensionless, biometricProfile.getActivityClass()));
        txtVo2Max.setText(UnitConverter.formatConvertValue(UnitType.mkm, biometricProfile.getVo2Max()));

        final JSON_UserInfo userInfo = personalInformation.getUserInfo();
        // The gender-and-age group is hidden when there is no user info or when both gender and
        // birth date are missing. If only one of them is present, the other field is cleared.
        if (userInfo != null && (userInfo.getGenderType() != null || userInfo.getBirthDate() != null)) {
            userGroup.setVisibility(View.VISIBLE);

            if (userInfo.getGenderType() != null) {
                // Only the exact strings MALE and FEMALE map to a localized label. Any other
                // value, including a different casing, shows an empty field.
                switch (userInfo.getGenderType()) {
                    case "MALE":
                        txtMaleType.setText(R.string.male);
                        break;
                    case "FEMALE":
                        txtMaleType.setText(R.string.female);
                        break;
                    default:
                        txtMaleType.setText("");
                        break;
                }
            } else {
                txtMaleType.setText("");
            }

            if (userInfo.getBirthDate() != null) {

                final Calendar now = Calendar.getInstance();
                final Calendar dob = Calendar.getInstance();
                // If the birth date string cannot be turned into a Date, the age is left blank.
                final Date date = DateConverter.getDateDate(userInfo.getBirthDate());

                if (date != null) {
                    dob.setTime(date);

                    // count full years passed since the birth date
                    int diff = -1;
                    // For someone born 30 years and 2 months ago, the 0th through 30th
                    // anniversaries all fall on or before now, so the loop runs 31 times and diff
                    // ends at 30. A birth date in the future skips the loop and shows -1.
                    while (!dob.after(now)) {
                        dob.add(Calendar.YEAR, 1);
                        diff++;
                    }

                    txtAge.setText(String.valueOf(diff));
                } else {
                    txtAge.setText("");
                }
            } else {
                txtAge.setText("");
            }
        } else {
            userGroup.setVisibility(View.GONE);
        }
    }
}
