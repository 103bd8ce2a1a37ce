/*
 * Data binding for the obj_more_apps layout, holding its ScrollView, RecyclerView and title
 * TextView. inflate inflates the layout without attaching it, adds the root to the parent itself,
 * then asks DataBinderMapperImpl for the binding registered under that layout id and casts it to
 * this type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talretix.initialcheck.DataBinderMapperImpl;
import com.talretix.initialcheck.R;

/**
 * Binding of obj_more_apps: the root ScrollView, the list and its title.
 */
public abstract class ObjMoreAppsBinding extends ViewDataBinding {
    public final ScrollView scrollView;
    public final RecyclerView recyclerView;
    public final TextView title;

    protected ObjMoreAppsBinding(DataBindingComponent component, View root, ScrollView scrollView,
                                 RecyclerView recyclerView, TextView title) {
        // 0 is the number of observable local fields this binding tracks.
        super(component, root, 0);
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    /**
     * Inflates obj_more_apps into parent and binds it through the library's mapper.
     */
    public static ObjMoreAppsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false and the next line adds the view, so parent must not be null.
        View root = inflater.inflate(R.layout.obj_more_apps, parent, false);
        parent.addView(root);
        // The cast holds only if the mapper's binding for this layout id extends this class; the
        // component argument is null.
        return (ObjMoreAppsBinding) new DataBinderMapperImpl().getDataBinder(null, root, R.layout.obj_more_apps);
    }
}
