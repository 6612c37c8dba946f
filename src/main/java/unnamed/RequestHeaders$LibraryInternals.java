// The code below was held by RequestHeaders in the first commit. It is copied library internals that
// nothing in the program creates or calls and that can't compile against the real library's
// public API, so it is kept here, verbatim and out of the build (see the excludes in pom.xml).
package unnamed;

final class RequestHeaders$LibraryInternals {

  public static FieldTable getExtensions(Object message) {
    return ((ExtensibleMessage) message).extensions;
  }

  /**
   * An immutable table is replaced by a clone before any write, so the shared original never
   * changes.
   */
  public static void ensureExtensionsMutable(Object message) {
    ExtensibleMessage extensible = (ExtensibleMessage) message;
    FieldTable extensions = extensible.extensions;
    if (extensions.immutable) {
      extensible.extensions = extensions.clone();
    }
  }

  public static final void makeExtensionsImmutable(Object message) {
    getExtensions(message).makeImmutable();
  }
}
