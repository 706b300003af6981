// Stand-in for Alibaba NUI speech (com.alibaba.idst.nui, not served): the callbacks the engine calls.
package com.alibaba.idst.nui;

public interface INativeNuiCallback {
    void onNuiAudioStateChanged(Constants.AudioState audioState);

    void onNuiEventCallback(Constants.NuiEvent event, int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult);

    int onNuiNeedAudioData(byte[] buffer, int len);

    void onNuiAudioRMSChanged(float val);

    void onNuiVprEventCallback(Constants.NuiVprEvent event);
}
