/*
 * Resolves data-binding lookups for two layouts, permit_page_activity and permit_page_element.
 * getDataBinder checks the root view's tag before building the matching binding, and getLayoutId
 * maps a tag back to its layout id. convertBrIdToString names the three ids declared in BR, and no
 * dependent mappers are listed.
 */
package no.evralia.parko.smartparkeringsverige;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.util.Collections;
import java.util.List;
import no.evralia.cardboard.databinding.PermitPageActivityBinding;
import no.evralia.cardboard.databinding.PermitPageElementBinding;

/**
 * The app's mapper, as the data-binding compiler would generate it: layout id to binding class.
 * A layout's root carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String TAG_PERMIT_PAGE_ACTIVITY = "layout/permit_page_activity_0";
    private static final String TAG_PERMIT_PAGE_ELEMENT = "layout/permit_page_element_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // A known layout whose root has the wrong tag throws instead of returning null, and the
        // message includes the tag found, which is null for an untagged root.
        if (layoutId == R.layout.permit_page_activity) {
            if (TAG_PERMIT_PAGE_ACTIVITY.equals(tag)) {
                return new PermitPageActivityBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for permit_page_activity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.permit_page_element) {
            if (TAG_PERMIT_PAGE_ELEMENT.equals(tag)) {
                return new PermitPageElementBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for permit_page_element is invalid. Received: " + tag);
        }
        // Any other layout id yields null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null; // only for <merge> roots, which no layout has
    }

    @Override
    public int getLayoutId(String tag) {
        if (TAG_PERMIT_PAGE_ACTIVITY.equals(tag)) {
            return R.layout.permit_page_activity;
        }
        if (TAG_PERMIT_PAGE_ELEMENT.equals(tag)) {
            return R.layout.permit_page_element;
        }
        // Resource ids are never 0, so 0 marks a tag that matches neither layout.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Each id in BR maps to its field name. An id BR does not declare, such as 1, returns
        // null.
        switch (id) {
            case BR._all: return "_all";
            case BR.position: return "position";
            case BR.viewModel: return "viewModel";
            default: return null;
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // No other mapper is chained, so only these two layouts resolve through this mapper.
        return Collections.emptyList();
    }
}
