// Stand-in for Alibaba NUI speech (com.alibaba.idst.nui, not served): a keyword-spotting result (unused by the app).
package com.alibaba.idst.nui;

public class KwsResult {
}
