/*
 * Function reference to AudioCoverGenerator's getRectangleEqualizerCommand that builds an FFmpeg
 * command from five input placeholders and a filter chain. The chain blurs the background at
 * 1200x1600, centers a brightened 1054x526 avatar band, draws duration, title and username text
 * beside it, puts a badge left of the username, and overlays two logos, ending at full_image.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

public final class RectangleEqualizerCommandRef extends FunctionReferenceBase implements ZeroArgFunction {
    public RectangleEqualizerCommandRef() {
        super(0, AudioCoverGenerator.INSTANCE, AudioCoverGenerator.class, "getRectangleEqualizerCommand", "getRectangleEqualizerCommand()Ljava/lang/String;", 0);
    }

    @Override
    public final Object invoke() {
        // Input labels [0:v] to [4:v] follow the order of the first list, so [4:v] is the badge
        // file.
        return AudioCoverGenerator.buildFfmpegCommand(CollectionsKt.listOf(new String[]{"<BACKGROUND_IMAGE_FILE>", "<AVATAR_IMAGE_FILE>", "<WIS_LOGO_FILE>", "<WIS_LOGO2_FILE>", "<BADGE_FILE>"}), CollectionsKt.listOf(new String[]{"[0:v]crop=w='min(in_w\\,in_h*3/4)':h='min(in_h\\,in_w*4/3)',scale=1200:1600,boxblur=10:2[bg]", "[1:v]eq=brightness=0.1:saturation=1.2,scale=1054:526:force_original_aspect_ratio=increase,crop=1054:526[avatar]", "[bg][avatar]overlay=(W-w)/2:((H-h)/2)[bg]", "[bg]drawtext=fontfile=<REGULAR_FONT>:fontcolor=#747474:fontsize=42:text='<DURATION_TEXT>':x=1015:y=((H-527)/2+(527-text_h)/2)[bg]", "[bg]drawtext=fontfile=<BOLD_FONT>:fontcolor=black:fontsize=47:text='<TITLE>':x=1127-text_w-19:y=((H-527)/2+(527-text_h)/2+70)[bg]", "[bg]drawtext=fontfile=<REGULAR_FONT>:fontcolor=#747474:fontsize=<USERNAME_FONT_SIZE>:text='<USERNAME>':x=1127-text_w-19:y=((H-527)/2+(527-text_h)/2+140)[bg]", "[4:v]scale=<BADGE_SIZE>:<BADGE_SIZE>[badge]", "[bg][badge]overlay=x=1127-<USERNAME_W>-19-w-<BADGE_GAP>:y=((H-527)/2+(527-<USERNAME_H>)/2+140)+(<USERNAME_H>-h)/2[bg]", "[2:v]scale=241:56[logo]", "[bg][logo]overlay=(W-w)/2:(H-h-47)[bg]", "[3:v]scale=112:112[logo2]", "[bg][logo2]overlay=42:42[full_image]"}));
    }
}
