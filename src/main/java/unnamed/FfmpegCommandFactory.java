/*
 * Builds FFmpeg argument strings that turn one audio track and a still image into an MP4 with
 * drawn overlays, and reserves a MediaStore entry for the result. Each create method resolves the
 * audio, a background image and any bundled assets to file paths, asks AppFileStorage for a new
 * video URI under Movies/SampleApp, and takes a template from one of the build methods. It then
 * replaces the template's angle-bracket placeholders with those paths or with escaped text. The
 * templates embed the track length in seconds, both in filter expressions and as the -t limit.
 * Each create method logs and returns the argument string paired with the output URI, and nothing
 * here runs the command.
 */
package unnamed;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.dralarix.database.model.media.Media;
import com.dralarix.database.model.user.Badges;
import com.dralarix.database.utils.UserSettings;

import java.io.File;
import java.util.List;
import java.util.Locale;

public final class FfmpegCommandFactory {

    /**
     * Shared instance. The class has no other fields, so calls share no state here beyond what the
     * helper singletons keep.
     */
    public static final FfmpegCommandFactory INSTANCE = new FfmpegCommandFactory();

    /**
     * Prepares user text to sit between the single quotes of a drawtext text='...' option. Quotes
     * and backslash are swapped for look-alike typographic characters, so they cannot close the
     * quoted value or start an escape. Colon and percent get a backslash because drawtext reads
     * them as an option separator and an expansion marker. Example: Rock'n:100% becomes
     * Rock’n\:100\%. A null argument throws NullPointerException at text.length().
     */
    private static String escapeDrawText(String text) {
        // Capacity starts at the input length. The colon and percent escapes add one character
        // each, and the builder grows to fit them.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\'': sb.append('\u2019'); break;
                case '"': sb.append('\u201D'); break;
                case '\\': sb.append('\uFF3C'); break;
                case ':': sb.append("\\:"); break;
                case '%': sb.append("\\%"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    /**
     * Uses mainUri as the background, copies the circle_equalizer.gif and time_line_thumb.png
     * assets and the medium.ttf font, and fills the buildGifProgressCommand template. mainUri and
     * the resolved background file must be non-null, or the checkNotNull calls throw.
     */
    public final Pair<String, Uri> createEqualizerVideo(Context context, Media.Audio audioMedia) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioMedia, "audioMedia");
        // The duration is in milliseconds, so dividing by 1000.0f gives float seconds. For
        // example, 185432 becomes 185.432, and the templates print it through string concatenation
        // as "185.432".
        float durationInSeconds = audioMedia.getDuration() / 1000.0f;
        Uri uri = audioMedia.getUri();
        Uri mainUri = audioMedia.getMainUri();
        Intrinsics.checkNotNull(mainUri);
        // Turns the audio URI into a path string that is used as an FFmpeg input.
        String audioFile = FfmpegHelper.INSTANCE.resolvePath(context, uri);
        MediaStoreHelper mediaStoreHelper = MediaStoreHelper.INSTANCE;
        // The background is turned into a File through MediaStoreHelper with the name test.jpg
        // passed along. Every create method passes that same name.
        File backgroundFile = mediaStoreHelper.resolveUriToFile(context, mainUri, "test.jpg");
        Intrinsics.checkNotNull(backgroundFile);
        String imageFile = backgroundFile.getPath();
        File cacheDir = context.getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The name carries the current milliseconds, so calls made in different milliseconds get
        // distinct names. The leading slash is part of the string passed to insertVideoUri and to
        // the pre-Q path join.
        String output = "/converted_" + System.currentTimeMillis() + ".mp4";
        String outRelativePath = Environment.DIRECTORY_MOVIES + "/SampleApp/";
        Uri outUri = AppFileStorage.INSTANCE.insertVideoUri(context, output, outRelativePath);
        // On API 29 (Q) and later, the output path is derived from the inserted MediaStore URI.
        // Below that, it is built directly under the public Movies/SampleApp directory.
        String outPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? FfmpegHelper.INSTANCE.resolveRelativePath(context, outUri) : Environment.getExternalStoragePublicDirectory(outRelativePath).getAbsolutePath() + "/" + output;
        // FFmpeg receives plain paths, so bundled assets are first copied to files, and the
        // getPath() of each copy is what gets substituted.
        String equalizer = MediaStoreHelper.INSTANCE.copyAssetToFile(context, "ffmpeg", "circle_equalizer.gif").getPath();
        String font = MediaStoreHelper.INSTANCE.copyAssetToFile(context, "fonts", "medium.ttf").getPath();
        String timeLineThumb = MediaStoreHelper.INSTANCE.copyAssetToFile(context, "ffmpeg", "time_line_thumb.png").getPath();
        // The template is built from the seconds value, so the bar width, loop count and -t limit
        // all follow the track length.
        String command = buildGifProgressCommand(durationInSeconds);
        String duration = MediaUtils.formatDuration(audioMedia.getDuration());
        new StringBuilder().append("duration: ").append(duration);
        // Strips the "ffmpeg " program name so the string starts at the options. This happens
        // before any path is inserted, so a substituted path is never altered by this step. With
        // ignoreCase false, replace swaps every exact-case occurrence.
        String ffmpegCommand = StringsKt.replace(StringsKt.replace(command, "ffmpeg ", "", false), "<SONG_FILE>", audioFile, false);
        Intrinsics.checkNotNull(imageFile);
        String ffmpegCommand2 = StringsKt.replace(ffmpegCommand, "<BACKGROUND_IMAGE_FILE>", imageFile, false);
        Intrinsics.checkNotNull(equalizer);
        String ffmpegCommand3 = StringsKt.replace(ffmpegCommand2, "<GIF_FILE>", equalizer, false);
        String artist = audioMedia.getArtist();
        // The artist is cut to its first 20 characters before escaping, so the escaped text can
        // run longer than 20. For example, a 25-character name keeps indexes 0 to 19. A null
        // artist gives empty text.
        String ffmpegCommand4 = StringsKt.replace(ffmpegCommand3, "<TITLE>", artist != null ? escapeDrawText(artist.substring(0, Math.min(audioMedia.getArtist().length(), 20))) : "", false);
        String username = "SAMPLEAPP.EXAMPLE/" + audioMedia.getUserName();
        Locale ENGLISH = Locale.ENGLISH;
        Intrinsics.checkNotNullExpressionValue(ENGLISH, "ENGLISH");
        // Locale.ENGLISH keeps the uppercasing the same on every device locale, avoiding
        // locale-specific mappings such as the Turkish dotted and dotless i.
        String upperUsername = username.toUpperCase(ENGLISH);
        Intrinsics.checkNotNullExpressionValue(upperUsername, "toUpperCase(...)");
        String ffmpegCommand5 = StringsKt.replace(ffmpegCommand4, "<USERNAME>", escapeDrawText(upperUsername), false);
        Intrinsics.checkNotNull(font);
        String ffmpegCommand6 = StringsKt.replace(StringsKt.replace(ffmpegCommand5, "<REGULAR_FONT>", font, false), "<OUTPUT>", outPath, false);
        Intrinsics.checkNotNull(timeLineThumb);
        String ffmpegCommand7 = StringsKt.replace(StringsKt.replace(ffmpegCommand6, "<TIME_LINE_THUMB>", timeLineThumb, false), "<DURATION_TEXT>", StringsKt.replace(duration, ":", "\\:", false), false);
        AppLogger.INSTANCE.logMessage("final command: " + ffmpegCommand7);
        // first is the argument string, and second is the URI reserved for the video that the
        // command writes.
        return new Pair(ffmpegCommand7, outUri);
    }

