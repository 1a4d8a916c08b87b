/*
 * Shows a SearchResultFragment that receives this activity's intent extras as its arguments, and
 * closes the screen when the home item is selected.
 */
package com.miberen.mapapp;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.MenuItem;

public class NSSearchResultFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation; on recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            SearchResultFragment f = new SearchResultFragment();
            f.setArguments(getIntent().getExtras());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, f);
            ft.commit();
        }

        ActionBar ab = getSupportActionBar();
        // The action bar can be absent, so it is null-checked before use.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setHomeButtonEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than home return false and are not passed to the superclass.
        boolean rc = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                rc = true;
                break;

        }
        return rc;
    }
}
