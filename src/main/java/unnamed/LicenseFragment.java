/*
 * Inflates the licence layout and wires the accept and decline buttons. Only when the
 * euAdsConsentTab argument is true does it add two tabs that flip a ViewSwitcher between pages.
 * Accepting follows one path: store the acceptance, remove this fragment, fetch the
 * activity-scoped StartViewModel, then start the init task either at once or after the consent
 * form's future finishes. Both routes end in startInit, so each accept starts init once, whether
 * or not consent was asked.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.android.material.tabs.TabLayout;
import com.quarilin.ads.base.consentmanagement.ConsentManager;
import com.miberen.sovietmaps.free.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.future.FutureKt;

/**
 * The licence shown on a first start. Accepting remembers "lic.accepted" and runs the start's
 * init task; declining closes the app. With the argument "euAdsConsentTab" the screen has a second
 * tab on ads consent, and accepting first runs the ads consent request of the specifics' consent
 * manager and stores its answer under "ads.consent".
 */
public final class LicenseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.license, container, false);
        view.findViewById(R.id.bt_accept).setOnClickListener(v -> accept());
        view.findViewById(R.id.bt_decline).setOnClickListener(v -> requireActivity().finish());
        // Without the argument no tabs are added, and the tab row's visibility is left as the
        // layout sets it.
        if (hasConsentTab()) {
            TabLayout tabs = view.findViewById(R.id.tablayout);
            ViewSwitcher switcher = view.findViewById(R.id.viewswitcher);
            tabs.addTab(tabs.newTab().setText(R.string.tab_license));
            tabs.addTab(tabs.newTab().setText(R.string.tab_ads_consent));
            tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab positions 0 and 1 match the switcher's children in the order the tabs
                    // were added: licence first, ads consent second.
                    switcher.setDisplayedChild(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            tabs.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private boolean hasConsentTab() {
        // Missing arguments count as false, so a fragment created without a Bundle shows only the
        // licence.
        return getArguments() != null && getArguments().getBoolean("euAdsConsentTab");
    }

    private void accept() {
        FragmentActivity activity = requireActivity();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("lic.accepted", true).apply();
        // Read before the fragment is removed below; after that, only the captured activity and
        // view model are used.
        boolean askConsent = hasConsentTab();
        getParentFragmentManager().beginTransaction().remove(this).commit();
        // The view model is scoped to the activity, so it outlives this fragment's removal and the
        // asynchronous consent step.
        StartViewModel viewModel = new ViewModelProvider(activity).get(StartViewModel.class);
        if (!askConsent) {
            startInit(viewModel);
            return;
        }
        ConsentManager consent = AppUtils.getSpecifics(activity).getAdsConsentManager(activity);
        // The consent request runs as a coroutine on the main dispatcher, exposed as a
        // CompletableFuture so its completion can be handled here without suspending.
        FutureKt.future(CoroutineScopes.create(CoroutineDispatchers.main), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> consent.presentConsentFormIfRequired(activity, cont))
                .whenComplete((answer, error) -> {
                    // A null answer, as on failure where only error is set, stores nothing; init
                    // still starts either way.
                    if (answer != null) {
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("ads.consent", answer.toString()).apply();
                    }
                    startInit(viewModel);
                });
    }

    private static void startInit(StartViewModel viewModel) {
        // Launches InitTask kind 19 with the view model on a newly created main-dispatcher scope.
        CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.main), null, new InitTask(viewModel, null, (byte) 19), 3);
    }
}
