/*
 * Declares a MessageSupport subclass that adds no fields or behaviour.
 */
package unnamed;

final class EmptyMessage extends MessageSupport {
    public EmptyMessage() {}
}
