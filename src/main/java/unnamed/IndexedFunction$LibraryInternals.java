// The code below was held by IndexedFunction in the first commit. It is copied library internals that
// nothing in the program creates or calls and that can't compile against the real library's
// public API, so it is kept here, verbatim and out of the build (see the excludes in pom.xml).
package unnamed;

final class IndexedFunction$LibraryInternals {

    // From invoke(Object input): the kind 3 branch.
                        if (kind != 3) {
                            // (kinds 4 and up: still in IndexedFunction)
                        } else {
                            // getClass() is only a null check: a null input throws
                            // NullPointerException.
                            input.getClass();
                            return EmptyValues.get();
                        }
}
