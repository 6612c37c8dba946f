// Held by Helpers in the first commit, moved here verbatim, out of the build: it takes an
// OperationResult, which no class of the tree defines; its only caller is HttpDiagnosisUploader, an
// older twin that stays out of the build too.
package unnamed;

final class Helpers$OutOfBuild {
    /**
     * The gap comes first and the result value last: gap + a + b + value.
     */
    public static String concatWithResult(String a, OperationResult result, String gap, String b) {
        return gap + a + b + result.getValue();
    }
}
