/*
 * Immutable notice of a posted thread, carrying its tid, the fid of its forum and its title, all
 * fixed at construction.
 */
package common.app.lib.event.upload;

/**
 * A thread was posted.
 */
public class UploadForumSuccessEvent {
    private final int tid;
    private final int fid;
    private final String title;

    public UploadForumSuccessEvent(int tid, int fid, String title) {
        this.tid = tid;
        this.fid = fid;
        this.title = title;
    }

    public int getTid() {
        return tid;
    }

    public int getFid() {
        return fid;
    }

    public String getTitle() {
        return title;
    }
}
