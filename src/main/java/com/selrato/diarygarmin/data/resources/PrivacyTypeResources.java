/*
 * Maps a PrivacyType to the string resource id of its label for display.
 */
package com.selrato.diarygarmin.data.resources;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.types.PrivacyType;

public class PrivacyTypeResources {

    public static int getStringFromType(PrivacyType type) {
        switch (type) {
            case Public:
                return R.string.privacyType_public;
            case Private:
                return R.string.privacyType_private;
            case groups:
                return R.string.privacyType_groups;
            case subscribers:
                return R.string.privacyType_subscribers;
        }
        // This line is reached only for a constant without a case above. The 0 returned is not a
        // valid resource id. A null type throws at the switch and never gets here.
        return 0;
    }

}
