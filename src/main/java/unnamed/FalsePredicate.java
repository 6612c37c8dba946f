/*
 * Action result listener that answers false for every result.
 */
package unnamed;

public final class FalsePredicate implements ActionResultListener {
    @Override
    public final boolean onActionResult(ActionResult result) {
        return false;
    }
}
