/*
 * Condition that accepts or rejects an ActionResult.
 */
package unnamed;

public interface ActionResultMatcher {
    boolean matches(ActionResult actionResult);
}
