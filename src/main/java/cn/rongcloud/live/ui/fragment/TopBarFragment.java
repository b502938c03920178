/*
 * A support-library Fragment subclass that adds no behavior of its own.
 */
package cn.rongcloud.live.ui.fragment;

import android.support.v4.app.Fragment;

public class TopBarFragment extends Fragment {
}
