package com.qianfanyun.base.entity.webview;

/**
 * The share dialog's in-app options: the link "复制链接" copies, a local image to share instead
 * of the link, if any, and for a user's page the user (uid, blacklist state, names) and what a
 * report or an admin action is about.
 */
public class LocalShareEntity {
    private String url;
    private String image;
    private int type;
    private String uid;
    private boolean inBlacklist;
    private String remarkName;
    private String username;
    private int reportBelongId;
    private int reportType;
    private int reportUid;
    private int authorId;

    /**
     * Sets only the link and image; type, uid and the report fields keep their defaults of 0,
     * false and null.
     */
    public LocalShareEntity(String url, String image) {
        this.url = url;
        this.image = image;
    }

    /** A user's page (type 9): the user and whether the viewer has blacklisted them. */
    public LocalShareEntity(String url, int type, String uid, boolean inBlacklist, String remarkName,
                            String username, String image) {
        // The short constructor runs first, so url and image are set in one place.
        this(url, image);
        this.type = type;
        this.uid = uid;
        this.inBlacklist = inBlacklist;
        this.remarkName = remarkName;
        this.username = username;
    }

    public String getUrl() {
        return url;
    }

    public String getUid() {
        return uid;
    }

    public boolean isInBlacklist() {
        return inBlacklist;
    }

    /**
     * The report fields are set one at a time after construction; any not set stays 0 in the
     * query.
     */
    public void setReportBelongId(int reportBelongId) {
        this.reportBelongId = reportBelongId;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setReportUid(int reportUid) {
        this.reportUid = reportUid;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    /** The report page's query: what is reported (type 1 a user, 2 a company) and whose it is. */
    public String getReportQuery() {
        // For example, type 1, belong id 12 and uid 34 give "report_type=1&belong_id=12&uid=34";
        // the values are not encoded.
        return "report_type=" + reportType + "&belong_id=" + reportBelongId + "&uid=" + reportUid;
    }

    public int getAuthorId() {
        return authorId;
    }
}
