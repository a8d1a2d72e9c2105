/*
 * Helpers for text views. One turns the configured privacy text into a string with two clickable
 * links; the others return trimmed text that is never null.
 */
package com.dalrevex.sdk.view.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.SDKUtils;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.view.widget.RichTextClickable;

public class UIUtils {
    /**
     * Set privacy policy and service agreement.
     * @param view :text view
     * @param privacySchemeClick :privacy policy callback
     * @param serviceSchemeClick :service callback
     */
    public static void setPrivacyService(TextView view, View.OnClickListener privacySchemeClick, View.OnClickListener serviceSchemeClick) {
        // When the configured policy text is empty, the view is left unchanged and keeps its
        // current text.
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUIPrivacyPolicy)) {
            SpannableString spannableString = new SpannableString(UIDataStorage.getCfg().content.unionUIPrivacyPolicy);
            // The first link covers the first occurrence of the agreement phrase inside the policy
            // text; when that phrase does not appear there, no link is added. For example, policy "Agree to Privacy and
            // Terms" with phrase "Privacy" gives start 9 and end 16. The link uses the configured
            // colour when one is set, otherwise the theme red resource.
            if (UIDataStorage.getCfg().content.unionUIPrivacyPolicy.indexOf(UIDataStorage.getCfg().content.unionUIPrivacyAgreement) >= 0)
            spannableString.setSpan(
                    new RichTextClickable(privacySchemeClick)
                            .setTextColor(
                                    TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiPrivacyPolicyTextColor) ?
                                    ResourcesCompat.getColor(view.getResources(), Resource.getColor(view.getContext(), "union_theme_red_enable"), null) :
                                            SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiPrivacyPolicyTextColor)
                            ),
                    UIDataStorage.getCfg().content.unionUIPrivacyPolicy.indexOf(UIDataStorage.getCfg().content.unionUIPrivacyAgreement),
                    UIDataStorage.getCfg().content.unionUIPrivacyPolicy.indexOf(UIDataStorage.getCfg().content.unionUIPrivacyAgreement) + UIDataStorage.getCfg().content.unionUIPrivacyAgreement.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            // The second link marks the first occurrence of the service phrase in the same way and
            // follows the same colour rule.
            if (UIDataStorage.getCfg().content.unionUIPrivacyPolicy.indexOf(UIDataStorage.getCfg().content.unionUITeamOfService) >= 0)
            spannableString.setSpan(
                    new RichTextClickable(serviceSchemeClick)
                            .setTextColor(
                                    TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiPrivacyPolicyTextColor) ?
                                    ResourcesCompat.getColor(view.getResources(), Resource.getColor(view.getContext(), "union_theme_red_enable"), null) :
                                            SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiPrivacyPolicyTextColor)),
                    UIDataStorage.getCfg().content.unionUIPrivacyPolicy.indexOf(UIDataStorage.getCfg().content.unionUITeamOfService),
                    UIDataStorage.getCfg().content.unionUIPrivacyPolicy.indexOf(UIDataStorage.getCfg().content.unionUITeamOfService) + UIDataStorage.getCfg().content.unionUITeamOfService.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // Without LinkMovementMethod the clickable spans would not receive taps. A highlight
            // colour of 0 is transparent, so a tapped link is not shaded.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setHighlightColor(0);
            view.setText(spannableString);
        }
    }

    /**
     * Trim EditText text. Example: "  Hello World" => "Hello World"
     * @param editText :target editText
     */
    public static String trim(EditText editText) {
        // A null view or null text returns an empty string rather than null.
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return trim(editText.getText().toString());
    }

    public static String trim(String v) {
        // Null or empty input returns "", so callers never get null.
        if (TextUtils.isEmpty(v)) {
            return "";
        }
        return v.trim();
    }
}
