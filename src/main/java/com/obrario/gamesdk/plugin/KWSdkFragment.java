package com.obrario.gamesdk.plugin;

import android.app.Fragment;

/**
 * The type of the plugin's screens, which StubOneActivity shows.
 */
public class KWSdkFragment extends Fragment {
}
