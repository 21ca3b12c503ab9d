package com.selrato.diarygarmin.bases;

/**
 * Interface which each control need to implement to reload their values if the user clicks on refresh button
 */
public interface IRefreshControl {
    /**
     * Reloads this control's values; called when the user asks for a refresh.
     */
    void refresh();
}
