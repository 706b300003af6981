// Stand-in for Tencent LiteAV's bitrate entry of an HLS stream (com.tencent.rtmp.TXBitrateItem; the SDK cannot run on the JVM).
package com.tencent.rtmp;

/** One bitrate of an HLS stream; sorts by bitrate, lowest first. */
public class TXBitrateItem implements Comparable<TXBitrateItem> {
    public int index;
    public int width;
    public int height;
    public int bitrate;

    @Override
    public int compareTo(TXBitrateItem other) {
        return Integer.compare(bitrate, other.bitrate);
    }
}
