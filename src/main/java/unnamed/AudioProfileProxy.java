/*
 * Immutable value holder for an audio spec. The constructor stores codec, media type, bitrate,
 * sample rate, channel count and profile, rejecting a null media type. The getters return these
 * values unchanged. equals compares against any DataSpecs.AudioSpec through its getters, while
 * hashCode and toString read this object's own fields.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Represents a audio profile, which is the proxied implementation of {@link DataSpecs.AudioSpec}.
 */

public final class AudioProfileProxy extends DataSpecs.AudioSpec {
    public final int codec;
    @NonNull
    public final String mediaType;
    public final int bitrate;
    public final int sampleRate;
    public final int channels;
    public final int profile;

    public AudioProfileProxy(int codec,
                      @NonNull String mediaType,
                      int bitrate,
                      int sampleRate,
                      int channels,
                      int profile) {
        this.codec = codec;

        // The explicit check keeps mediaType non-null for the object's whole life, so equals and
        // hashCode can dereference it without a guard.
        if (mediaType == null) {
            throw new NullPointerException("Null mediaType");
        }
        this.mediaType = mediaType;
        this.bitrate = bitrate;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.profile = profile;
    }

    @Override
    public int getBitrate() {
        return bitrate;
    }

    @Override
    public int getChannels() {
        return channels;
    }

    @Override
    public int getCodec() {
        return codec;
    }

    @NonNull
    @Override
    public String getMediaType() {
        return mediaType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matching uses the other object's getters and accepts any AudioSpec, not only this class,
        // so another implementation with the same six values compares equal.
        if (o instanceof DataSpecs.AudioSpec) {
            DataSpecs.AudioSpec that = (DataSpecs.AudioSpec) o;
            return (this.codec == that.getCodec()) &&
                    (this.mediaType.equals(that.getMediaType())) &&
                    (this.bitrate == that.getBitrate()) &&
                    (this.sampleRate == that.getSampleRate()) &&
                    (this.channels == that.getChannels()) &&
                    (this.profile == that.getProfile());
        }
        return false;
    }

    @Override
    public int getProfile() {
        return profile;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying by 1000003 and then XORing the value, and int
        // overflow simply wraps. For example, codec 1 gives 1 * 1000003 = 1000003, then 1000003 ^
        // 1 = 1000002 before bitrate and the rest are mixed in.
        int h = 1;
        h *= 1000003;
        h ^= this.codec;
        h *= 1000003;
        h ^= this.mediaType.hashCode();
        h *= 1000003;
        h ^= this.bitrate;
        h *= 1000003;
        h ^= this.sampleRate;
        h *= 1000003;
        h ^= this.channels;
        h *= 1000003;
        h ^= this.profile;
        return h;
    }

    @Override
    public String toString() {
        return "AudioProfileProxy{" +
                "codec=" + codec +
                ", mediaType=" + mediaType +
                ", bitrate=" + bitrate +
                ", sampleRate=" + sampleRate +
                ", channels=" + channels +
                ", profile=" + profile +
                "}";
    }
}
