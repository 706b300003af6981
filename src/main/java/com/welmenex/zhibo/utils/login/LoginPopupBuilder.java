/*
 * Builds the login popup's title, texts and views for the login type carried by JPLoginBean, then
 * packs them into a LoginPopupContent. The defaults suit plain phone login. BIND_PHONE replaces
 * every text, while SELLER_BIND_PHONE replaces only the title, the other-option text and the
 * button text. jPLoginBean.getActivity() must be non-null, because it resolves every string
 * resource and is the context for the created views.
 */
package com.welmenex.zhibo.utils.login;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.JPLoginBean;
import com.welmenex.zhibo.utils.LoginConfig.LoginType;

public class LoginPopupBuilder {
    public static LoginPopupContent buildLoginPopup(JPLoginBean jPLoginBean) {
        String title = "手机号登录";
        int otherResId = R.string.login_other;
        int buttonResId = R.string.login_login_bnt_path;
        int privacyText1 = R.string.login_privacy_text1;
        int privacyText3 = R.string.login_privacy_text3;
        String hintText = "";
        // Trace for SELLER_BIND_PHONE: the title, other text and button change, the hint stays
        // empty, and both privacy texts keep their defaults.
        if (jPLoginBean.getnType() == LoginType.BIND_PHONE || jPLoginBean.getnType() == LoginType.SELLER_BIND_PHONE) {
            title = jPLoginBean.getActivity().getString(R.string.login_bind_phone);
        }
        if (jPLoginBean.getnType() == LoginType.BIND_PHONE) {
            otherResId = R.string.login_seller_bind_other_phone;
        } else if (jPLoginBean.getnType() == LoginType.SELLER_BIND_PHONE) {
            otherResId = R.string.login_seller_other_phone;
        }
        // For every type except BIND_PHONE the hint view is still created, with empty text.
        if (jPLoginBean.getnType() == LoginType.BIND_PHONE) {
            hintText = jPLoginBean.getActivity().getString(R.string.login_bind_phone_hint);
        }
        if (jPLoginBean.getnType() == LoginType.BIND_PHONE || jPLoginBean.getnType() == LoginType.SELLER_BIND_PHONE) {
            buttonResId = R.string.login_bind_phone_bnt_path;
        }
        if (jPLoginBean.getnType() == LoginType.BIND_PHONE) {
            privacyText1 = R.string.login_bind_phone_privacy_text1;
        }
        if (jPLoginBean.getnType() == LoginType.BIND_PHONE) {
            privacyText3 = R.string.login_bind_phone_privacy_text3;
        }

        LoginPopupContent popupContent = new LoginPopupContent();
        popupContent.setTitle(title);
        // The close icon gets a left offset of 15 and is centered vertically.
        popupContent.setIcon(LoginViewFactory.createCloseIcon(jPLoginBean.getActivity(), 15));
        // The other-option text is drawn at size 15 with a top offset of 317. The hint below is
        // drawn at size 12 with a top offset of 220.
        popupContent.setOtherText(LoginViewFactory.createTextView(jPLoginBean.getActivity(), jPLoginBean.getActivity().getString(otherResId), 15, 317));
        popupContent.setHintText(LoginViewFactory.createTextView(jPLoginBean.getActivity(), hintText, 12, 220));
        popupContent.setButtonText(jPLoginBean.getActivity().getString(buttonResId));
        popupContent.setPrivacyText1(jPLoginBean.getActivity().getString(privacyText1));
        // The middle privacy text is the same for every login type.
        popupContent.setPrivacyText2(jPLoginBean.getActivity().getString(R.string.login_privacy_text2));
        popupContent.setPrivacyText3(jPLoginBean.getActivity().getString(privacyText3));
        return popupContent;
    }
}
