package nullchecks;

import java.util.Arrays;

/** utility functions providing runtime NullChecks for Java/Android */
public class NullChecks {
  public NullChecks(int unused) {}

  /**
   * checks that a reference is not null: throws a NullPointerException if the specified reference is
   * null
   */
  public static void checkNotNull(final Object obj) {
    // Nothing is thrown for a non-null reference.
    if (obj == null) {
      final NullPointerException npe = new NullPointerException();
      // Frames of this class are cut so the trace starts at the caller that passed null.
      trimStackTrace(npe, NullChecks.class.getName());
      throw npe;
    }
  }

  /**
   * checks that a reference is not null: throws a NullPointerException with message if the specified
   * reference is null
   */
  public static void checkNotNullWithMessage(final Object obj, final String message) {
    if (obj == null) {
      // A null message yields the text "null must not be null".
      final NullPointerException npe = new NullPointerException(message + " must not be null");
      trimStackTrace(npe, NullChecks.class.getName());
      throw npe;
    }
  }
  /**
   * checks that a parameter is not null: throws a NullPointerException similar to the one that
   * Kotlin would throw if the specified parameter is null
   */
  public static void checkParameterNotNull(final Object obj, final String parameter) {
    if (obj == null) {
      // The first frame after this class's own frames names the method that received the null.
      final StackTraceElement caller =
          trimStackTrace(new Throwable(), NullChecks.class.getName()).getStackTrace()[0];
      final NullPointerException npe =
          new NullPointerException(
              "Parameter specified as non-null is null: method "
                  + caller.getClassName()
                  + "."
                  + caller.getMethodName()
                  + ", parameter "
                  + parameter);
      trimStackTrace(npe, NullChecks.class.getName());
      throw npe;
    }
  }
  /**
   * utility function to remove stack trace elements that were caused by a special class.
   * Every frame up to and including the last frame of that class is removed.
   */
  public static <T extends Throwable> T trimStackTrace(final T throwable, final String ourName) {
    // Uses the last matching frame, so nested calls inside this class are all dropped along with
    // it. If the class never appears, ourFramePos stays -1 and the full trace is kept.
    StackTraceElement[] stackTrace = throwable.getStackTrace();
    int length = stackTrace.length;
    int ourFramePos = -1;
    for (int i = 0; i < length; i++) {
      StackTraceElement elem = stackTrace[i];
      if (ourName.equals(elem.getClassName())) {
        ourFramePos = i;
      }
    }
    int startFrom = ourFramePos + 1;
    throwable.setStackTrace(Arrays.copyOfRange(stackTrace, startFrom, length));
    return throwable;
  }
}
