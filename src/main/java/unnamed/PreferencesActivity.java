package unnamed;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * A settings screen: shows the preference fragment it is given, or one that loads the given
 * preference XML, under the tag "pref_frag", with the home button leading back.
 */
public class PreferencesActivity extends AppCompatActivity {
    private final Fragment fragment;

    /**
     * Kept until onCreate; it is the fragment placed on a fresh start.
     */
    public PreferencesActivity(Fragment fragment) {
        this.fragment = fragment;
    }

    public PreferencesActivity(int preferencesXml) {
        this(PreferenceFragmentBase.forXml(preferencesXml));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null under a theme without an action bar; the up arrow is then skipped.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and replacing again would throw the restored one and its state away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, "pref_frag").commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen instead of opening a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
