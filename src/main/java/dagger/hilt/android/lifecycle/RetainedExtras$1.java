/*
 * Empty RetainedExtras key; each newKey call yields a distinct identity-compared instance.
 */
package dagger.hilt.android.lifecycle;

class RetainedExtras$1 implements RetainedExtras$Key {
  public RetainedExtras$1() {}
}
