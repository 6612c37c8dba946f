package unnamed;

/** Interface to provide the post-actions for success or failure */
public interface PostActionProvider {

    /** Returns post-actions to execute on successful update */
    PostActionType getSuccessPostAction();

    /** Returns post-actions to execute on failed update */
    PostActionType getFailedPostAction();
}
