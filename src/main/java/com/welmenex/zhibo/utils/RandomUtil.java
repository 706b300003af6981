/*
 * Draws a random int from min to max inclusive; min 3 and max 5 give nextInt(3)+3.
 */
package com.welmenex.zhibo.utils;

import java.util.Random;

/**
 * package:com.welmenex.zhibo.utils
 *
 * 随机数工具
 */
public final class RandomUtil {

    /**
     * 包含min，包含max的随机数
     */
    public static int randomInt(int min,int max){
        Random random = new Random();
        return random.nextInt(max+1-min)+min;
    }
}
