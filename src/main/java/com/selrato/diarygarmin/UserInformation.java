/*
 * Parses the user's gender and birth date, from the default multiprocess preferences or from given
 * strings, and derives an age in full years. A value that is missing or unrecognised leaves its
 * field at the default: a null gender, a null birth date or an age of -1.
 */
package com.selrato.diarygarmin;

import android.content.Context;

import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.types.GenderType;

import java.util.Calendar;
import java.util.Date;

public class UserInformation {
    private GenderType userGender = null;
    private Date userBirthDate = null;
    private int user_age = -1;

    public UserInformation(Context context){
        MultiprocessPreferences.MultiProcessSharedPreferences settings = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);

        String userGenderString = settings.getString("garmin_connect_user_gender", "");
        String userBirthDateString = settings.getString("garmin_connect_user_birth_date", "");
        Initialize(userGenderString, userBirthDateString);
    }

    public UserInformation(String userGenderString, String userBirthDateString) {

        Initialize(userGenderString, userBirthDateString);
    }

    private void Initialize(String userGenderString, String userBirthDateString){
        // Only "male" and "female" are matched, ignoring case; any other text leaves the gender
        // null.
        if (userGenderString != null && !userGenderString.isEmpty()) {
            if (userGenderString.equalsIgnoreCase("male"))
                userGender = GenderType.Male;
            else if (userGenderString.equalsIgnoreCase("female"))
                userGender = GenderType.Female;
        }

        if (userBirthDateString != null && !userBirthDateString.isEmpty()) {
            userBirthDate = DateConverter.getDateDate(userBirthDateString);
            if (userBirthDate != null) {
                Calendar userBirth = Calendar.getInstance();
                userBirth.clear();
                userBirth.setTime(userBirthDate);

                Calendar now = Calendar.getInstance();


// Get age based on year
                Calendar birth = (Calendar) userBirth.clone();
                // The loop steps a copy of the birth date forward one year at a time while it is
                // not after now, starting the count at -1, which gives completed years. For a
                // person born 30 years and 2 months ago, anniversaries 0 to 30 pass the check,
                // giving 31 steps and an age of 30. A birth date in the future gives no steps and
                // leaves -1.
                user_age = -1;
                while (!birth.after(now)) {
                    birth.add(Calendar.YEAR, 1);
                    user_age++;
                }
            }
        }
    }

    public Date getUserBirthDate() {
        return userBirthDate;
    }

    public GenderType getUserGender() {
        return userGender;
    }

    public int getUser_age() {
        return user_age;
    }
}
