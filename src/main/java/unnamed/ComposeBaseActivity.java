package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * A screen that shows one fragment: the one {@link #createFragment()} makes, put into the content
 * on the first start (the fragment manager restores it after a recreation). Screens that set
 * their own content make none.
 */
public abstract class ComposeBaseActivity extends AppCompatActivity {
    /** The fragment this screen shows, or null when the screen sets its content itself. */
    public Fragment createFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation, the fragment manager has already restored the fragment; adding
        // another would double it.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            if (fragment != null) {
                // The intent's extras become the fragment's arguments, and may be null.
                fragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
            }
        }
    }
}
