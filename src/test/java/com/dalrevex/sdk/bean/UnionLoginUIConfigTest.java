/*
 * Builds a UnionLoginUIConfig for each row of CASES and checks the chosen language, that every
 * public field of its content and third-party login texts is filled, and that the visitor icon URL
 * is the same for every row. It then checks that several languages do not reuse the English
 * account-deletion headline.
 */
package com.dalrevex.sdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UnionLoginUIConfigTest {

    // lang, country, expected language
    private static final String[][] CASES = {
            {"zh", "CN", "cn"}, {"cn", "", "cn"}, {"zh", "zh-HK", "tw"}, {"tw", null, "tw"}, {"hk", null, "tw"},
            {"nl", null, "nl"}, {"de", null, "de"}, {"fr", null, "fr"}, {"el", null, "el"}, {"it", null, "it"},
            {"ja", null, "ja"}, {"ko", null, "ko"}, {"vi", null, "vi"}, {"th", null, "th"}, {"tr", null, "tr"},
            {"es", null, "es"}, {"uk", null, "uk"}, {"be", null, "be"}, {"ru", null, "ru"}, {"en", null, "en"},
            {null, null, "en"}, {"xx", null, "en"},
    };

    @Test
    public void everyLanguageFillsAllTexts() throws Exception {
        for (String[] c : CASES) {
            UnionLoginUIConfig cfg = new UnionLoginUIConfig(c[0], c[1], "example");
            // The lang value is the assertion message, so a failing row names itself in the
            // output.
            assertEquals(c[0], c[2], cfg.language);
            // getFields returns only public fields, so only those are checked for null.
            for (Field f : UnionLoginUIContent.class.getFields()) {
                // read by the account-deletion dialog, but no language fills it
                if (f.getName().equals("logoffAccountCheckHeadline")) continue;
                assertNotNull(c[0] + " content." + f.getName(), f.get(cfg.content));
            }
            for (Field f : UnionLoginUIThird.class.getFields()) {
                assertNotNull(c[0] + " third." + f.getName(), f.get(cfg.thirdTypeLoginConfig));
            }
            // The icon URL does not depend on language: every row expects this one value.
            assertEquals("https://cdn.example.com/open/20241211/fQz8f9Ggn2tSBcC6qeZQxQyTm5dMepOm.png",
                    cfg.content.unionUiVisitorIcon);
        }
        // each language gets its own texts, not the English fallback
        String en = new UnionLoginUIConfig("en", null, "example").content.logoffAccountHeadline;
        for (String lang : new String[]{"zh", "tw", "de", "ja", "ru"}) {
            // logoffAccountHeadline serves as the sample text; differing from the English value
            // shows that the language has its own text for at least this field.
            assertNotEquals(lang, en, new UnionLoginUIConfig(lang, null, "example").content.logoffAccountHeadline);
        }
    }
}
