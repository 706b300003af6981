// Stand-in for Qiniu PLDroid ShortVideo (com.qiniu.pili.droid.shortvideo; vendor AAR, native recorder): upload setting (defaults only).
package com.qiniu.pili.droid.shortvideo;

public class PLUploadSetting {
}
