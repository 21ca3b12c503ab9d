/*
 * Holds the outcome of one file upload as Gson reads it: file name, size, creation date, owner,
 * processing time, upload id and two JSON_Detail lists for successes and failures. Every accessor
 * hands back or replaces the stored reference directly, so callers share these lists with this
 * object.
 */
package com.selrato.diarygarmin.garminconnect.data.json.upload;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_DetailedImportResult {
    @Expose
    private String               creationDate;
    /**
     * Both outcome lists start empty, so a missing key yields an empty list, while an explicit
     * JSON null leaves null.
     */
    @Expose
    private List<JSON_Detail>    failures  = new ArrayList<>();
    @Expose
    private String               fileName;
    /**
     * Boxed Integer fields stay null when the key is absent, unlike a primitive int that would
     * read as 0.
     */
    @Expose
    private Integer              fileSize;
    /**
     * Declared as Object, so Gson stores whatever JSON value appears in a generic form such as a
     * map, list, string, number or boolean.
     */
    @Expose
    private Object               ipAddress;
    @Expose
    private Integer              owner;
    @Expose
    private Integer              processingTime;
    @Expose
    private Object               report;
    @Expose
    private List<JSON_Detail>    successes = new ArrayList<>();
    @Expose
    private String               uploadId;

    public String getCreationDate() {
        return creationDate;
    }

    public List<JSON_Detail> getFailures() {
        return failures;
    }

    public String getFileName() {
        return fileName;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public Object getIpAddress() {
        return ipAddress;
    }

    public Integer getOwner() {
        return owner;
    }

    public Integer getProcessingTime() {
        return processingTime;
    }

    public Object getReport() {
        return report;
    }

    public List<JSON_Detail> getSuccesses() {
        return successes;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setCreationDate(final String creationDate) {
        this.creationDate = creationDate;
    }

    public void setFailures(final List<JSON_Detail> failures) {
        this.failures = failures;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(final Integer fileSize) {
        this.fileSize = fileSize;
    }

    public void setIpAddress(final Object ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setOwner(final Integer owner) {
        this.owner = owner;
    }

    public void setProcessingTime(final Integer processingTime) {
        this.processingTime = processingTime;
    }

    public void setReport(final Object report) {
        this.report = report;
    }

    public void setSuccesses(final List<JSON_Detail> successes) {
        this.successes = successes;
    }

    public void setUploadId(final String uploadId) {
        this.uploadId = uploadId;
    }

}
