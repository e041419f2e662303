// Stand-in for ProgressManager (me.jessyan.progressmanager) ProgressInfo: one progress report of a transfer.
package me.jessyan.progressmanager.body;

public class ProgressInfo {

    private final long id, currentBytes, contentLength, eachBytes, intervalTime;
    private final boolean finish;

    public ProgressInfo(long id, long currentBytes, long contentLength, long eachBytes, long intervalTime, boolean finish) {
        this.id = id;
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.eachBytes = eachBytes;
        this.intervalTime = intervalTime;
        this.finish = finish;
    }

    /** 0 to 100; 0 while the length is unknown. */
    public int getPercent() {
        return currentBytes <= 0 || contentLength <= 0 ? 0 : (int) (100 * currentBytes / contentLength);
    }

    /** Bytes per second since the previous report. */
    public long getSpeed() {
        return intervalTime <= 0 ? 0 : eachBytes * 1000 / intervalTime;
    }

    public boolean isFinish() {
        return finish;
    }

    @Override
    public String toString() {
        return "ProgressInfo{id=" + id + ", currentBytes=" + currentBytes + ", contentLength=" + contentLength
                + ", eachBytes=" + eachBytes + ", intervalTime=" + intervalTime + ", finish=" + finish + "}";
    }
}