    /**
     * Same setup as the method above, but filled from buildWaveCommand. That template draws its
     * waveform from the song input itself, and its placeholders are only the background image,
     * song, font and output.
     */
    public final Pair<String, Uri> createWaveVideo(Context context, Media.Audio audioMedia) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioMedia, "audioMedia");
        float durationInSeconds = audioMedia.getDuration() / 1000.0f;
        Uri uri = audioMedia.getUri();
        Uri mainUri = audioMedia.getMainUri();
        Intrinsics.checkNotNull(mainUri);
        String audioFile = FfmpegHelper.INSTANCE.resolvePath(context, uri);
        MediaStoreHelper mediaStoreHelper = MediaStoreHelper.INSTANCE;
        File backgroundFile = mediaStoreHelper.resolveUriToFile(context, mainUri, "test.jpg");
        Intrinsics.checkNotNull(backgroundFile);
        String imageFile = backgroundFile.getPath();
        File cacheDir = context.getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String output = "/converted_" + System.currentTimeMillis() + ".mp4";
        String outRelativePath = Environment.DIRECTORY_MOVIES + "/SampleApp/";
        Uri outUri = AppFileStorage.INSTANCE.insertVideoUri(context, output, outRelativePath);
        String outPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? FfmpegHelper.INSTANCE.resolveRelativePath(context, outUri) : Environment.getExternalStoragePublicDirectory(outRelativePath).getAbsolutePath() + "/" + output;
        String equalizer = MediaStoreHelper.INSTANCE.copyAssetToFile(context, "ffmpeg", "circle_equalizer.gif").getPath();
        String font = MediaStoreHelper.INSTANCE.copyAssetToFile(context, "fonts", "medium.ttf").getPath();
        String command = buildWaveCommand(durationInSeconds);
        String duration = MediaUtils.formatDuration(audioMedia.getDuration());
        new StringBuilder().append("duration: ").append(duration);
        String ffmpegCommand = StringsKt.replace(StringsKt.replace(command, "ffmpeg ", "", false), "<SONG_FILE>", audioFile, false);
        Intrinsics.checkNotNull(imageFile);
        String ffmpegCommand2 = StringsKt.replace(ffmpegCommand, "<BACKGROUND_IMAGE_FILE>", imageFile, false);
        Intrinsics.checkNotNull(equalizer);
        String ffmpegCommand3 = StringsKt.replace(ffmpegCommand2, "<GIF_FILE>", equalizer, false);
        Intrinsics.checkNotNull(font);
        String ffmpegCommand4 = StringsKt.replace(StringsKt.replace(StringsKt.replace(ffmpegCommand3, "<REGULAR_FONT>", font, false), "<OUTPUT>", outPath, false), "<DURATION_TEXT>", StringsKt.replace(duration, ":", "\\:", false), false);
        AppLogger.INSTANCE.logMessage("final command: " + ffmpegCommand4);
        return new Pair(ffmpegCommand4, outUri);
    }

    /**
     * Uses mainUri as the background and only the medium.ttf font as an asset. It fills the
     * buildTimerCommand template, which has the fewest placeholders of the templates.
     */
    public final Pair<String, Uri> createTimerVideo(Context context, Media.Audio audioMedia, boolean fastCrop) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioMedia, "audioMedia");
        float durationInSeconds = audioMedia.getDuration() / 1000.0f;
        Uri uri = audioMedia.getUri();
        Uri mainUri = audioMedia.getMainUri();
        Intrinsics.checkNotNull(mainUri);
        // Logs both source URIs before resolving them, so a failure in the resolve calls can be
        // matched to its inputs.
        AppLogger.INSTANCE.logMessage("audioUri: " + uri);
        AppLogger.INSTANCE.logMessage("imageUri: " + mainUri);
        String audioFile = FfmpegHelper.INSTANCE.resolvePath(context, uri);
        MediaStoreHelper mediaStoreHelper = MediaStoreHelper.INSTANCE;
        File backgroundFile = mediaStoreHelper.resolveUriToFile(context, mainUri, "test.jpg");
        Intrinsics.checkNotNull(backgroundFile);
        String imageFile = backgroundFile.getPath();
        File cacheDir = context.getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String output = "/converted_" + System.currentTimeMillis() + ".mp4";
        String outRelativePath = Environment.DIRECTORY_MOVIES + "/SampleApp/";
        Uri outUri = AppFileStorage.INSTANCE.insertVideoUri(context, output, outRelativePath);
        String outPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? FfmpegHelper.INSTANCE.resolveRelativePath(context, outUri) : Environment.getExternalStoragePublicDirectory(outRelativePath).getAbsolutePath() + "/" + output;
        String font = MediaStoreHelper.INSTANCE.copyAssetToFile(context, "fonts", "medium.ttf").getPath();
        String command = buildTimerCommand(durationInSeconds);
        String ffmpegCommand = StringsKt.replace(StringsKt.replace(command, "ffmpeg ", "", false), "<SONG_FILE>", audioFile, false);
        Intrinsics.checkNotNull(imageFile);
        String ffmpegCommand2 = StringsKt.replace(ffmpegCommand, "<BACKGROUND_IMAGE_FILE>", imageFile, false);
        Intrinsics.checkNotNull(font);
        String ffmpegCommand3 = StringsKt.replace(StringsKt.replace(ffmpegCommand2, "<REGULAR_FONT>", font, false), "<OUTPUT>", outPath, false);
        AppLogger.INSTANCE.logMessage("final command: " + ffmpegCommand3);
        return new Pair(ffmpegCommand3, outUri);
    }

    // Falls back to fastCrop = false when bit 4 of the mask is set.
    public static Pair<String, Uri> createTimerVideo$default(FfmpegCommandFactory factory, Context context, Media.Audio audioMedia, boolean fastCrop, int mask, Object unused) {
        // Mask 4 forces false whatever fastCrop was, and mask 0 passes fastCrop through. The other
        // arguments are forwarded unchanged.
        return factory.createTimerVideo(context, audioMedia, (mask & 4) != 0 ? false : fastCrop);
    }

    /**
     * Needs both backgroundUri and avatarUri to be non-null. It builds a circular avatar PNG in
     * the cache, copies the background, logo, timeline, font and badge assets, and fills
     * buildAvatarCommand. The badge comes from the current user in UserSettings, not from
     * audioMedia.
     */
    public final Pair<String, Uri> createAvatarVideo(Context context, Media.Audio audioMedia) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioMedia, "audioMedia");
        float durationInSeconds = audioMedia.getDuration() / 1000.0f;
        Uri uri = audioMedia.getUri();
        Uri backgroundUri = audioMedia.getBackgroundUri();
        Intrinsics.checkNotNull(backgroundUri);
        Uri avatarUri = audioMedia.getAvatarUri();
        Intrinsics.checkNotNull(avatarUri);
        AppLogger.INSTANCE.logMessage("audioUri: " + uri);
        AppLogger.INSTANCE.logMessage("imageUri: " + backgroundUri);
        FfmpegHelper ffmpegHelper = FfmpegHelper.INSTANCE;
        String audioFile = ffmpegHelper.resolvePath(context, uri);
        MediaStoreHelper mediaStoreHelper = MediaStoreHelper.INSTANCE;
        File backgroundFile = mediaStoreHelper.resolveUriToFile(context, backgroundUri, "test.jpg");
        Intrinsics.checkNotNull(backgroundFile);
        String imageFile = backgroundFile.getPath();
        File cacheDir = context.getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String output = "/converted_" + System.currentTimeMillis() + ".mp4";
        String outRelativePath = Environment.DIRECTORY_MOVIES + "/SampleApp/";
        Uri outUri = AppFileStorage.INSTANCE.insertVideoUri(context, output, outRelativePath);
        String outPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ffmpegHelper.resolveRelativePath(context, outUri) : Environment.getExternalStoragePublicDirectory(outRelativePath).getAbsolutePath() + "/" + output;
        CoverArtProcessor coverArtProcessor = CoverArtProcessor.INSTANCE;
        Bitmap avatarBitmap = coverArtProcessor.loadBitmapFromUri(context, avatarUri);
        // Copies the loaded bitmap into an immutable (false) ARGB_8888 bitmap, which has an alpha
        // channel, before the circle is cut from it.
        Bitmap bitmap = avatarBitmap.copy(Bitmap.Config.ARGB_8888, false);
        Intrinsics.checkNotNull(bitmap);
        Bitmap circleBitmap = coverArtProcessor.createCircleBitmap(bitmap, 4);
        Intrinsics.checkNotNull(circleBitmap);
        // The timestamped name keeps each call's avatar file separate. The returned URI's string
        // form, not a file path, is what later fills <AVATAR_IMAGE_FILE>.
        Uri avatarCacheUri = coverArtProcessor.saveToCache(context, circleBitmap, "avatar" + System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG);
        String waveBackground = MediaStoreHelper.INSTANCE.copyAssetToFile(context, "ffmpeg", "wave_bg_dark.png").getPath();
        String logo = MediaStoreHelper.INSTANCE.copyAssetToFile(context, "ffmpeg", "wis_logo_white.png").getPath();
        String timeLineThumb = MediaStoreHelper.INSTANCE.copyAssetToFile(context, "ffmpeg", "time_line_thumb.png").getPath();
        String regularFont = MediaStoreHelper.INSTANCE.copyAssetToFile(context, "fonts", "medium.ttf").getPath();
        String boldFont = MediaStoreHelper.INSTANCE.copyAssetToFile(context, "fonts", "bold.ttf").getPath();
        String command = buildAvatarCommand(durationInSeconds);
        // The avatar template begins with a space, so after the strip the string still starts with
        // a space; createTapeVideo trims instead.
        String ffmpegCommand = StringsKt.replace(StringsKt.replace(command, "ffmpeg ", "", false), "<SONG_FILE>", audioFile, false);
        Intrinsics.checkNotNull(imageFile);
        String ffmpegCommand2 = StringsKt.replace(ffmpegCommand, "<BACKGROUND_IMAGE_FILE>", imageFile, false);
        Intrinsics.checkNotNull(logo);
        String ffmpegCommand3 = StringsKt.replace(ffmpegCommand2, "<WIS_LOGO_FILE>", logo, false);
        String artist = audioMedia.getArtist();
        String ffmpegCommand4 = StringsKt.replace(ffmpegCommand3, "<TITLE>", artist != null ? escapeDrawText(artist.substring(0, Math.min(audioMedia.getArtist().length(), 20))) : "", false);
        String username = "SAMPLEAPP.EXAMPLE/" + audioMedia.getUserName();
        Locale ENGLISH = Locale.ENGLISH;
        Intrinsics.checkNotNullExpressionValue(ENGLISH, "ENGLISH");
        String upperUsername = username.toUpperCase(ENGLISH);
        Intrinsics.checkNotNullExpressionValue(upperUsername, "toUpperCase(...)");
        String usernameText = escapeDrawText(upperUsername);
        // Size 35 matches fontsize=35 of the username drawtext in buildAvatarCommand. The
        // <BADGE_SIZE>, <BADGE_GAP>, <USERNAME_W> and <USERNAME_H> placeholders are not replaced
        // anywhere else in this method.
        String ffmpegCommand5 = AudioCoverGenerator.fillUsernamePlaceholders(ffmpegCommand4, usernameText, regularFont, 35);
        List<Badges> badges = UserSettings.INSTANCE.getUser().getBadges();
        Badges firstBadge;
        String sign;
        // Only the first badge counts. A null list, an empty list or a null first element all give
        // a null sign.
        if (badges != null && (firstBadge = (Badges) CollectionsKt.firstOrNull((List) badges)) != null) {
            sign = firstBadge.getSign();
        } else {
            sign = null;
        }
        // getBadgeOrDefault maps the sign, which may be null, to a file name inside the ffmpeg
        // asset folder, and that asset is copied out like the others.
        String path = MediaStoreHelper.INSTANCE.copyAssetToFile(context, "ffmpeg", AudioCoverGenerator.getBadgeOrDefault(sign)).getPath();
        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
        // <USERNAME> is filled only after fillUsernamePlaceholders has run on the command, with
        // the same escaped text.
        String ffmpegCommand6 = StringsKt.replace(StringsKt.replace(ffmpegCommand5, "<BADGE_FILE>", path, false), "<USERNAME>", usernameText, false);
        Intrinsics.checkNotNull(timeLineThumb);
        String ffmpegCommand7 = StringsKt.replace(StringsKt.replace(ffmpegCommand6, "<TIME_LINE_THUMB>", timeLineThumb, false), "<AVATAR_IMAGE_FILE>", String.valueOf(avatarCacheUri), false);
        Intrinsics.checkNotNull(waveBackground);
        String ffmpegCommand8 = StringsKt.replace(StringsKt.replace(ffmpegCommand7, "<WAVE_BACKGROUND>", waveBackground, false), "<REGULAR_FONT>", regularFont, false);
        Intrinsics.checkNotNull(boldFont);
        String ffmpegCommand9 = StringsKt.replace(StringsKt.replace(ffmpegCommand8, "<BOLD_FONT>", boldFont, false), "<OUTPUT>", outPath, false);
        AppLogger.INSTANCE.logMessage("final command: " + ffmpegCommand9);
        return new Pair(ffmpegCommand9, outUri);
    }

    /**
     * Uses coverUri as the background and the tape_animation.gif asset, and fills buildGifCommand.
     * It is the only create method that checks an asset file exists before building the command.
     */
    public final Pair<String, Uri> createTapeVideo(Context context, Media.Audio audioMedia) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioMedia, "audioMedia");
        float durationInSeconds = audioMedia.getDuration() / 1000.0f;
        Uri uri = audioMedia.getUri();
        Uri coverUri = audioMedia.getCoverUri();
        Intrinsics.checkNotNull(coverUri);
        AppLogger.INSTANCE.logMessage("audioUri: " + uri);
        AppLogger.INSTANCE.logMessage("imageUri: " + coverUri);
        FfmpegHelper ffmpegHelper = FfmpegHelper.INSTANCE;
        String audioFile = ffmpegHelper.resolvePath(context, uri);
        MediaStoreHelper mediaStoreHelper = MediaStoreHelper.INSTANCE;
        File backgroundFile = mediaStoreHelper.resolveUriToFile(context, coverUri, "test.jpg");
        Intrinsics.checkNotNull(backgroundFile);
        String imageFile = backgroundFile.getPath();
        File cacheDir = context.getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String output = "/converted_" + System.currentTimeMillis() + ".mp4";
        String outRelativePath = Environment.DIRECTORY_MOVIES + "/SampleApp/";
        Uri outUri = AppFileStorage.INSTANCE.insertVideoUri(context, output, outRelativePath);
        String outPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ffmpegHelper.resolveRelativePath(context, outUri) : Environment.getExternalStoragePublicDirectory(outRelativePath).getAbsolutePath() + "/" + output;
        File gifFile = MediaStoreHelper.INSTANCE.copyAssetToFile(context, "ffmpeg", "tape_animation.gif");
        Iterable assetFiles = CollectionsKt.listOf(gifFile);
        // Walks a one-element list. A missing file ends the method early with an empty command and
        // a null URI, which callers must treat as a failure.
        for (Object element : assetFiles) {
            File file = (File) element;
            if (!file.exists()) {
                AppLogger.INSTANCE.logMessage("Error: Asset file does not exist: " + file.getPath());
                return new Pair("", null);
            }
        }
        String command = buildGifCommand(durationInSeconds);
        // Also trims the result, dropping any whitespace left around the stripped program name
        // before the song path goes in.
        String ffmpegCommand = StringsKt.replace(StringsKt.trim((CharSequence) StringsKt.replace(command, "ffmpeg ", "", false)).toString(), "<SONG_FILE>", audioFile, false);
        Intrinsics.checkNotNull(imageFile);
        String ffmpegCommand2 = StringsKt.replace(ffmpegCommand, "<BACKGROUND_IMAGE_FILE>", imageFile, false);
        String path = gifFile.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
        String ffmpegCommand3 = StringsKt.replace(StringsKt.replace(ffmpegCommand2, "<GIF_FILE>", path, false), "<OUTPUT>", outPath, false);
        AppLogger.INSTANCE.logMessage("Final FFmpeg command: " + ffmpegCommand3);
        new StringBuilder().append("outUri: ").append(outUri);
        return new Pair(ffmpegCommand3, outUri);
    }

    /**
     * Input indexes are 0 background, 1 avatar, 2 thumb, 3 logo, 4 wave background, 5 song, 6
     * badge; the audio is mapped from 5:a at 5 fps. The avatar is cropped square, scaled to 704
     * and placed at y=300. The red 586px bar at y=1190 gets a white fill 586*min(t/d,1) wide.
     * Example: d=120.0 and t=30 gives a 146.5px fill, and the countdown (120-30)/60 truncates to 1
     * with mod 30, so it shows 1:30.
     */
    public final String buildAvatarCommand(float duration) {
        return " ffmpeg -y -i <BACKGROUND_IMAGE_FILE> -i <AVATAR_IMAGE_FILE> -i <TIME_LINE_THUMB> -i <WIS_LOGO_FILE> -i <WAVE_BACKGROUND> -i <SONG_FILE> -i <BADGE_FILE> " + " -vcodec libx264 -crf 27 -preset veryfast -filter_complex \"" + " [0:v] crop=w='min(in_w\\,in_h*3/4)':h='min(in_h\\,in_w*4/3)',scale=1200:1600 [out];  [1:v] crop=min(in_w\\,in_h):out_w , scale=704:704 [avatar];  [out][avatar]overlay=format=auto:x=(W-w)/2:y=300 [out];  [out] drawtext=fontfile=<BOLD_FONT>:fontcolor=white:fontsize=56:text='<TITLE>':x=(w-text_w)/2:y=1300 [out];  [out] drawtext=fontfile=<REGULAR_FONT>:fontcolor=white:fontsize=35:text='<USERNAME>':x=(w-text_w)/2:y=1390 [out];  [6:v] scale=<BADGE_SIZE>:<BADGE_SIZE> [badge]; [out][badge] overlay=x=(W-<USERNAME_W>)/2-w-<BADGE_GAP>:y=1390+(<USERNAME_H>-h)/2 [out];  [out] drawtext=fontfile=<REGULAR_FONT>:fontcolor=white:fontsize=33:text='SAMPLECAST':x=(w-text_w)/2:y=1490[out];  [3:v] scale=112:112 [logo] ; [out][logo] overlay=42:42[out]; " + " color=c=red:size=586x7 [base_progress];[out][base_progress] overlay=x=(W-586)/2:y=1190 [out]; " + (" color=c=white:size=7x7,scale=eval=frame:w='586*min(t/" + duration + "\\,1)':h=7 [progress];[out][progress] overlay=x=(W-586)/2:y=1190 [out]; ") + (" [out][2:v] overlay=x=((W-586)/2 + '586*min(t/" + duration + "\\,1)' - 14):y=1181 [out]; ") + (" [out] drawtext=fontfile=<REGULAR_FONT>:fontcolor=white:fontsize=42:text='%{eif\\:(" + duration + "-t)/60\\:d\\:1}\\:%{eif\\:mod(" + duration + "-t, 60)\\:d\\:2}':x=(w-text_w)/2:y=1240 [out] ") + "\"" + " -map \"[out]\" -map \"5:a\" -r 5 -t " + duration + " <OUTPUT>";
    }

    /**
     * The crop keeps the largest 3:4 window. For 1920x1080, w=min(1920,810)=810 and
     * h=min(1080,2560)=1080, then it is scaled to 1200x1600. "\," shields commas inside
     * expressions from the filter separator. -loop 1 repeats the image until -t stops output. The
     * countdown at d=185.432 and t=0 shows 3:05, because eif truncates 3.09 and pads 5 to two
     * digits.
     */
    public final String buildTimerCommand(float duration) {
        return "ffmpeg -y -loop 1 -i <BACKGROUND_IMAGE_FILE> -i <SONG_FILE>" + " -vcodec libx264 -crf 27 -preset ultrafast -filter_complex \"" + "[0:v]crop=w='min(in_w\\,in_h*3/4)':h='min(in_h\\,in_w*4/3)',scale=1200:1600[out];" + ("[out]drawtext=fontfile=<REGULAR_FONT>:fontcolor=white:fontsize=42:text='%{eif\\:(" + duration + "-t)/60\\:d\\:1}\\:%{eif\\:mod(" + duration + "-t,60)\\:d\\:2}':x=(w-text_w)/2:y=1171[out];") + "\"" + " -map \"[out]\" -map \"1:a\" -r 30 -t " + duration + " <OUTPUT>";
    }

    /**
     * loop repeats the single background frame ceil(d*25) times, so d=60.0 gives 1500 repeats. The
     * GIF loops its first 300 frames indefinitely. The 562px bar at y=1056 fills the same way as
     * in the avatar template, with the thumb drawn 12px behind the fill edge. The counter uses t
     * directly, so it counts up: at t=75 it shows 1:15.
     */
    public final String buildGifProgressCommand(float duration) {
        return "ffmpeg -y -i <BACKGROUND_IMAGE_FILE> -i <SONG_FILE> -i <GIF_FILE> -i <TIME_LINE_THUMB> -vcodec libx264 -crf 27 -preset veryfast -filter_complex \"" + ("[0:v] loop=loop=ceil(" + duration + "*25):size=1:start=0,crop=w='min(in_w\\,in_h*3/4)':h='min(in_h\\,in_w*4/3)',format=yuv420p,scale=1200:1600[out]; ") + "[2:v] loop=loop=-1:size=300:start=0,scale=1068:1068[gif]; [out][gif] overlay=format=auto:x=(W-w)/2:y=(H-h)/2[out]; color=c=#455D89:size=562x7[base_progress]; [out][base_progress] overlay=x=(W-562)/2:y=1056[out]; " + ("color=c=white:size=7x7,scale=eval=frame:w='562*min(t/" + duration + "\\,1)':h=7[progress]; [out][progress] overlay=x=(W-562)/2:y=1056[out]; ") + ("[out][3:v] overlay=x=((W-562)/2 + '562*min(t/" + duration + "\\,1)' - 12):y=1048[out]; ") + "[out]drawtext=fontfile=<REGULAR_FONT>:fontcolor=white:fontsize=28:text='%{eif\\:(t)/60\\:d\\:1}\\:%{eif\\:mod(t,60)\\:d\\:2}':x=235:y=1042[out];" + "\"" + " -map \"[out]\" -map \"1:a\" -r 30 -t " + duration + " <OUTPUT>";
    }

    /**
     * The GIF is scaled to 533x170, set to 24 fps and looped over up to 32767 frames, with output
     * also at -r 24. The overlay lands at x=(1200-533-6)/2=330.5 and y=(1600-170-6)/2-36=676, just
     * above the frame's center.
     */
    public final String buildGifCommand(float duration) {
        return "ffmpeg -y -i <BACKGROUND_IMAGE_FILE> -i <SONG_FILE> -i <GIF_FILE> -vcodec libx264 -crf 30 -preset ultrafast -r 24 -filter_complex \"" + ("[0:v]crop=w='min(in_w\\,in_h*3/4)':h='min(in_h\\,in_w*4/3)',scale=1200:1600[bg];[2:v]scale=533:170,fps=fps=24,loop=-1:32767:0,setsar=1[gif];[bg][gif]overlay=(W-w-6)/2:(H-h-6)/2-36[out];") + "\"" + " -map \"[out]\" -map \"1:a\" -t " + duration + " <OUTPUT>";
    }

    /**
     * The grey countdown sits at x=(1200-1053)/2+1053-112=1014.5 and is centered vertically in a
     * 527px band around the frame's middle. The song is downmixed to mono and drawn by showwaves
     * at 503x437. Only its top 210 rows are kept, and they are overlaid at 598,553. The output
     * uses yuv420p and -tune fastdecode.
     */
    public final String buildWaveCommand(float duration) {
        return "ffmpeg -y -i <BACKGROUND_IMAGE_FILE> -i <SONG_FILE> " + " -vcodec libx264 -crf 30 -preset ultrafast -filter_complex \"" + ("[0:v]loop=loop=ceil(" + duration + "*25):size=1:start=0,crop=w='min(in_w\\,in_h*3/4)':h='min(in_h\\,in_w*4/3)',scale=1200:1600[out];") + ("[out]drawtext=fontfile=<REGULAR_FONT>:fontcolor=#747474:fontsize=42:text='%{eif\\:(" + duration + "-t)/60\\:d\\:1}\\:%{eif\\:mod(" + duration + "-t, 60)\\:d\\:2}':x=((W-1053)/2 + 1053 - 112):y=((H - 527)/2 + (527 - text_h)/2)[out];") + "[1:a]aformat=channel_layouts=mono,showwaves=s=503x437:mode=cline:rate=30:colors=black:scale=lin:draw=scale[wave];[wave]crop=503:210:0:0[cropped_wave];[out][cropped_wave]overlay=598:553[out];" + "\"" + " -map \"[out]\" -map \"1:a\" -r 30 -pix_fmt yuv420p -tune fastdecode" + " -t " + duration + " <OUTPUT>";
    }
}
