// Stand-in for Google Analytics' HitBuilders: an event builds a Map of what was set.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {

    private HitBuilders() {
    }

    public static class EventBuilder {

        private final Map<String, String> fields = new HashMap<>();

        public EventBuilder() {
        }

        public EventBuilder setCategory(String category) {
            // Plain key names here, not the library's hit parameter keys.
            fields.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            fields.put("value", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }
}
