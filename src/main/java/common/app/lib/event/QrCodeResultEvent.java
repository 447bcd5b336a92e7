/*
 * Immutable carrier for the end of a page's scan. tag identifies the asking page, result holds the
 * scanned text or the cancel marker, and functionName names the function to answer.
 */
package common.app.lib.event;

/**
 * The scan a page asked for ended ("qianfan##1024": cancelled).
 */
public class QrCodeResultEvent {
    private final String tag;
    private final String result;
    private final String functionName;

    public QrCodeResultEvent(String tag, String result, String functionName) {
        this.tag = tag;
        this.result = result;
        this.functionName = functionName;
    }

    public String getTag() {
        return tag;
    }

    public String getResult() {
        return result;
    }

    public String getFunctionName() {
        return functionName;
    }
}
