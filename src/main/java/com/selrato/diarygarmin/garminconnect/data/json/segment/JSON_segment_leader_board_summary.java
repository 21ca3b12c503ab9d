/*
 * Carries a segment leaderboard summary that Gson reads from JSON. It holds best, last, leader,
 * second-place and third-place elapsed times, display names, image links, profile keys, ranks, a
 * favorite flag and two lists of leaderboard rows. After parsing, checkFormats should run exactly
 * once. It replaces null row lists with empty ones and divides each of the ten elapsed-time
 * fields, and the value in every row, by 1000. The getters then return those converted values, and
 * the list getters return the live lists held by this object.
 */
package com.selrato.diarygarmin.garminconnect.data.json.segment;

import android.content.Context;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_segment_leader_board_summary {

    /**
     * Like every elapsed-time field here, this keeps the parsed value until checkFormats replaces
     * it with its quotient by 1000, so 65000 becomes 65.
     */
    @Expose
    private Long bestActivityElapsedTime;
    @Expose
    private Long bestElapsedTime;
    /**
     * checkFormats leaves rank values as parsed, unlike the elapsed times beside them.
     */
    @Expose
    private Long bestUserRank;
    /**
     * This starts false, so a document without this key leaves it false, because Gson builds the
     * object through the no-argument constructor and runs the field initializers. Being a
     * primitive, it can never be null.
     */
    @Expose
    private boolean favorite = false;
    @Expose
    private Long lastActivityElapsedTime;
    @Expose
    private String lastDisplayName;
    @Expose
    private Long lastElapsedTime;
    @Expose
    private String lastImageUrl;
    /**
     * checkFormats leaves profile keys as parsed, as it does ranks.
     */
    @Expose
    private Long lastUserProfilePk;
    @Expose
    private Long lastUserRank;
    @Expose
    private Long leaderActivityElapsedTime;
    @Expose
    private String leaderDisplayName;
    @Expose
    private Long leaderElapsedTime;
    @Expose
    private String leaderImageUrl;
    @Expose
    private Long leaderUserProfilePk;
    /**
     * The empty list set here survives only when the key is absent. An explicit JSON null replaces
     * it with null, and checkFormats then re-creates it.
     */
    @Expose
    private List<JSON_segment_leader_board> leaderboardIncNonPublicList = new ArrayList<>();
    @Expose
    private List<JSON_segment_leader_board> leaderboardRowDTOList = new ArrayList<>();
    @Expose
    private Long secondPlaceActivityElapsedTime;
    @Expose
    private String secondPlaceDisplayName;
    @Expose
    private Long secondPlaceElapsedTime;
    @Expose
    private String secondPlaceImageUrl;
    @Expose
    private Long secondPlaceUserProfilePk;
    @Expose
    private Long thirdPlaceActivityElapsedTime;
    @Expose
    private String thirdPlaceDisplayName;
    @Expose
    private Long thirdPlaceElapsedTime;
    @Expose
    private String thirdPlaceImageUrl;
    @Expose
    private Long thirdPlaceUserProfilePk;

    /**
     * Normalizes the object in place. Null lists become empty so the loops below and later callers
     * can iterate without a null check. Each non-null elapsed time, at the top level and in every
     * row of both lists, is replaced by its truncated integer quotient by 1000, so 125400 becomes
     * 125 and 999 becomes 0, while null stays null. A second call divides again, turning 125 into
     * 0, so call it once per parsed object.
     */
    public void checkFormats(Context context) {
        if (this.leaderboardIncNonPublicList == null) {
            this.leaderboardIncNonPublicList = new ArrayList<>();
        }
        if (this.leaderboardRowDTOList == null) {
            this.leaderboardRowDTOList = new ArrayList<>();
        }
        // Rows are changed through their own setter, so the row objects already in the list are
        // updated rather than replaced. A null element in the list would throw
        // NullPointerException at the getter call.
        for (JSON_segment_leader_board leaderboard : this.leaderboardIncNonPublicList) {
            leaderboard.setElapsedMilliseconds(leaderboard.getElapsedMilliseconds() != null ? leaderboard.getElapsedMilliseconds() / 1000L : null);
        }
        for (JSON_segment_leader_board leaderboard : this.leaderboardRowDTOList) {
            leaderboard.setElapsedMilliseconds(leaderboard.getElapsedMilliseconds() != null ? leaderboard.getElapsedMilliseconds() / 1000L : null);
        }
        // The int 1000 is widened to long and the quotient is boxed back into a Long. The ternary
        // checks for null before the value is unboxed, which would otherwise throw
        // NullPointerException.
        this.bestActivityElapsedTime = this.bestActivityElapsedTime != null ? this.bestActivityElapsedTime / 1000 : null;
        this.bestElapsedTime = this.bestElapsedTime != null ? this.bestElapsedTime / 1000 : null;
        this.leaderActivityElapsedTime = this.leaderActivityElapsedTime != null ? this.leaderActivityElapsedTime / 1000 : null;
        this.leaderElapsedTime = this.leaderElapsedTime != null ? this.leaderElapsedTime / 1000 : null;
        this.lastActivityElapsedTime = this.lastActivityElapsedTime != null ? this.lastActivityElapsedTime / 1000 : null;
        this.lastElapsedTime = this.lastElapsedTime != null ? this.lastElapsedTime / 1000 : null;
        this.secondPlaceActivityElapsedTime = this.secondPlaceActivityElapsedTime != null ? this.secondPlaceActivityElapsedTime / 1000 : null;
        this.secondPlaceElapsedTime = this.secondPlaceElapsedTime != null ? this.secondPlaceElapsedTime / 1000 : null;
        this.thirdPlaceActivityElapsedTime = this.thirdPlaceActivityElapsedTime != null ? this.thirdPlaceActivityElapsedTime / 1000 : null;
        this.thirdPlaceElapsedTime = this.thirdPlaceElapsedTime != null ? this.thirdPlaceElapsedTime / 1000 : null;
    }

    public Long getBestActivityElapsedTime() {
        return bestActivityElapsedTime;
    }

    public Long getBestElapsedTime() {
        return bestElapsedTime;
    }

    public Long getBestUserRank() {
        return bestUserRank;
    }

    public Long getLastActivityElapsedTime() {
        return lastActivityElapsedTime;
    }

    public String getLastDisplayName() {
        return lastDisplayName;
    }

    public Long getLastElapsedTime() {
        return lastElapsedTime;
    }

    public String getLastImageUrl() {
        return lastImageUrl;
    }

    public Long getLastUserProfilePk() {
        return lastUserProfilePk;
    }

    public Long getLastUserRank() {
        return lastUserRank;
    }

    public Long getLeaderActivityElapsedTime() {
        return leaderActivityElapsedTime;
    }

    public String getLeaderDisplayName() {
        return leaderDisplayName;
    }

    public Long getLeaderElapsedTime() {
        return leaderElapsedTime;
    }

    public String getLeaderImageUrl() {
        return leaderImageUrl;
    }

    public Long getLeaderUserProfilePk() {
        return leaderUserProfilePk;
    }

    /**
     * Returns the held list itself, not a copy, so changes made by the caller show up in this
     * object. Before checkFormats runs, it can be null if the JSON held an explicit null.
     */
    public List<JSON_segment_leader_board> getLeaderboardIncNonPublicList() {
        return leaderboardIncNonPublicList;
    }

    public List<JSON_segment_leader_board> getLeaderboardRowDTOList() {
        return leaderboardRowDTOList;
    }

    public Long getSecondPlaceActivityElapsedTime() {
        return secondPlaceActivityElapsedTime;
    }

    public String getSecondPlaceDisplayName() {
        return secondPlaceDisplayName;
    }

    public Long getSecondPlaceElapsedTime() {
        return secondPlaceElapsedTime;
    }

    public String getSecondPlaceImageUrl() {
        return secondPlaceImageUrl;
    }

    public Long getSecondPlaceUserProfilePk() {
        return secondPlaceUserProfilePk;
    }

    public Long getThirdPlaceActivityElapsedTime() {
        return thirdPlaceActivityElapsedTime;
    }

    public String getThirdPlaceDisplayName() {
        return thirdPlaceDisplayName;
    }

    public Long getThirdPlaceElapsedTime() {
        return thirdPlaceElapsedTime;
    }

    public String getThirdPlaceImageUrl() {
        return thirdPlaceImageUrl;
    }

    public Long getThirdPlaceUserProfilePk() {
        return thirdPlaceUserProfilePk;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setBestActivityElapsedTime(Long bestActivityElapsedTime) {
        this.bestActivityElapsedTime = bestActivityElapsedTime;
    }

    public void setBestElapsedTime(Long bestElapsedTime) {
        this.bestElapsedTime = bestElapsedTime;
    }

    public void setBestUserRank(Long bestUserRank) {
        this.bestUserRank = bestUserRank;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setLastActivityElapsedTime(Long lastActivityElapsedTime) {
        this.lastActivityElapsedTime = lastActivityElapsedTime;
    }

    public void setLastDisplayName(String lastDisplayName) {
        this.lastDisplayName = lastDisplayName;
    }

    public void setLastElapsedTime(Long lastElapsedTime) {
        this.lastElapsedTime = lastElapsedTime;
    }

    public void setLastImageUrl(String lastImageUrl) {
        this.lastImageUrl = lastImageUrl;
    }

    public void setLastUserProfilePk(Long lastUserProfilePk) {
        this.lastUserProfilePk = lastUserProfilePk;
    }

    public void setLastUserRank(Long lastUserRank) {
        this.lastUserRank = lastUserRank;
    }

    public void setLeaderActivityElapsedTime(Long leaderActivityElapsedTime) {
        this.leaderActivityElapsedTime = leaderActivityElapsedTime;
    }

    public void setLeaderDisplayName(String leaderDisplayName) {
        this.leaderDisplayName = leaderDisplayName;
    }

    public void setLeaderElapsedTime(Long leaderElapsedTime) {
        this.leaderElapsedTime = leaderElapsedTime;
    }

    public void setLeaderImageUrl(String leaderImageUrl) {
        this.leaderImageUrl = leaderImageUrl;
    }

    public void setLeaderUserProfilePk(Long leaderUserProfilePk) {
        this.leaderUserProfilePk = leaderUserProfilePk;
    }

    /**
     * Stores the given list as given. A later checkFormats call turns a null here into an empty
     * list, and rows passed in after that call keep their values undivided.
     */
    public void setLeaderboardIncNonPublicList(List<JSON_segment_leader_board> leaderboardIncNonPublicList) {
        this.leaderboardIncNonPublicList = leaderboardIncNonPublicList;
    }

    public void setLeaderboardRowDTOList(List<JSON_segment_leader_board> leaderboardRowDTOList) {
        this.leaderboardRowDTOList = leaderboardRowDTOList;
    }

    public void setSecondPlaceActivityElapsedTime(Long secondPlaceActivityElapsedTime) {
        this.secondPlaceActivityElapsedTime = secondPlaceActivityElapsedTime;
    }

    public void setSecondPlaceDisplayName(String secondPlaceDisplayName) {
        this.secondPlaceDisplayName = secondPlaceDisplayName;
    }

    public void setSecondPlaceElapsedTime(Long secondPlaceElapsedTime) {
        this.secondPlaceElapsedTime = secondPlaceElapsedTime;
    }

    public void setSecondPlaceImageUrl(String secondPlaceImageUrl) {
        this.secondPlaceImageUrl = secondPlaceImageUrl;
    }

    public void setSecondPlaceUserProfilePk(Long secondPlaceUserProfilePk) {
        this.secondPlaceUserProfilePk = secondPlaceUserProfilePk;
    }

    public void setThirdPlaceActivityElapsedTime(Long thirdPlaceActivityElapsedTime) {
        this.thirdPlaceActivityElapsedTime = thirdPlaceActivityElapsedTime;
    }

    public void setThirdPlaceDisplayName(String thirdPlaceDisplayName) {
        this.thirdPlaceDisplayName = thirdPlaceDisplayName;
    }

    public void setThirdPlaceElapsedTime(Long thirdPlaceElapsedTime) {
        this.thirdPlaceElapsedTime = thirdPlaceElapsedTime;
    }

    public void setThirdPlaceImageUrl(String thirdPlaceImageUrl) {
        this.thirdPlaceImageUrl = thirdPlaceImageUrl;
    }

    public void setThirdPlaceUserProfilePk(Long thirdPlaceUserProfilePk) {
        this.thirdPlaceUserProfilePk = thirdPlaceUserProfilePk;
    }
}
