/*
 * Adds a suppressed exception to a Throwable by calling Throwable.addSuppressed through
 * reflection. The Method objects are looked up once, when the nested SuppressMethods class is
 * first used. If no matching addSuppressed method is found, addSuppressed does nothing. Anything
 * thrown while checking arguments or invoking, including the InvocationTargetException wrapper
 * from Method.invoke, is rethrown unchanged without being declared.
 */
package app.util;

import java.lang.reflect.Method;

import app.rand.BitSource;
import app.rand.SharedRandom;

import kotlin.jvm.internal.Intrinsics;

import n7.d_2;

public abstract class AbstractSuppressor {

    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");

            Method method = SuppressMethods.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    /**
     * Returns a new SharedRandom on each call.
     */
    public BitSource createReporter(){
        return new SharedRandom();
    }

    // Throws the given throwable unchecked, so reflective failures pass through as they are.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final class SuppressMethods {
        public static final SuppressMethods instance = new SuppressMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNull(methods);
            int count = methods.length;

            Method method = null;
            for (int index = 0; index < count; ++index) {
                Method candidate = methods[index];
                if (Intrinsics.areEqual(candidate.getName(), "addSuppressed")) {
                    Class[] parameterTypes = candidate.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                    // The first public method named addSuppressed is chosen only if its parameter
                    // types, passed through d_2.m, compare equal to Throwable.class.
                    if (Intrinsics.areEqual(d_2.m(parameterTypes), Throwable.class)) {
                        method = candidate;
                        break;
                    }
                }
            }

            addSuppressedMethod = method;
            int index = 0;

            // This second scan starts again from index 0 and matches getSuppressed by name alone,
            // with no parameter check.
            while(true) {
                if (index >= count) {

                    // The variable still holds the addSuppressed result at this point. Resetting
                    // it keeps getSuppressedMethod null when no getSuppressed method exists.
                    method= null;
                    break;
                }

                Method candidate = methods[index];
                if (Intrinsics.areEqual(candidate.getName(), "getSuppressed")) {
                    method = candidate;
                    break;
                }

                ++index;
            }

            getSuppressedMethod = method;
        }
    }
}
