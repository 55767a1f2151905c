/*
 * Single-method contract mapping a Request, with a second argument, to an untyped result.
 */
package app.clock;

public interface RequestHandler {
	Object handle(Request request, o7.d_2 continuation);
}
