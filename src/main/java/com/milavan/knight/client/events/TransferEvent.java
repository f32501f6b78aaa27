/*
 * Describes the progress of one file transfer: its direction, file path, status, and bytes done
 * out of the total size.
 */
package com.milavan.knight.client.events;

public class TransferEvent extends Event {

    public enum Type {
        DOWNLOAD, UPLOAD
    }

    public enum Status {
        QUEUED, TRANSFERRING, COMPLETED, FAILED
    }

    private final Type type;
    private long progress;
    private long totalSize;
    private final String filePath;
    private final Status status;

    /**
     * Progress and total size keep their default of 0 when this constructor is used, so it suits
     * events without byte counts, such as QUEUED.
     */
    public TransferEvent(Type type, String filePath, Status status) {
        this.type = type;
        this.filePath = filePath;
        this.status = status;
    }

    /**
     * Delegates first so that type, path and status are set, then adds the byte counts. For
     * example, progress 512 and total 2048 means a quarter of the file has been transferred.
     */
    public TransferEvent(Type type, String filePath, long progress, long totalSize, Status status){
        this(type, filePath, status);
        this.progress = progress;
        this.totalSize = totalSize;
    }

    public Type getType() {
        return type;
    }

    public long getProgress() {
        return progress;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public Status getStatus() {
        return status;
    }
}
