package dagger.hilt.android;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import unnamed.FragmentHost;

/**
 * The object a screen component is built for: an activity, a fragment host or a screen fragment.
 * Only the getter of its own type returns a value; the other two return null.
 */
public final class ScreenHost {
  private final ScreenHost$Type hostType;
  private final Activity activity;
  private final FragmentHost fragmentHost;
  private final Fragment fragment;

  private ScreenHost(
      ScreenHost$Type hostType, Activity activity, FragmentHost fragmentHost, Fragment fragment) {
    this.hostType = hostType;
    this.activity = activity;
    this.fragmentHost = fragmentHost;
    this.fragment = fragment;
  }

  public static ScreenHost forActivity(Activity activity) {
    return new ScreenHost(ScreenHost$Type.ACTIVITY, activity, null, null);
  }

  public static ScreenHost forFragmentHost(FragmentHost fragmentHost) {
    return new ScreenHost(ScreenHost$Type.FRAGMENT_HOST, null, fragmentHost, null);
  }

  public static ScreenHost forFragment(Fragment fragment) {
    return new ScreenHost(ScreenHost$Type.FRAGMENT, null, null, fragment);
  }

  public ScreenHost$Type getHostType() {
    return hostType;
  }

  public Activity getActivity() {
    return activity;
  }

  public FragmentHost getFragmentHost() {
    return fragmentHost;
  }

  public Fragment getFragment() {
    return fragment;
  }
}
