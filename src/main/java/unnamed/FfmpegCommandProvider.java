/*
 * Function object whose no-argument invoke builds an FFmpeg filter-graph command for a 1200x1600
 * audio cover image through AudioCoverGenerator.buildCommand. The first list names five input-file
 * placeholders, and filter inputs [0:v] to [4:v] refer to them in that order.
 */
package unnamed;

public final class FfmpegCommandProvider extends GZ implements bZ {
    public FfmpegCommandProvider() {
        super(0, AudioCoverGenerator.INSTANCE, AudioCoverGenerator.class, "getTapeCommand", "getTapeCommand()Ljava/lang/String;", 0);
    }

    @Override
    public final Object invoke() {
        // Background is cropped to at most 3:4, scaled to 1200x1600 and blurred; the avatar is
        // centred on it, title and username are drawn at y=580 and y=885, the badge sits left of
        // the username using its width, and the output label is full_image.
        return AudioCoverGenerator.buildCommand(qr.m(new String[]{"<BACKGROUND_IMAGE_FILE>", "<AVATAR_IMAGE_FILE>", "<WIS_LOGO_FILE>",
                "<WIS_LOGO2_FILE>", "<BADGE_FILE>"}),
                qr.m(new String[]{"[0:v]crop=w='min(in_w\\,in_h*3/4)':h='min(in_h\\,in_w*4/3)',scale=1200:1600,boxblur=10:2[bg]",
                "[1:v]scale=1041:708[avatar]", "[bg][avatar]overlay=(W-w)/2:(H-h)/2[bg]",
                "[bg]drawtext=fontfile=<BOLD_FONT>:fontcolor=red:fontsize=58:text='<TITLE>':x=(w-text_w)/2:y=580[bg]",
                "[bg]drawtext=fontfile=<REGULAR_FONT>:fontcolor=#636363:fontsize=<USERNAME_FONT_SIZE>:text='<USERNAME>':x=(w-text_w)/2:y=885[bg]",
                "[4:v]scale=<BADGE_SIZE>:<BADGE_SIZE>[badge]",
                "[bg][badge]overlay=x=(W-<USERNAME_W>)/2-w-<BADGE_GAP>:y=885+(<USERNAME_H>-h)/2[bg]",
                "[2:v]scale=241:56[logo]", "[bg][logo]overlay=(W-w)/2:(H-h-94)[bg]", "[3:v]scale=112:112[logo2]",
                "[bg][logo2]overlay=42:42[full_image]"}));
    }
}
