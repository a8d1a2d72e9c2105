/*
 * Checks Resource's name-based lookups of strings, layouts and view ids against the running
 * application's package, and that an unknown layout name yields 0 rather than an exception.
 */
package com.dalrevex.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceTest {

    @Test
    public void looksUpStringAndLayoutByNameInTheAppPackage() {
        Context context = RuntimeEnvironment.getApplication();
        // The lookups resolve names in this package, so the assertion pins the package the test
        // application runs under.
        assertEquals("com.dravalix.xiyou", context.getPackageName());
        assertEquals("Xiyou", Resource.getStringValue(context, "app_name"));

        int layout = Resource.getLayout(context, "union_layout_dialog_confirm");
        assertNotEquals(0, layout);
        // Inflating the layout and finding the button by its looked-up id shows that both ids
        // point at real resources that belong together.
        View root = LayoutInflater.from(context).inflate(layout, null);
        assertNotEquals(null, root.findViewById(Resource.getId(context, "btn_confirm_dialog")));
        assertEquals(0, Resource.getLayout(context, "no_such_layout"));
    }
}
