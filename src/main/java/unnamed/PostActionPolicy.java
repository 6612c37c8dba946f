/*
 * Supplies the post action to use after a failed or a successful update.
 */
package unnamed;

public interface PostActionPolicy {
    PostAction getFailedAction();
    PostAction getSuccessAction();
}
