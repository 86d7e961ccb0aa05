package com.dorsarix.album.model;

import java.io.Serializable;

/**
 * Serializable upload job record. Status and type codes are declared here, but no field holds
 * them.
 */
public class UploadTask implements Serializable {

    private static final long serialVersionUID = 8874004083308925692L;

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_DONE = 2;

    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    long taskId;
    /**
     * uploadedBytes and progress are set separately; nothing here keeps them consistent with
     * totalBytes.
     */
    long totalBytes;
    long uploadedBytes;
    String localPath;
    String remotePath;
    String title;
    long startedAt;
    long finishedAt;
    /**
     * progress is a plain int with no range check.
     */
    int progress;
    int retryCount;
    long expiresAt;
    String errorMessage;
    String url;
    int priority;
    String tag;
    long durationMillis;

    public long getTaskId() {
        return taskId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getProgress() {
        return progress;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setUploadedBytes(long uploadedBytes) {
        this.uploadedBytes = uploadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFinishedAt(long finishedAt) {
        this.finishedAt = finishedAt;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getUrl() {
        return url;
    }

    public int getPriority() {
        return priority;
    }

    public String getTag() {
        return tag;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public long getFinishedAt() {
        return finishedAt;
    }

    public long getExpiresAt() {
        return expiresAt;
    }
}
