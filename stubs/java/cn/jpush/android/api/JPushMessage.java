// Stand-in for JPush (cn.jpush.android, not served): the result of an alias/tag operation.
package cn.jpush.android.api;

/**
 * Holds only sequence, alias and error code, unlike JPush's JPushMessage, which also carries tags.
 */
public class JPushMessage {
    private int sequence;
    private String alias;
    private int errorCode;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
