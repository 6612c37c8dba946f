package dagger.hilt.android;

/** The kind of object a screen host stands for. */
public enum ScreenHost$Type {
  ACTIVITY,
  FRAGMENT_HOST,
  FRAGMENT
}
