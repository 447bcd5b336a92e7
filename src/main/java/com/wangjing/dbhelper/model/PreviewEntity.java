package com.wangjing.dbhelper.model;

/**
 * One timed view of a page (PreviewTracker), kept in PreviewDbHelper until uploaded.
 */
public class PreviewEntity {
    public long timeline;
    /**
     * Every field defaults to 0 until it is set. Nothing here checks the values.
     */
    public int fid, source, source_id, uid, duration;
}
