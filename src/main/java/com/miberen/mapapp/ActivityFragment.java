package com.miberen.mapapp;

import androidx.fragment.app.Fragment;

/**
 * The fragment that a screen on {@code ComposeBaseActivity} shows as its whole content.
 */
public class ActivityFragment extends Fragment {
}
