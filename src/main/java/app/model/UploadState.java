/*
 * Mutable record of one upload: its id, file name and path, status and result codes, pause and
 * completion flags, retry count, progress against a total, a set of pending files and a timestamp.
 * Callers change it through setters, only some fields have getters, and the class enforces no
 * relation between fields, such as progress staying at or below total.
 */
package app.model;

import android.text.TextUtils;

import java.util.Set;

public class UploadState {

    private String uploadId;
    private String fileName;
    private String filePath;
    private int status;
    private int code;
    /**
     * 说明是否暂停，true表示是，false表示否
     */
    private boolean paused;
    private boolean completed;
    private int retryCount;
    private int progress;
    private int total;
    private Set<String> pendingFiles;
    private long timestamp;

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * True when fileName is neither null nor empty.
     */
    public boolean isFileNameSet() {
        return !TextUtils.isEmpty(fileName);
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }

    public String getUploadId() {
        return uploadId;
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Keeps the caller's set itself, so later changes the caller makes to it show up here.
     */
    public void setPendingFiles(Set<String> pendingFiles) {
        this.pendingFiles = pendingFiles;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
