/* Stand-in for Google Analytics (its API artifact is not served): called members only; nothing is kept or sent. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder> {
        /**
         * This always returns an empty map, so every setter's value is lost, whereas in Google
         * Analytics build() returns the parameters the setters put.
         */
        public Map<String, String> build() {
            return new HashMap<>();
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder setCategory(String category) {
            return this;
        }

        public EventBuilder setAction(String action) {
            return this;
        }

        public EventBuilder setLabel(String label) {
            return this;
        }
    }

    public static class TimingBuilder extends HitBuilder<TimingBuilder> {
        public TimingBuilder setCategory(String category) {
            return this;
        }

        public TimingBuilder setValue(long value) {
            return this;
        }

        public TimingBuilder setVariable(String variable) {
            return this;
        }

        public TimingBuilder setLabel(String label) {
            return this;
        }
    }

    public static class ExceptionBuilder extends HitBuilder<ExceptionBuilder> {
        public ExceptionBuilder setDescription(String description) {
            return this;
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            return this;
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
    }
}
