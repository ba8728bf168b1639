/*
 * Converts an Android CamcorderProfile into a DataSpecs profile. The duration and file format are
 * copied as they are. The profile's one audio setup and one video setup each become a one-element
 * track list. Codec ids are turned into MIME types by DataSpecs helpers before each track object
 * is built.
 */
package unnamed;

import android.media.CamcorderProfile;

import java.util.ArrayList;
import java.util.List;

/** Maps {@link CamcorderProfile} to {@link DataSpecs}. */
public abstract class CamcorderProfileMapper {

    /** Maps {@link CamcorderProfile} to {@link DataSpecs}. */
    public static DataSpecs toMediaProfile(CamcorderProfile camcorderProfile) {
        return DataSpecs.Profiles.create(
                camcorderProfile.duration,
                camcorderProfile.fileFormat,
                audioTracks(camcorderProfile),
                videoTracks(camcorderProfile));
    }

    /**
     * Returns a list with exactly one audio track; the audio profile passed in is derived from the
     * codec id alone.
     */
    public static List audioTracks(CamcorderProfile camcorderProfile) {
        List audioTracks = new ArrayList<>();
        int audioCodec = camcorderProfile.audioCodec;
        audioTracks.add(DataSpecs.AudioTracks.create(
                audioCodec,
                DataSpecs.audioCodecMime(audioCodec),
                camcorderProfile.audioBitRate,
                camcorderProfile.audioSampleRate,
                camcorderProfile.audioChannels,
                DataSpecs.audioProfileOf(camcorderProfile.audioCodec)));
        return audioTracks;
    }

    /**
     * Returns a list with exactly one video track built from the profile's codec, bit rate, frame
     * rate and frame size.
     */
    public static List videoTracks(CamcorderProfile camcorderProfile) {
        List videoTracks = new ArrayList<>();
        int videoCodec = camcorderProfile.videoCodec;
        videoTracks.add(DataSpecs.VideoTracks.create(
                videoCodec,
                DataSpecs.videoCodecMime(videoCodec),
                camcorderProfile.videoBitRate,
                camcorderProfile.videoFrameRate,
                camcorderProfile.videoFrameWidth,
                camcorderProfile.videoFrameHeight,
                -1,
                8,
                0,
                0));
        return videoTracks;
    }
}
