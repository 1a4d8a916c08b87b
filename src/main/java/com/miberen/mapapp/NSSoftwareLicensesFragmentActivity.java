/*
 * Shows the bundled software-license page in a SoftwareLicensesFragment, passing the HTML and CSS
 * asset names it should load as arguments.
 */
package com.miberen.mapapp;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

public class NSSoftwareLicensesFragmentActivity extends android.support.v7.a.ag {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        android.support.v7.a.a_2 ab = e_();
        ab.c(true);

        setContentView(R.layout.ns_software_licenses);
        // The fragment and its arguments are built on every creation but committed only when there
        // is no saved state; otherwise the restored fragment stays and this one is dropped.
        SoftwareLicensesFragment f = new SoftwareLicensesFragment();
        Bundle args = new Bundle();
        args.putString("asset.html", "software_licenses.html");
        args.putString("asset.css", "nqdoc.css");
        f.setArguments(args);
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.root, f);
            ft.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity; every other item returns false.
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
