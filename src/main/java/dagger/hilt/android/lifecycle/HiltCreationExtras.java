package dagger.hilt.android.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

/** Keys used to retrieve {@link RetainedExtras} from creation extras. */
public final class HiltCreationExtras {

  /** Key used to retrieve {@code RetainedExtras} at the retained activity scope. */
  public static final CreationExtras.Key<RetainedExtras> ACTIVITY_RETAINED_EXTRAS_KEY =
      new HiltCreationExtras$1();

  /** Key used to retrieve {@code RetainedExtras} at the retained fragment scope. */
  public static final CreationExtras.Key<RetainedExtras> FRAGMENT_RETAINED_EXTRAS_KEY =
      new HiltCreationExtras$2();

  /** Key used to retrieve {@code RetainedExtras} at the retained screen scope. */
  public static final CreationExtras.Key<RetainedExtras> SCREEN_RETAINED_EXTRAS_KEY =
      new HiltCreationExtras$3();

  /** Key used to retrieve {@code RetainedExtras} at the retained ViewModel scope. */
  public static final CreationExtras.Key<RetainedExtras> VIEW_MODEL_RETAINED_EXTRAS_KEY =
      new HiltCreationExtras$4();

  /**
   * Private constructor, so this class only holds the four shared key constants.
   */
  private HiltCreationExtras() {}
}
