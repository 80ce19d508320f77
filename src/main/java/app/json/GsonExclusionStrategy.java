/*
 * Gson exclusion strategy that decides only by each field's @Expose serialize flag.
 */
package app.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.Expose;

/**
 * Leaves out of the JSON every field marked @Expose(serialize = false). Fields without @Expose are
 * written as usual.
 */
public final class GsonExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        Expose expose = field.getAnnotation(Expose.class);
        return expose != null && !expose.serialize();
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        // No class is ever skipped; exclusion depends only on the fields' annotations.
        return false;
    }
}
