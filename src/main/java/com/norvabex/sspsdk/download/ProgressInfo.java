/*
 * The state of one package download: status (IDLE, DOWNLOADING, FINISHED or FAILED), bytes read
 * and the total, -1 while unknown.
 */
package com.norvabex.sspsdk.download;

public class ProgressInfo {
    public static final int IDLE = 0;
    public static final int DOWNLOADING = 1;
    public static final int FINISHED = 2;
    public static final int FAILED = 3;

    private final int status;
    private final long current;
    private final long total;

    public ProgressInfo(int status, long current, long total) {
        this.status = status;
        this.current = current;
        this.total = total;
    }

    public int getStatus() {
        return status;
    }

    public int getPercent() {
        return total <= 0 ? 0 : (int) (current * 100 / total);
    }
}
