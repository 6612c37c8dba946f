/*
 * Wraps an activity result code and its returned intent into an IntentResult.
 */
package unnamed;

import android.content.Intent;

final class ResultFactory extends ResultContract {
  public ResultFactory() {}

  @Override
  public final Object create(final int resultCode, Intent data) {
    return new IntentResult(resultCode, data);
  }
}
