/*
 * An immutable pair of drawable resource ids made through a Builder; any id left unset stays 0.
 */
package lib.image.loader.options;

/**
 * How an image is shown while it loads and when it fails.
 */
public class ImageOptions {
    public final int placeholder;
    public final int error;

    private ImageOptions(Builder builder) {
        placeholder = builder.placeholder;
        error = builder.error;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int placeholder;
        private int error;

        public Builder placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        public Builder error(int resId) {
            this.error = resId;
            return this;
        }

        /**
         * Copies the builder's current values, so later changes to the builder leave options
         * already built unchanged.
         */
        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
