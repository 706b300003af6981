/*
 * Plain holder for an app-link request: the constructor fills url, sourceName, tag and
 * fallbackUrl, while scheme, host, path and query stay null until assigned directly.
 */
package app.applink;

public final class AppLinkRequest {

    public String scheme;
    public String host;
    public String path;
    public String query;

    public String url;

    public String sourceName;

    public String tag;

    public String fallbackUrl;

    /**
     * 构造函数
     */
    public AppLinkRequest(String applinkUri, String src, String tag, String fallback_url) {

        this.url = applinkUri;
        this.sourceName = src;
        this.tag = tag;
        this.fallbackUrl = fallback_url;

    }

}
