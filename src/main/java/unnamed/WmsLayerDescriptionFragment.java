/*
 * Wizard page that shows the name, title, abstract, constraints, fees and contact of a map service
 * held by the shared CapabilitiesViewModel. onCreateView binds the text views, and onShown, which
 * needs those bindings, fills them and checks whether the service offers any projection. When it
 * offers none, the page shows a warning and tells its parent fragment, and its action changes from
 * next to cancel. Confirming while projections are available saves the view model's url in the
 * activity's preferences and then reports back through the callback.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

import java.util.HashSet;

public final class WmsLayerDescriptionFragment extends PageFragment {
    /**
     * Only onShown sets this, when the service lists no projection; isNextEnabled, getActionLabel
     * and onConfirm all branch on it.
     */
    public boolean noSupportedProjection;
    public final CacheDirs viewModel$delegate;

    public TextView tvServiceName;

    public TextView tvServiceTitle;

    public TextView tvNoSupportedProjection;

    public TextView tvServiceAbstract;

    public TextView tvServiceConstraints;

    public TextView tvServiceContact;

    public TextView tvServiceFees;

    public WmsLayerDescriptionFragment() {
        // Each getValue call on viewModel$delegate supplies the CapabilitiesViewModel; the three
        // ViewModelInit arguments differ only in their byte tag.
        this.viewModel$delegate = new CacheDirs(ClassRefs.kotlinClass(CapabilitiesViewModel.class),
new ViewModelInit(this, (byte) 0),
new ViewModelInit(this, (byte) 2),
new ViewModelInit(this, (byte) 1));
    }

    /** Whether the wizard goes on past this page (its action cancels otherwise). */
    public final boolean isNextEnabled() {
        return !this.noSupportedProjection;
    }

    @Override
    public final int getActionLabel() {
        // Returns a string resource id: the platform cancel label while no projection is
        // supported, otherwise next.
        return this.noSupportedProjection ? android.R.string.cancel : R.string.next;
    }

    @Override
    public final void onConfirm(ActionResultSink callback) {
        // Without a supported projection the callback gets ActionResult(2, false), and no url is
        // saved.
        if (this.noSupportedProjection) {
            callback.invoke(new ActionResult(2, false));
            return;
        }

        // A missing activity, preferences or editor only skips the save; the callback below still
        // receives ActionResult(6, true).
        Activity activity = this.getActivity();
        if (activity != null) {
            // Mode 0 is Context.MODE_PRIVATE; the url is stored under the lastSucCapsUrl key and
            // written with apply().
            SharedPreferences sp = activity.getPreferences(0);
            if (sp != null) {
                SharedPreferences.Editor ed = sp.edit();
                if (ed != null) {
                    String url = ((CapabilitiesViewModel) this.viewModel$delegate.getValue()).url;
                    SharedPreferences.Editor ed1 = ed.putString("lastSucCapsUrl", url);
                    if (ed1 != null) {
                        ed1.apply();
                    }
                }
            }
        }

        callback.invoke(new ActionResult(6, true));
    }

    @Override
    public final void onShown() {
        CacheDirs delegate = this.viewModel$delegate;
        WmsCapabilities info = ((CapabilitiesViewModel) delegate.getValue()).service;
        // With no service in the view model, onShown shows nothing and changes nothing.
        if (info != null) {
            WmsCapabilities info1 = ((CapabilitiesViewModel) delegate.getValue()).service;
            WmsCapabilities proj = info1;
            boolean result = false;

            // A service counts as usable only when getProjections returns a set that is non-null
            // and non-empty.
            if (proj != null) {
                HashSet<Integer> projs = proj.getProjections();
                result = projs != null && !projs.isEmpty();
            }

            if (!result) {
                TextView noProjection = this.tvNoSupportedProjection;
                if (noProjection == null) {
                    StringUtils2.lateinitError("tvNoSupportedProjection");
                    throw null;
                }
                noProjection.setVisibility(View.VISIBLE);
                this.noSupportedProjection = true;
                // The parent fragment must implement ParentCallback: the cast throws
                // ClassCastException otherwise, and a null parent fails on the call.
                androidx.fragment.app.Fragment parentFragment = this.getParentFragment();
                ParentCallback me = (ParentCallback) parentFragment;
                me.onNoSupportedProjection(this);
            }

            // The null_value string is passed as the fallback for each detail field; when details
            // is null, the text views keep whatever they showed before.
            String nvStr = this.getString(R.string.null_value);
            ServiceDetails sd = info.details;
            if (sd != null) {
                TextView target = this.tvServiceName;
                if (target == null) {
                    StringUtils2.lateinitError("tvServiceName");
                    throw null;
                }
                String tx = (String) sd.name;

                TextViewUtils.setTextOrDefault(target, tx, nvStr);
                target = this.tvServiceTitle;
                if (target == null) {
                    StringUtils2.lateinitError("tvServiceTitle");
                    throw null;
                }

                String tx2 = (String) sd.title;

                TextViewUtils.setTextOrDefault(target, tx2, nvStr);
                target = this.tvServiceAbstract;
                if (target == null) {
                    StringUtils2.lateinitError("tvServiceAbstract");
                    throw null;
                }

                String tx3 = (String) sd.abstractText;
                TextViewUtils.setTextOrDefault(target, tx3, nvStr);

                target = this.tvServiceConstraints;
                if (target == null) {
                    StringUtils2.lateinitError("tvServiceConstraints");
                    throw null;
                }
                String tx4 = (String) sd.constraints;

                TextViewUtils.setTextOrDefault(target, tx4, nvStr);
                target = this.tvServiceFees;
                if (target == null) {
                    StringUtils2.lateinitError("tvServiceFees");
                    throw null;
                }
                String tx5 = (String) sd.fees;

                TextViewUtils.setTextOrDefault(target, tx5, nvStr);
                target = this.tvServiceContact;
                if (target == null) {
                    StringUtils2.lateinitError("tvServiceContact");
                    throw null;
                }
                String tx6 = (String) sd.contact;

                TextViewUtils.setTextOrDefault(target, tx6, nvStr);
            }

        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_add_wms_layer_descrption, container, false);
        TextView tvServiceName = (TextView) v.findViewById(R.id.tv_service_name);
        this.tvServiceName = tvServiceName;
        TextView tvServiceTitle = (TextView) v.findViewById(R.id.tv_service_title);
        this.tvServiceTitle = tvServiceTitle;
        TextView tvServiceAbstract = (TextView) v.findViewById(R.id.tv_service_abstract);
        this.tvServiceAbstract = tvServiceAbstract;
        TextView tvServiceConstraints = (TextView) v.findViewById(R.id.tv_service_constraints);
        this.tvServiceConstraints = tvServiceConstraints;
        TextView tvServiceFees = (TextView) v.findViewById(R.id.tv_service_fees);
        this.tvServiceFees = tvServiceFees;
        TextView tvServiceContact = (TextView) v.findViewById(R.id.tv_service_contact_mail);
        this.tvServiceContact = tvServiceContact;
        // onShown needs all seven views bound here and calls lateinitError for any view that is
        // still unset.
        TextView tvNoSupportedProjection = (TextView) v.findViewById(R.id.tvNoSupportedPorjection);
        this.tvNoSupportedProjection = tvNoSupportedProjection;
        this.getResources().getDimension(R.dimen.sp14);
        return v;
    }
}
