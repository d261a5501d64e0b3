// Stand-in for the operator one-tap sign-in service's login-page settings
// (com.rich.oauth.core.UIConfigBuild): what RichAuth's stand-in page shows and where.
package com.rich.oauth.core;

import android.view.View;

/**
 * Offsets from the page's top and the button height are in dp, the button width in pixels.
 */
public class UIConfigBuild {
    View authContentView;
    int logBtnOffsetY;
    int loginBtnWidth;
    int loginBtnHight;
    int loginBtnBg;
    int privacyOffsetY;
    String[] protocols = new String[4];
    String privacyContentText = "";
    int protocolColor;
    int privacyColor;
    boolean privacyBookSymbol;

    public static class Builder {
        private final UIConfigBuild config = new UIConfigBuild();

        /** The caller's own view, laid over the whole page. */
        public Builder setAuthContentView(View view) {
            config.authContentView = view;
            return this;
        }

        /** The stand-in page shows no phone number, so this has no effect. */
        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            config.logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setLoginBtnWidth(int width) {
            config.loginBtnWidth = width;
            return this;
        }

        public Builder setLoginBtnHight(int height) {
            config.loginBtnHight = height;
            return this;
        }

        public Builder setLoginBtnBg(int drawable) {
            config.loginBtnBg = drawable;
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            config.privacyOffsetY = offsetY;
            return this;
        }

        public Builder setProtocol(String name, String url) {
            config.protocols[0] = name;
            config.protocols[1] = url;
            return this;
        }

        public Builder setSecondProtocol(String name, String url) {
            config.protocols[2] = name;
            config.protocols[3] = url;
            return this;
        }

        /** "$$运营商条款$$" in the text stands for the operator's terms. */
        public Builder setPrivacyContentText(String text) {
            config.privacyContentText = text;
            return this;
        }

        public Builder setPrivacyColor(int protocolColor, int textColor) {
            config.protocolColor = protocolColor;
            config.privacyColor = textColor;
            return this;
        }

        /** The stand-in page has no link to switch the login way, so this has no effect. */
        public Builder setSwitchTextColor(int color) {
            return this;
        }

        /** Puts the terms' names in book title marks. */
        public Builder setPrivacyBookSymbol(boolean bookSymbol) {
            config.privacyBookSymbol = bookSymbol;
            return this;
        }

        public UIConfigBuild build() {
            return config;
        }
    }
}
