package app.pipeline;

import effects.Effects;

/**
 * Maps an input object to a result, given the handler supplied by the caller.
 */
public interface Stage {
    /**
     * The result is typed Object, so callers must cast it themselves.
     */
    Object apply(Object input, Effects effects);
}
