/*
 * Maps data-binding layout ids and view tags to binding classes for a single layout,
 * obj_more_apps. The static tables work in both directions: layoutTypes turns the layout's
 * resource id into the internal index 1, which getDataBinder checks before it matches the view's
 * tag and builds an InitialCheckBinding. LayoutIdLookup turns a tag string back into the resource
 * id for getLayoutId, and BrIdLookup names binding variable ids. collectDependencies adds the
 * base-adapters mapper, so the data-binding framework also consults it for layouts this mapper
 * does not know.
 */
package com.talretix.initialcheck;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.InitialCheckBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutTypes;

    public static final class LayoutIdLookup {
        public static final HashMap<String, Integer> layoutIds;

        static {
            layoutIds = new HashMap<>(1);
            layoutIds.put("layout/obj_more_apps_0", R.layout.obj_more_apps);
        }
    }

    public static final class BrIdLookup {
        public static final SparseArray<String> brIds;

        static {
            brIds = new SparseArray<>(1);
            brIds.put(0, "_all");
        }
    }

    static {
        layoutTypes = new SparseIntArray(1);
        layoutTypes.put(R.layout.obj_more_apps, 1);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for keys it lacks, so any layout not registered here gives
        // 0 and falls through to return null, leaving it to other mappers.
        int localizedLayoutId = layoutTypes.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                // A registered layout inflated without its binding tag cannot be matched, so this
                // throws instead of returning null.
                throw new RuntimeException("view must have a tag");
            } else if (localizedLayoutId == 1) {
                // The tag must equal this exact string. For example, a tag of
                // "layout/obj_more_apps_0" builds the binding, and any other non-null tag throws
                // below.
                if ("layout/obj_more_apps_0".equals(tag)) {
                    return new InitialCheckBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for obj_more_apps is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This multi-root variant returns null for null or empty input, for unknown layouts, or
        // when the first view has a tag. Only a registered layout whose first view has no tag
        // reaches the throw.
        if (views == null || views.length == 0 || layoutTypes.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag and an unknown tag both map to 0, meaning no layout. The assignment inside
        // the condition saves a second map lookup.
        if (tag == null || (tmpVal = LayoutIdLookup.layoutIds.get(tag)) == null) {
            return 0;
        }
        return tmpVal;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final String convertBrIdToString(int localId) {
        // Only id 0 is registered, so every other id gives null.
        return BrIdLookup.brIds.get(localId);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
