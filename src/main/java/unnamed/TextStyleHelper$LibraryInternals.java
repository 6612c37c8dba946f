// The code below was held by TextStyleHelper in the first commit. It is copied library internals that
// nothing in the program creates or calls and that can't compile against the real library's
// public API, so it is kept here, verbatim and out of the build (see the excludes in pom.xml).
package unnamed;

final class TextStyleHelper$LibraryInternals {

    public TextStyleHelper(TextView textView) {
        this.secondary = textView;
        this.primary = new TextViewSupport(textView);
    }

    /**
     * Needs the TextView constructor. The typed array is recycled even if reading it throws.
     */
    public final void createTaskQueue(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray attributes = ((TextView) this.secondary).getContext().obtainStyledAttributes(attributeSet, Styleables.textView, defStyleAttr, 0);
        try {
            if (attributes.hasValue(14)) {
                attributes.getBoolean(14, true);
            }
        } finally {
            attributes.recycle();
        }
        TextFeatures features = TextFeatures.instance;
    }

    public final void deliverResult(FontLoadResult result) {
        // Status 0 sends the typeface through the executor; any other status posts a failure.
        // Needs the constructor that stores a TextViewSupport and an Executor.
        if (result.status == 0) {
            Typeface typeface = result.typeface;
            Object callback = this.primary;
            ((Executor) this.secondary).execute(new TypefaceRunnable((TextViewSupport) callback, typeface, 6));
        } else {
            ((Executor) this.secondary).execute(new FailureRunnable(2));
        }
    }
}
