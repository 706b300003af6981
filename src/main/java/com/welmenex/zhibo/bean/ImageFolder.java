/*
 * Describes one image folder: its name, path, cover image and the images it holds, with equality
 * based on name and path.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {

  public String name;                              //当前文件夹的名字
  public String path;                              //当前文件夹的路径
  public ImageItem cover;                          //当前文件夹需要要显示的缩略图，默认为最近的一次图片

  public ArrayList<ImageItem> images;              //当前文件夹下所有图片的集合

  /**
   * Two folders are equal when path and name both match ignoring case, so /DCIM/Camera equals
   * /dcim/camera. For a non-ImageFolder the cast fails and Object identity decides, which gives
   * false.
   */
  @Override
  public boolean equals(Object o) {
    try {
      ImageFolder other = (ImageFolder) o;
      return path.equalsIgnoreCase(other.path) && name.equalsIgnoreCase(other.name);
    }
    catch (ClassCastException e) {
      e.printStackTrace();
    }
    return super.equals(o);
  }
}
