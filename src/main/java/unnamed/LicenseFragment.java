package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

/**
 * The licence shown on a first start. Accepting remembers "lic.accepted" and runs the start's
 * init task; declining closes the app.
 */
public final class LicenseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.license, container, false);
        view.findViewById(R.id.bt_accept).setOnClickListener(v -> accept());
        view.findViewById(R.id.bt_decline).setOnClickListener(v -> requireActivity().finish());
        return view;
    }

    private void accept() {
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putBoolean("lic.accepted", true).apply();
        getParentFragmentManager().beginTransaction().remove(this).commit();
        StartViewModel viewModel = new ViewModelProvider(requireActivity()).get(StartViewModel.class);
        CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.main), null, new InitTask(viewModel, null, (byte) 19), 3);
    }
}
