/*
 * Fills the profile row of the connection detail list with a picture, name and location. When a
 * social profile is available it also shows favourite sports and optional web, Facebook, Twitter
 * and bio entries. SetValues prefers the social profile; without it the social group is hidden and
 * the picture, name and location come from the user connection instead. Name and picture are
 * written at the end from whichever source was chosen, so both branches must assign
 * profileImageUrl and name.
 */
package com.selrato.diarygarmin.drawercontrols.connection.details.adapter.viewholders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.drawercontrols.connection.details.adapter.ConnectionDetailListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_socialProfile;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_UserConnection;
import com.selrato.diarygarmin.helper.LocalImageLoader;
import com.selrato.diarygarmin.helper.TypeStringConverter;

public class ConnectionProfileViewHolder extends BaseViewHolder<ConnectionDetailListAdapter.ViewType> {
    private final ImageView imgProfileImage;
    private final TextView txtUserName;
    private final TextView txtLocation;

    private final View socialGroup;
    private final View webSiteGroup;
    private final View facebookGroup;
    private final View twitterGroup;
    private final View bioGroup;

    private final TextView txtActivityTypes;
    private final TextView txtWebSite;
    private final TextView txtFacebook;
    private final TextView txtTwitter;
    private final TextView txtBio;

    public ConnectionProfileViewHolder(View itemView) {
        super(itemView, ConnectionDetailListAdapter.ViewType.profile);

        imgProfileImage = itemView.findViewById(R.id.profileImage);
        txtUserName = itemView.findViewById(R.id.name);
        txtLocation = itemView.findViewById(R.id.location);

        socialGroup = itemView.findViewById(R.id.social_group);
        webSiteGroup = itemView.findViewById(R.id.personalWebsite_group);
        facebookGroup = itemView.findViewById(R.id.facebookUrl_group);
        twitterGroup = itemView.findViewById(R.id.twitterUrl_group);
        bioGroup = itemView.findViewById(R.id.bio_group);

        txtActivityTypes = itemView.findViewById(R.id.activityTypes);
        txtWebSite = itemView.findViewById(R.id.personalWebsite);
        txtFacebook = itemView.findViewById(R.id.facebookUrl);
        txtTwitter = itemView.findViewById(R.id.twitterUrl);
        txtBio = itemView.findViewById(R.id.bio);
    }

    /**
     * The context is only needed to resolve the localized names of the favourite activity types.
     */
    @SuppressLint("SetTextI18n")
    public void SetValues(final Context context, final JSON_UserConnection userConnection, final JSON_socialProfile socialProfile) {
        final String profileImageUrl;
        final String name;

        if (socialProfile == null) {
            socialGroup.setVisibility(View.GONE);

            if (userConnection != null) {
                profileImageUrl = userConnection.getProfileImageUrlMedium();
                name = userConnection.getName();
                txtLocation.setText(userConnection.getLocation());
            } else {
                // With neither source, the name and image URL fall back to empty strings, while
                // the location text is left as it was.
                profileImageUrl = "";
                name = "";
            }
        } else {
            socialGroup.setVisibility(View.VISIBLE);
            socialGroup.setVisibility(View.VISIBLE);
            // The social branch uses the large picture and the display name, where the fallback
            // uses the medium picture and the plain name.
            profileImageUrl = socialProfile.getProfileImageUrlLarge();
            name = socialProfile.getDisplayName();

            final StringBuilder text = new StringBuilder();
            final int size = socialProfile.getFavoriteActivityTypes().size();

            for (int i = 0; i < size; i++) {
                final String sportsType = socialProfile.getFavoriteActivityTypes().get(i);

                // Null or empty entries are skipped. The separator is added only once text already
                // holds a name, so skipped entries never leave a leading or doubled comma. For
                // example, running, empty, cycling yields two localized names joined by a comma.
                if (sportsType != null && !sportsType.isEmpty()) {
                    if (text.length() != 0) {
                        text.append(", ");
                    }

                    // Each raw type string is mapped to an activity type, then to a string
                    // resource id, and then to text through the context.
                    text.append(context.getString(ActivityTypeResources.getStringFromType(TypeStringConverter.getActivityType(sportsType))));
                }
            }

            txtActivityTypes.setText(text.toString());
            txtLocation.setText(socialProfile.getLocation());

            // The Twitter and Facebook fields hold only the account part, which is appended to the
            // site's base address for display. Each optional group is shown only when its value is
            // non-null and non-empty, and is hidden otherwise so no earlier entry stays visible.
            if (socialProfile.getTwitterUrl() != null && !socialProfile.getTwitterUrl().isEmpty()) {
                twitterGroup.setVisibility(View.VISIBLE);
                txtTwitter.setText("https://twitter.com/" + socialProfile.getTwitterUrl());
            } else {
                twitterGroup.setVisibility(View.GONE);
            }

            if (socialProfile.getFacebookUrl() != null && !socialProfile.getFacebookUrl().isEmpty()) {
                facebookGroup.setVisibility(View.VISIBLE);
                txtFacebook.setText("https://facebook.com/" + socialProfile.getFacebookUrl());
            } else {
                facebookGroup.setVisibility(View.GONE);
            }
            if (socialProfile.getPersonalWebsite() != null && !socialProfile.getPersonalWebsite().isEmpty()) {
                webSiteGroup.setVisibility(View.VISIBLE);
                txtWebSite.setText(socialProfile.getPersonalWebsite());
            } else {
                webSiteGroup.setVisibility(View.GONE);
            }
            if (socialProfile.getBio() != null && !socialProfile.getBio().isEmpty()) {
                bioGroup.setVisibility(View.VISIBLE);
                txtBio.setText(socialProfile.getBio());
            } else {
                bioGroup.setVisibility(View.GONE);
            }
        }

        txtUserName.setText(name);
        // The bitmap comes from LocalImageLoader for the URL chosen in either branch.
        imgProfileImage.setImageBitmap(LocalImageLoader.loadLocalImage(profileImageUrl));
    }
}
