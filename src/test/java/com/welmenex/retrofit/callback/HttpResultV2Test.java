/*
 * Checks that isSuccess holds only for ret_code exactly "200". A fresh result, an empty code,
 * "201" and "200 " with a trailing space all fail.
 */
package com.welmenex.retrofit.callback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpResultV2Test {

    @Test
    public void onlyRetCode200IsSuccess() {
        HttpResultV2<String> result = new HttpResultV2<>();
        assertFalse(result.isSuccess());
        result.setRet_code("");
        assertFalse(result.isSuccess());
        result.setRet_code("201");
        assertFalse(result.isSuccess());
        result.setRet_code("200 ");
        assertFalse(result.isSuccess());
        result.setRet_code("200");
        assertTrue(result.isSuccess());
    }
}
