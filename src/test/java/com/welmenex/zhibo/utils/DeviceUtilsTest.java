package com.welmenex.zhibo.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    /** 倒计时文本：时:分:秒，不足一秒舍去，小时不按天折返 */
    @Test
    public void formatTimeAsHoursMinutesSeconds() {
        assertEquals("00:00:00", DeviceUtils.formatTime(0));
        assertEquals("00:00:00", DeviceUtils.formatTime(999));
        assertEquals("01:02:03", DeviceUtils.formatTime(3_723_000L));
        assertEquals("01:02:03", DeviceUtils.formatTime(3_723_999L));
        assertEquals("25:00:00", DeviceUtils.formatTime(25 * 3_600_000L));
    }
}
