/*
 * Models the consent dialog's texts as nested beans with public fields and no constructors, so any
 * field the source does not fill stays null. ContentIndex holds the first page and its buttons and
 * links, and ContentSetting holds the settings page and its list of purposes.
 */
package com.dalrevex.sdk.bean;

import java.util.List;

/**
 * Texts of the consent dialog: the first page and the settings page.
 */
public class UnionContentIInfo {
    public ContentIndex contentIndex;
    public ContentSetting contentSetting;

    public static class ContentIndex {
        public String title;
        public String topLeftTitle;
        public String topRightTitle;
        public String content;
        public IndexButton indexButton;
        /**
         * The privacy and terms links sit one level below ContentIndex, next to the buttons that
         * open them.
         */
        public PrivacyTermsItem privacyTermsItem;
    }

    public static class IndexButton {
        public String leftButton;
        public String rightButton;
        public String managementButton;
        public String privacyUrlButton;
        public String termsUrlButton;
    }

    public static class PrivacyTermsItem {
        public String privacyUrl;
        public String termsUrl;
    }

    public static class ContentSetting {
        public String settingTopTag;
        public String settingTitle;
        public String settingDesc;
        public String settingAuthorize;
        public ContentSettingButton contentSettingButton;
        /**
         * Each entry carries a purpose type and its chosen state; a missing list is null, not
         * empty.
         */
        public List<UnionContentSettingItemInfo> contentSettingList;
    }

    public static class ContentSettingButton {
        public String settingLeftButton;
        public String settingMiddleButton;
        public String settingRightButton;
    }
}
