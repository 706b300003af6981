/*
 * Plain holder for the login popup's strings and pre-built views, filled in by LoginPopupBuilder.
 * There is no validation: every field stays null until its setter runs. The views already carry
 * RelativeLayout layout params from LoginViewFactory, so they are meant to be added to a
 * RelativeLayout, and each view can have only one parent at a time.
 */
package com.welmenex.zhibo.utils.login;

import android.widget.ImageView;
import android.widget.TextView;

public class LoginPopupContent {
     /**
      * Exposed as getIcon/setIcon; holds the close icon.
      */
     private ImageView iconView;
     private String buttonText;
     private String title;
     /**
      * The three privacy strings are kept as separate parts, in display order 1 to 3.
      */
     private String privacyText1;
     private String privacyText2;
     private String privacyText3;
     /**
      * The other-option text and hint text are stored as ready TextViews rather than strings, so
      * they already have their size, color and position set.
      */
     private TextView otherText;
     private TextView hintText;

     public ImageView getIcon() {
            return iconView;
     }

     public String getButtonText() {
          return buttonText;
     }

     public String getTitle() {
          return title;
     }

     public String getPrivacyText1() {
            return privacyText1;
     }

     public String getPrivacyText2() {
          return privacyText2;
     }

     public String getPrivacyText3() {
          return privacyText3;
     }

     public TextView getOtherText() {
          return otherText;
     }

     public TextView getHintText() {
          return hintText;
     }

     public void setIcon(ImageView icon) {
          this.iconView = icon;
     }

     public void setButtonText(String buttonText) {
          this.buttonText = buttonText;
     }

     public void setTitle(String title) {
          this.title = title;
     }

     public void setPrivacyText1(String privacyText1) {
          this.privacyText1 = privacyText1;
     }

     public void setPrivacyText2(String privacyText2) {
          this.privacyText2 = privacyText2;
     }

     public void setPrivacyText3(String privacyText3) {
          this.privacyText3 = privacyText3;
     }

     public void setOtherText(TextView otherText) {
          this.otherText = otherText;
     }

     public void setHintText(TextView hintText) {
          this.hintText = hintText;
     }
}
