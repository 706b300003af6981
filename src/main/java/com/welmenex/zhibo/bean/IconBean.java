/*
 * Holds two image addresses, normal and select, and maps each one to a file path under the app's
 * external cache directory.
 */
package com.welmenex.zhibo.bean;

import android.content.Context;

import java.io.Serializable;
import java.net.URL;

public class IconBean implements Serializable {
  private String normal;
  private String select;

  public String getNormal() {
    return normal;
  }

  /**
   * Keeps only the URL path, minus its leading slash, so a URL whose path is /icons/a.png gives
   * <cache dir>/icons/a.png and any query is dropped. Any exception is printed and "" is returned
   * instead, for example with a malformed address, an empty path or no cache directory.
   */
  public String getNormalPath(Context context) {
    try {
      URL url = new URL(normal);
      return context.getExternalCacheDir().getPath() + "/" + url.getPath().substring(1, url
          .getPath()
          .length());
    }
    catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  public String getSelect() {
    return select;
  }

  /**
   * Same mapping as getNormalPath, applied to select.
   */
  public String getSelectPath(Context context) {

    try {
      URL url = new URL(select);
      return context.getExternalCacheDir().getPath() + "/" + url.getPath().substring(1, url
          .getPath()
          .length());
    }
    catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  public void setNormal(String normal) {
    this.normal = normal;
  }

  public void setSelect(String select) {
    this.select = select;
  }
}
