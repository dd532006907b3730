package com.renbezo.core.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments (through B2BBaseFragment), hosted by FragmentActivity screens.
 */
public class BaseFragment extends Fragment {
}
