/*
 * A Fragment subclass that declares no members; Home shows it on the profile tab.
 */
package com.obvotro.matchrandom;

import androidx.fragment.app.Fragment;

public class ProfileFragment extends Fragment {
}
