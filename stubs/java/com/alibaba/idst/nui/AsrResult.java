// Stand-in for Alibaba NUI speech (com.alibaba.idst.nui, not served): a recognition result (JSON text and code).
package com.alibaba.idst.nui;

public class AsrResult {
    public String asrResult;
    public int resultCode;
}
