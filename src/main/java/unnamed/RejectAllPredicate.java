package unnamed;

/** An ActionResultMatcher that rejects all ActionResults. */
public final class RejectAllPredicate implements ActionResultMatcher {

  @Override
  public final boolean matches(ActionResult actionResult) {
    return false;
  }
}
