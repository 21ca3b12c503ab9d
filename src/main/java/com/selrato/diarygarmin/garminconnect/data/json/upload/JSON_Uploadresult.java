/*
 * Top-level wrapper that exposes the JSON key detailedImportResult as one
 * JSON_DetailedImportResult.
 */
package com.selrato.diarygarmin.garminconnect.data.json.upload;

import com.google.gson.annotations.Expose;

public class JSON_Uploadresult {
    /**
     * No initializer, so this is null when the key is missing from the parsed JSON.
     */
    @Expose
    private JSON_DetailedImportResult detailedImportResult;

    public JSON_DetailedImportResult getDetailedImportResult() {
        return detailedImportResult;
    }

    public void setDetailedImportResult(final JSON_DetailedImportResult detailedImportResult) {
        this.detailedImportResult = detailedImportResult;
    }

}
