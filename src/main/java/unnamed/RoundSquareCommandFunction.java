/*
 * A zero-argument Kotlin function reference bound to AudioCoverGenerator. When invoked, it builds
 * an ffmpeg command from a fixed list of angle-bracket file placeholders and a fixed chain of
 * filter steps. Each step reads labeled streams and writes a labeled stream, and the chain ends in
 * [full_image].
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RoundSquareCommandFunction extends FunctionReferenceImpl implements Function0 {

    public RoundSquareCommandFunction() {
        // Arity 0, bound to the AudioCoverGenerator instance, and named
        // getRoundSquareCommandForMain with a JVM signature that returns String.
        super(0, AudioCoverGenerator.instance, AudioCoverGenerator.class, "getRoundSquareCommandForMain", "getRoundSquareCommandForMain()Ljava/lang/String;", 0);
    }

    @Override
    public final Object invoke() {
        // Worked layout: [0:v] is cropped to at most 3:4, scaled to 1200x1600 and blurred. [1:v]
        // is cropped square, scaled to 703 and centered at y=298. Title and username text are
        // centered at y=1266 and y=1391. [4:v] is placed left of the username. [2:v] at 241x56 is
        // centered 47 px above the bottom. [3:v] at 112x112 sits at 42,42.
        return AudioCoverGenerator.buildFfmpegCommand(CollectionsKt.listOf(new String[]{"<BACKGROUND_IMAGE_FILE>", "<AVATAR_IMAGE_FILE>", "<WIS_LOGO_FILE>", "<WIS_LOGO2_FILE>", "<BADGE_FILE>"}), CollectionsKt.listOf(new String[]{"[0:v]crop=w='min(in_w\\,in_h*3/4)':h='min(in_h\\,in_w*4/3)',scale=1200:1600,boxblur=10:2[bg]", "[1:v]crop=min(in_w\\,in_h):min(in_w\\,in_h),scale=703:703[avatar]", "[bg][avatar]overlay=(W-w)/2:298[bg]", "[bg]drawtext=fontfile=<BOLD_FONT>:fontcolor=white:fontsize=56:text='<TITLE>':x=(w-text_w)/2:y=1266[bg]", "[bg]drawtext=fontfile=<REGULAR_FONT>:fontcolor=white:fontsize=35:text='<USERNAME>':x=(w-text_w)/2:y=1391[bg]", "[4:v]scale=<BADGE_SIZE>:<BADGE_SIZE>[badge]", "[bg][badge]overlay=x=(W-<USERNAME_W>)/2-w-<BADGE_GAP>:y=1391+(<USERNAME_H>-h)/2[bg]", "[2:v]scale=241:56[logo]", "[bg][logo]overlay=(W-w)/2:(H-h-47)[bg]", "[3:v]scale=112:112[logo2]", "[bg][logo2]overlay=42:42[full_image]"}));
    }
}
