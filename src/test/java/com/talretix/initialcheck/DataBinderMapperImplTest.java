/*
 * Calls the generated mapper directly with a plain View and checks how both getDataBinder
 * overloads handle untagged, foreign-tagged and empty input. It also checks that getLayoutId turns
 * only the obj_more_apps tag into a layout id.
 */
package com.talretix.initialcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The tag checks of the mapper that binds obj_more_apps (the right tag is taken by MoreAppsTest).
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();
    private final int layout = R.layout.obj_more_apps;

    @Test
    public void checksTheTag() {
        View view = new View(RuntimeEnvironment.getApplication());
        // For the handled layout, an untagged view throws through both the single-view and the
        // array overload, with the same message.
        assertEquals("view must have a tag",
                assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, view, layout)).getMessage());
        View[] views = {view};
        assertEquals("view must have a tag",
                assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, views, layout)).getMessage());
        // For a layout the mapper does not handle, it answers null before looking at the tag, so
        // the untagged view does not throw here.
        assertNull(mapper.getDataBinder(null, view, R.layout.item_more_apps));
        view.setTag("layout/other_0");
        // With a foreign tag, only the single-view form throws. The array form and an empty array
        // both give null.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, view, layout));
        assertNull(mapper.getDataBinder(null, views, layout));
        assertNull(mapper.getDataBinder(null, new View[0], layout));
    }

    @Test
    public void mapsTagsToLayoutIds() {
        assertEquals(layout, mapper.getLayoutId("layout/obj_more_apps_0"));
        // Any tag other than the obj_more_apps one, including null, maps to 0.
        assertEquals(0, mapper.getLayoutId("layout/other_0"));
        assertEquals(0, mapper.getLayoutId(null));
    }
}
