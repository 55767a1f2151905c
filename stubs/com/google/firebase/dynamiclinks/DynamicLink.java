// Stand-in for Firebase Dynamic Links' DynamicLink and its builder (not served here): the builder writes the
// long link (domain prefix with the link, apn, amv, st, sd, si and utm_* parameters) and shortens it
// locally; see FirebaseDynamicLinks.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {

        private String domainUriPrefix;
        private Uri link;
        private AndroidParameters androidParameters;
        private SocialMetaTagParameters socialMetaTagParameters;
        private GoogleAnalyticsParameters googleAnalyticsParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters socialMetaTagParameters) {
            this.socialMetaTagParameters = socialMetaTagParameters;
            return this;
        }

        public Builder setGoogleAnalyticsParameters(GoogleAnalyticsParameters googleAnalyticsParameters) {
            this.googleAnalyticsParameters = googleAnalyticsParameters;
            return this;
        }

        /** Both suffix kinds give "<domain prefix>/<key>", the key being the deep link's last path segment. */
        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            if (domainUriPrefix == null || link == null) {
                return Tasks.forException(new IllegalArgumentException("A domain URI prefix and a link are required"));
            }
            Uri built = buildLongLink();
            // A deep link with no path segment, such as a bare domain, fails here with
            // IllegalArgumentException, though the service would shorten it.
            String key = Uri.parse(built.getQueryParameter("link")).getLastPathSegment();
            if (key == null) {
                return Tasks.forException(new IllegalArgumentException("The link has no key to shorten to: " + link));
            }
            // The short link keeps only the deep link's last segment, so two different deep links
            // ending in the same segment get the same short link here, whereas the service gives
            // each its own.
            final Uri shortLink = Uri.parse(domainUriPrefix).buildUpon().appendPath(key).build();
            return Tasks.forResult(() -> shortLink);
        }

        private Uri buildLongLink() {
            Uri.Builder b = Uri.parse(domainUriPrefix).buildUpon().path("/")
                    .appendQueryParameter("link", link.toString());
            if (androidParameters != null && androidParameters.packageName != null) {
                b.appendQueryParameter("apn", androidParameters.packageName);
                if (androidParameters.minimumVersion > 0) {
                    b.appendQueryParameter("amv", String.valueOf(androidParameters.minimumVersion));
                }
            }
            if (socialMetaTagParameters != null) {
                SocialMetaTagParameters s = socialMetaTagParameters;
                if (s.title != null) b.appendQueryParameter("st", s.title);
                if (s.description != null) b.appendQueryParameter("sd", s.description);
                if (s.imageUrl != null) b.appendQueryParameter("si", s.imageUrl.toString());
            }
            if (googleAnalyticsParameters != null) {
                GoogleAnalyticsParameters g = googleAnalyticsParameters;
                if (g.source != null) b.appendQueryParameter("utm_source", g.source);
                if (g.medium != null) b.appendQueryParameter("utm_medium", g.medium);
                if (g.campaign != null) b.appendQueryParameter("utm_campaign", g.campaign);
            }
            return b.build();
        }
    }

    public static final class AndroidParameters {

        final String packageName;
        final int minimumVersion;

        private AndroidParameters(Builder builder) {
            packageName = builder.packageName;
            minimumVersion = builder.minimumVersion;
        }

        public static final class Builder {

            private final String packageName;
            private int minimumVersion;

            /** The real library takes the app's package from FirebaseApp; with no app here it is left out. */
            public Builder() {
                this(null);
            }

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public Builder setMinimumVersion(int minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(this);
            }
        }
    }

    public static final class SocialMetaTagParameters {

        final String title;
        final String description;
        final Uri imageUrl;

        private SocialMetaTagParameters(Builder builder) {
            title = builder.title;
            description = builder.description;
            imageUrl = builder.imageUrl;
        }

        public static final class Builder {

            private String title;
            private String description;
            private Uri imageUrl;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(this);
            }
        }
    }

    public static final class GoogleAnalyticsParameters {

        final String source;
        final String medium;
        final String campaign;

        private GoogleAnalyticsParameters(Builder builder) {
            source = builder.source;
            medium = builder.medium;
            campaign = builder.campaign;
        }

        public static final class Builder {

            private String source;
            private String medium;
            private String campaign;

            public Builder setSource(String source) {
                this.source = source;
                return this;
            }

            public Builder setMedium(String medium) {
                this.medium = medium;
                return this;
            }

            public Builder setCampaign(String campaign) {
                this.campaign = campaign;
                return this;
            }

            public GoogleAnalyticsParameters build() {
                return new GoogleAnalyticsParameters(this);
            }
        }
    }
}
