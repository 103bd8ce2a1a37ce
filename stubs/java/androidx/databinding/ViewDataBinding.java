// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime, not served here):
// the base of generated bindings, with the view lookup and the rebind on the main looper.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    public final View root;

    protected ViewDataBinding(DataBindingComponent component, View root, int localFieldCount) {
        this.root = root;
    }

    /** Slot 0 holds the root; each view whose id viewIds lists goes into that slot. includes is unused. */
    protected static Object[] mapBindings(DataBindingComponent component, View root, int count,
                                          Object includes, SparseIntArray viewIds) {
        Object[] bindings = new Object[count];
        bindings[0] = root;
        mapViews(root, bindings, viewIds);
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewIds) {
        int slot = viewIds == null ? -1 : viewIds.get(view.getId(), -1);
        if (slot >= 0 && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), bindings, viewIds);
            }
        }
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    protected void requestRebind() {
        // Posts a new rebind on every call, unlike the library, which skips the request while a
        // rebind is already pending.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (hasPendingBindings()) {
                executeBindings();
            }
        });
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public abstract boolean setVariable(int variableId, Object variable);
}
