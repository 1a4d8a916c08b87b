/*
 * Connects the name page's views to an AddLayerViewModel. bind first pushes each model value into
 * its view, then adds listeners that write each later user change back into the same model. The
 * model is kept as the controller, and the cache-folder field's enabled state follows the
 * local-cache check box, both on bind and on every toggle.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;
import com.miberen.sovietmaps.free.R;

/**
 * The binding of the wizard's name page (layout frag_add_tiled_online_layer_name), as data binding
 * would generate it: layer name, cache folder, "use local cache", "overlay", terms read, projection;
 * each input writes its model value.
 */
public final class FragAddTiledOnlineLayerNameBindingImpl extends FilterViewHolder {
    public FragAddTiledOnlineLayerNameBindingImpl(View view) {
        // The order of the ids sets the base class's fields: primary check box is local cache,
        // secondary is overlay, tertiary is the terms box, the first text input is the name and
        // the second is the cache folder.
        super(view, view.findViewById(R.id.cb_use_local_cache), view.findViewById(R.id.cb_overlay),
                view.findViewById(R.id.cb_service_license_agreement_read), view.findViewById(R.id.et_layer_name),
                view.findViewById(R.id.et_local_cache), view.findViewById(R.id.sp_projection));
    }

    @Override
    public void bind(AddLayerViewModel model) {
        controller = model;
        firstTextInput.setText(model.name);
        secondTextInput.setText(model.cacheName);
        primaryCheckBox.setChecked(model.useLocalCache);
        secondaryCheckBox.setChecked(model.overlay);
        tertiaryCheckBox.setChecked(model.termsAgreed);
        // GONE hides the terms box and frees its space when the service needs no agreement.
        tertiaryCheckBox.setVisibility(model.requiresTermsAgreement ? View.VISIBLE : View.GONE);
        secondTextInput.setEnabled(model.useLocalCache);
        // Each bind builds a new adapter from the model's projections, and setSelection has to
        // come after it because it indexes into that adapter.
        typeSpinner.setAdapter(new ArrayAdapter<>(root.getContext(), android.R.layout.simple_spinner_dropdown_item, model.projections));
        typeSpinner.setSelection(model.projectionIndex);
        // Listeners are added only after the views are filled, so the setText and setChecked calls
        // above write nothing back. The name goes through setName, while the other values are
        // assigned directly.
        firstTextInput.addTextChangedListener(new TextWatcherAdapter(text -> model.setName(text)));
        secondTextInput.addTextChangedListener(new TextWatcherAdapter(text -> model.cacheName = text));
        primaryCheckBox.setOnCheckedChangeListener((b, checked) -> {
            model.useLocalCache = checked;
            secondTextInput.setEnabled(checked);
        });
        secondaryCheckBox.setOnCheckedChangeListener((b, checked) -> model.overlay = checked);
        tertiaryCheckBox.setOnCheckedChangeListener((b, checked) -> model.termsAgreed = checked);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                model.projectionIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
