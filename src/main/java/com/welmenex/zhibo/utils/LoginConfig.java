package com.welmenex.zhibo.utils;

/**
 * 登录相关常量。
 */
public class LoginConfig {

    /**
     * 登录类型（JPLoginBean.nType）与 gopage 取值。
     */
    public static final class LoginType {
        /** 普通登录 */
        public static final int LOGIN = 0;
        /** 用 H5 传来的 bizData 登录 */
        public static final int BIZ_DATA_LOGIN = 1;
        /** 绑定手机号 */
        public static final int BIND_PHONE = 2;
        /** 商家绑定手机号 */
        public static final int SELLER_BIND_PHONE = 3;
        /** 不跳转 */
        public static final int NO_JUMP = -1;
        /** 绑定手机后跳转的页面标记，作为绑定页的 gopage 参数带上 */
        public static final String GOPAGE_VALUE = "redirect_page";
        /** gopage 为此值时绑定完成后打开 REDIRECT_PAGE_URL */
        public static final String REDIRECT_PAGE = GOPAGE_VALUE;

        private LoginType() {
        }
    }
}
