// Stand-in for the Qiyu SDK's ConsultSource (not served): where a chat is opened from.
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String sourceUri;
    public final String sourceTitle;
    public final String custom;
    public ProductDetail productDetail;
    public long groupId;
    public long faqGroupId;
    public boolean robotFirst;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
