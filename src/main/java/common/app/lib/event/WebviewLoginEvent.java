/*
 * Immutable notice carrying the tag of the page that asked for sign-in and the name of the
 * function to call back.
 */
package common.app.lib.event;

/**
 * The sign-in a page asked for ended.
 */
public class WebviewLoginEvent {
    private final String tag;
    private final String functionName;

    public WebviewLoginEvent(String tag, String functionName) {
        this.tag = tag;
        this.functionName = functionName;
    }

    public String getTag() {
        return tag;
    }

    public String getFunctionName() {
        return functionName;
    }
}
