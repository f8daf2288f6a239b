/*
 * Helpers for value classes: hashOf combines values with Arrays.hashCode, and toStringHelper
 * starts a builder, named by the instance's simple class name, that collects key=value pairs for
 * toString.
 */
package common;

import java.util.Arrays;

/**
 * hashCode and toString helpers for value classes.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static int hashOf(Object... values) {
        // Order matters and nulls are allowed: hashOf(1, 2) is 994 while hashOf(2, 1) is 1024.
        return Arrays.hashCode(values);
    }

    public static ToStringHelper toStringHelper(Object instance) {
        return new ToStringHelper(instance.getClass().getSimpleName());
    }

    /**
     * Builds "Name{key=value, key=value}" in the order the values are added.
     */
    public static final class ToStringHelper {
        private final StringBuilder fields = new StringBuilder();
        private final String name;

        private ToStringHelper(String name) {
            this.name = name;
        }

        public ToStringHelper add(String key, Object value) {
            // The separator only goes between pairs, so add("a", 1).add("b", null) gives Name{a=1,
            // b=null}.
            if (fields.length() > 0) {
                fields.append(", ");
            }
            fields.append(key).append('=').append(value);
            return this;
        }

        @Override
        public String toString() {
            return name + "{" + fields + "}";
        }
    }
}
