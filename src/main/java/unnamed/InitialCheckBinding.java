/*
 * Data binding for a layout with a root ScrollView, a tvHead text view and an rv1 list. The views
 * are mapped once and handed to the ObjMoreAppsBinding base. A single dirty flag tracks pending
 * work, and executeBindings only clears it because there are no bound variables to apply.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talretix.initialcheck.R;

public final class InitialCheckBinding extends ObjMoreAppsBinding {
    /**
     * Maps view ids to slots in the mapped array. Slot 0 is the root, so tvHead is slot 1 and rv1
     * is slot 2, matching the casts in the constructor below.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tvHead, 1);
        viewIds.put(R.id.rv1, 2);
    }

    public InitialCheckBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, viewIds));
    }

    public InitialCheckBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view,(ScrollView) objects[0], (RecyclerView) objects[2]
            , (TextView) objects[1]);
        this.dirtyFlags = -1;
        super.scrollView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending, so 1 keeps hasPendingBindings true until
            // executeBindings resets it to 0.
            dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
