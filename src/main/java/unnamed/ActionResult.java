/*
 * Value pair of a PostAction type and an Optional post action; equals, hashCode and toString each
 * read both fields, so two results are equal only when both fields are equal, and a null field in
 * this object makes equals and hashCode throw.
 */
package unnamed;

import java.util.Optional;

public final class ActionResult {
    public final PostAction postActionType;
    public final Optional postAction;

    public ActionResult(PostAction postActionType, Optional postAction) {
        this.postActionType = postActionType;
        this.postAction = postAction;
    }

    @Override
    public final boolean equals(Object o) {
        boolean z = false;
        if (o == this) {
            return true;
        }
        if (o instanceof ActionResult) {
            ActionResult act = (ActionResult) o;
            if (this.postActionType.equals(act.postActionType) && this.postAction.equals(act.postAction)) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Folds the type's hash through 1000003 before the XOR with the action's hash, so the two
        // fields do not contribute symmetrically.
        return (((this.postActionType.hashCode() ^ 1000003) * 1000003) ^ this.postAction.hashCode());
    }

    @Override
    public final String toString() {
        Optional optional = this.postAction;
        return "ActionResult{postActionType=" + String.valueOf(this.postActionType) + ", postAction=" + String.valueOf(optional) + "}";
    }

    public ActionResult() {
        throw null;
    }
}
