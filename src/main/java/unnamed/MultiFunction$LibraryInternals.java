// The code below was held by MultiFunction in the first commit. It is copied library internals that
// nothing in the program creates or calls and that can't compile against the real library's
// public API, so it is kept here, verbatim and out of the build (see the excludes in pom.xml).
package unnamed;

final class MultiFunction$LibraryInternals {

    // From apply(Object o), switch (id):
            case 5: {
                String s = (String) o;
                Logger logger = LineParser.LOGGER;
                return new ParsedLine(s);
            }
}
