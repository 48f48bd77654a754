// Stand-in for Firebase JobDispatcher's job description and its builder.
package com.firebase.jobdispatcher;

public class Job {

    private Job() {
    }

    public static class Builder {

        Builder() {
        }

        /**
         * Setters here drop their arguments; the library's builder keeps each for the built job.
         */
        public Builder setService(Class<? extends JobService> service) {
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            return this;
        }

        public Builder setConstraints(int... constraints) {
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            return this;
        }

        public Job build() {
            return new Job();
        }
    }
}
