/*
 * Plain holder for a code, title, cover URL, status and URL, with public fields and no logic.
 */
package com.welmenex.zhibo.module.live.play.view;

public class PlayInfo {
    public int    code;
    public String title;
    public String coverUrl;
    public int    status;
    public String url;
}
