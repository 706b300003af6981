// Stand-in for ChinaUMS pay (com.chinaums.pppay, not served): UnifyPayRequest under the short name the code calls (a = payData, b = payChannel).
package com.chinaums.pppay.a;

public class f_2 {
    public String a;
    public String b;
}
