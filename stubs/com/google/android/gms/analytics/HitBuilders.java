// Stand-in for Google Analytics' hit builders (com.google.android.gms.analytics): each builds the
// fields of one hit, named as in the Measurement Protocol.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /**
     * Unlike Google Analytics' HitBuilder, this offers no public set, setCustomDimension or
     * setNonInteraction, so only the typed setters below add fields.
     */
    protected static class HitBuilder {
        private final Map<String, String> mFields = new HashMap<String, String>();

        HitBuilder(String hitType) {
            put("&t", hitType);
        }

        void put(String key, String value) {
            if (value != null) {
                mFields.put(key, value);
            }
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(mFields);
        }
    }

    public static class EventBuilder extends HitBuilder {
        /**
         * Only a no-argument constructor here, while Google Analytics' EventBuilder also takes the
         * category and action together.
         */
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            put("&ev", String.valueOf(value));
            return this;
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    public static class ExceptionBuilder extends HitBuilder {
        public ExceptionBuilder() {
            super("exception");
        }

        public ExceptionBuilder setDescription(String description) {
            put("&exd", description);
            return this;
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            put("&exf", fatal ? "1" : "0");
            return this;
        }
    }

    public static class SocialBuilder extends HitBuilder {
        public SocialBuilder() {
            super("social");
        }

        public SocialBuilder setNetwork(String network) {
            put("&sn", network);
            return this;
        }

        public SocialBuilder setAction(String action) {
            put("&sa", action);
            return this;
        }

        public SocialBuilder setTarget(String target) {
            put("&st", target);
            return this;
        }
    }

    public static class TimingBuilder extends HitBuilder {
        public TimingBuilder() {
            super("timing");
        }

        public TimingBuilder setCategory(String category) {
            put("&utc", category);
            return this;
        }

        public TimingBuilder setValue(long value) {
            put("&utt", String.valueOf(value));
            return this;
        }

        public TimingBuilder setVariable(String variable) {
            put("&utv", variable);
            return this;
        }

        public TimingBuilder setLabel(String label) {
            put("&utl", label);
            return this;
        }
    }
}
