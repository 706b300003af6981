// Stand-in for Alibaba NUI speech (com.alibaba.idst.nui, not served): the enums the app reads.
package com.alibaba.idst.nui;

public class Constants {
    public enum AudioState { STATE_OPEN, STATE_PAUSE, STATE_CLOSE }

    public enum LogLevel { LOG_LEVEL_VERBOSE }

    public enum NuiEvent { EVENT_ASR_PARTIAL_RESULT, EVENT_SENTENCE_END, EVENT_TRANSCRIBER_COMPLETE, EVENT_ASR_ERROR }

    public enum NuiVprEvent { }

    public enum VadMode { TYPE_P2T }
}
