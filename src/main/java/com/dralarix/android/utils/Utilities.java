/*
 * Helpers for showing post text with tappable hashtags, mentions and post references, plus small
 * view, permission, date, size and file utilities. The extractLinks methods flatten HTML to plain
 * text and pass it to findDralarixUrl, which rewrites site links into '∞id' or '@name' tokens.
 * addClickablePart then attaches spans that open a hashtag or profile screen, or fetch a post
 * through getPost. extractLinks0 instead routes tokens through Linkify content URIs and
 * stripUnderlines. showLoadingDialog and dismissLoadingDialog share one static dialog.
 */
package com.dralarix.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dralarix.android.R;
import com.dralarix.android.activities.HashTagActivity;
import com.dralarix.android.activities.PostActivity;
import com.dralarix.android.activities.ProfileActivity;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.networks.SpecificNetworkListener;

import ir.may3am.materialdialog.MaterialDialog;

import java.io.File;
import me.saket.bettermovementmethod.BetterLinkMovementMethod;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utilities {

    public static volatile DispatchQueue stageQueue = new DispatchQueue("stageQueue");
    public static volatile DispatchQueue globalQueue = new DispatchQueue("globalQueue");

    private static MaterialDialog loadingDialog;

    /**
     * The text is set first because each Linkify call adds URLSpans to the TextView's current
     * text; stripUnderlines runs last because it only swaps spans that already exist.
     */
    public static void extractLinks0(String str, TextView tv) {
        tv.setMovementMethod(BetterLinkMovementMethod.newInstance());

        str = findDralarixUrl(str);
        tv.setText(str);

        Pattern tags_ = Pattern.compile("[#]+[\\w]+\\b", Pattern.UNICODE_CASE);
        Pattern users = Pattern.compile("@([A-Za-z0-9._@]+)", Pattern.UNICODE_CASE);
        Pattern postid = Pattern.compile("[\u221e]+[\\p{N}]+\\b");

        // Linkify puts the given scheme string in front of each match, so "#cat" links to this tag
        // prefix followed by "#cat".
        String tag = "content://" + DralarixApp.applicationContext.getString(R.string.tag_authority) + "/";
        String profile = "content://" + DralarixApp.applicationContext.getString(R.string.profile_authority) + "/";
        String post = "content://" + DralarixApp.applicationContext.getString(R.string.post_authority) + "/";

        Linkify.addLinks(tv, Linkify.WEB_URLS);
        Linkify.addLinks(tv, users, profile);
        Linkify.addLinks(tv, tags_, tag);
        Linkify.addLinks(tv, postid, post);
        Utilities.stripUnderlines(tv);
    }

    public static void extractLinks(String str, final TextView tv) {
        //replace '\n' with '<br />' so line feeds survive the html parsing
        str = str.replace("\n", "<br />");

        //on Nougat and above use "Html.FROM_HTML_MODE_COMPACT"
        boolean isMax0 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        // toString keeps only the parsed text, with entities decoded and any HTML anchors dropped;
        // links are built again afterwards by findDralarixUrl, addClickablePart and Linkify.
        if (isMax0)
            str = Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT).toString();
        else
            str = Html.fromHtml(str) + "";

        str = findDralarixUrl(str);
        tv.setText(addClickablePart(str, false));

        // Without a link movement method the TextView ignores taps on the spans set above.
        tv.setMovementMethod(BetterLinkMovementMethod.newInstance());
        Linkify.addLinks(tv, Linkify.WEB_URLS);
    }

    public static void extractLinks(String str, final TextView tv, boolean useLimit) {
        //only the first 100 characters of the description are used
        int limit = 100;
        // The cut happens before HTML parsing, so markup characters count toward the 100 and a tag
        // or entity can be split at the cut.
        if (str.length() > limit)
            str = str.substring(0, limit);

        //replace '\n' with '<br />' so line feeds survive the html parsing
        str = str.replace("\n", "<br />");

        //if android version is NOUGAT use "Html.FROM_HTML_MODE_COMPACT"
        boolean isNougat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        if (isNougat)
            str = Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT).toString();
        else
            str = Html.fromHtml(str) + "";

        str = findDralarixUrl(str);
        tv.setText(addClickablePart(str, useLimit));

        tv.setMovementMethod(BetterLinkMovementMethod.newInstance());
        Linkify.addLinks(tv, Linkify.WEB_URLS);
    }

    //turns dralarix post links into '∞id' and profile links into '@username'
    private static String findDralarixUrl(String str) {
        // The optional path must end on a word character or one of @?^=%&/~+#-, so trailing
        // sentence punctuation such as '.' or ',' stays outside the match; 'com+' also accepts a
        // repeated m.
        Pattern p = Pattern.compile("(https?://)?(?:www\\.)?wisgoon.com+([\\w.,@?^=%&:/~+#-]*[\\w@?^=%&/~+#-])?", Pattern.CASE_INSENSITIVE);
        // The matcher keeps scanning the original input while str is rewritten, and String.replace
        // substitutes every occurrence of the matched text, so a repeated link is rewritten in one
        // pass.
        Matcher m = p.matcher(str);

        while (m.find()) {
            // For "/pin/" links, everything after it becomes the post id, minus one trailing
            // slash. Example: "dralarix.com/pin/123/" becomes "∞123".
            boolean hasPin = m.group().indexOf("/pin/") >= 0;
            if (hasPin) {
                String pinId = m.group().substring(
                        m.group().indexOf("/pin/") + 5, m.group().length()
                );

                if (pinId != null && pinId.length() > 0 && pinId.charAt(pinId.length() - 1) == '/') {
                    pinId = pinId.substring(0, pinId.length() - 1);
                    str = str.replace(m.group(), "∞" + pinId);
                } else if (pinId != null && pinId.length() > 0 && pinId.charAt(pinId.length() - 1) != '/')
                    str = str.replace(m.group(), "∞" + pinId);
            } else {
                // Other links use their last path segment as a username. A bare host leaves a
                // segment that still contains "dralarix.com", and such links are kept unchanged.
                // Example: "dralarix.com/ali" becomes "@ali".
                String username = m.group().substring(m.group().lastIndexOf("/") + 1,
                        m.group().length()
                );

                boolean isProfile = username.indexOf("dralarix.com") >= 0;

                if (username != null && username.length() > 0 && !isProfile)
                    str = str.replace(m.group(), "@" + username);
            }
        }
        return str;
    }


    /**
     * Copies the text into a SpannableString and replaces each URLSpan with a URLSpanNoUnderLine
     * that has the same URL and range, then sets the copy back on the view.
     */
    public static void stripUnderlines(TextView textView) {
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderLine(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }


    /**
     * Uses an exact, case-sensitive equals match and returns false for an empty list.
     */
    public static boolean isContainUsername(String username, List<String> users) {
        for (String user : users) {
            if (user.equals(username))
                return true;
        }
        return false;
    }


    //نمایش زمان به صورت بهتر
    public static String getDate(long timeMilis) {
        // Values below 10^12 are read as seconds and scaled to milliseconds, e.g. 1600000000
        // becomes 1600000000000; values already in milliseconds pass unchanged.
        if (timeMilis < 1000000000000L)
            timeMilis = timeMilis * 1000;

        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(timeMilis);
        String date = DateFormat.format("yyyy-MM-dd HH:mm:ss", cal).toString();

        return date;
    }

    //حذف ایموجی ها
    public static String EmojiEreaser(String str) {
        // The first three ranges are written as surrogate pairs, which Pattern treats as ranges of
        // supplementary code points; the last two are single UTF-16 characters.
        Pattern pattern = Pattern
                .compile("[\ud83c\udf00-\ud83d\uddff]|[\ud83d\ude00-\ud83d\ude4f]|[\ud83d\ude80-\ud83d\udeff]|[\u2600-\u26ff]|[\u2700-\u27bf]");
        if (str == null || str.isEmpty())
            return "";

        Matcher matcher = pattern.matcher(str);
        StringBuffer buffer = new StringBuffer();
        // Each match is replaced with an empty string, which deletes it; appendTail then adds the
        // text after the last match.
        while (matcher.find())
            matcher.appendReplacement(buffer, "");

        matcher.appendTail(buffer);
        return buffer.toString();
    }


    /**
     * Each call replaces loadingDialog, so dismissLoadingDialog reaches only the most recently
     * shown dialog and needs a prior call here.
     */
    public static void showLoadingDialog(Context context) {
        loadingDialog = new MaterialDialog(context);
        loadingDialog.setContentView(R.layout.view_general_loading_idle);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }


    //بدست اوردن تعداد کاراکتر های یونیکد
    public static int length(CharSequence value) {
        int total = 0;
        for (int i = 0, len = value.length(); i < len; i++) {
            char c = value.charAt(i);
            if (c <= 0x7F) {
                total++;
            } else if (c <= 0x7FF) {
                total += 2;
            } else if (Character.isHighSurrogate(c)) {
                total += 4;
                // Skips the low surrogate so the pair is counted once.
                ++i;
            } else {
                total += 3;
            }
        }
        return total;
    }

    //تنظیم کردن نمایش لینک
    private static SpannableString addClickablePart(String instr, boolean useLimit) {
        SpannableString result = new SpannableString(instr);
        // The alternatives are: '#' runs followed by word characters, '@' names that start the
        // text or follow a non-word character, '∞' runs followed by digits, and text reaching the
        // end whose second-to-last character is % or +. A tap on that last kind does nothing
        // unless it begins with #, @ or ∞.
        Matcher matcher = Pattern.compile("[#]+[\\w]+\\b|(?<=\\W|^)@([^@\\s]+)|[\u221e]+[\\d]+\\b|.*[%+].$").matcher(instr);

        int matchCount = 0;
        while (matcher.find()) {
            if (useLimit) {
                //with a limit, only the first 10 links are styled
                matchCount++;
                // With a limit, the 11th match breaks the loop before its span is set, so at most
                // 10 spans are added.
                if (matchCount > 10)
                    break;
            }
            result.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    widget.invalidate();
                    // The span reads its own bounds back from the view's text, so one listener
                    // class serves every token. The first character picks the action and the rest
                    // is the argument, e.g. "#cat" opens HashTagActivity with "cat".
                    Spanned s = (Spanned) ((TextView) widget).getText();
                    int start = s.getSpanStart(this);
                    int end = s.getSpanEnd(this);
                    CharSequence sub = s.subSequence(start, end);

                    char i = sub.charAt(0);
                    CharSequence subSeq = sub.subSequence(1, sub.length());
                    String subStr = subSeq.toString();

                    switch (i) {
                        case '#': //tags
                            Intent intent = new Intent(DralarixApp.applicationContext, HashTagActivity.class);
                            intent.putExtra("hash_tag_content", subStr);
                            // Starting an activity from the application context rather than from
                            // an activity requires FLAG_ACTIVITY_NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            DralarixApp.applicationContext.startActivity(intent);
                            break;
                        case '@': //users
                            Intent intent_ = new Intent(DralarixApp.applicationContext, ProfileActivity.class);
                            intent_.putExtra("username", subStr);
                            intent_.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            DralarixApp.applicationContext.startActivity(intent_);

                            break;
                        case '∞': //post
                            try {
                                // subStr holds the digits after '∞', which getPost parses as the
                                // post id.
                                getPost(subStr);
                            } catch (Exception ex) {
                                Log.e("tag", "click link error: " + ex);
                            }
                            break;
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    //دریافت پست
    private static void getPost(String word) {
        // The request is started on the main thread. On success the raw result string goes to
        // PostActivity as "post_object"; a 400 error shows a toast, and other errors are only
        // logged.
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                NetworkRequestsManager.getInstance().getPostById(Long.valueOf(word), new SpecificNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean hasError, int errorCode) {
                        if (hasError) {
                            Log.i("tag", "post error: " + errorCode);

                            if (errorCode == 400)
                                Toast.makeText(DralarixApp.applicationContext,
                                        "لینک در دسترس نیست", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent_ = new Intent(DralarixApp.applicationContext, PostActivity.class);
                            intent_.putExtra("post_object", result);
                            intent_.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            DralarixApp.applicationContext.startActivity(intent_);
                        }
                    }
                });

            }
        });

    }

    //بررسی دسترسی ها
    public static boolean hasPermissions(Context context, String permissionName) {
        // Before API 23 permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        return ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    //تصویر است یا خیر؟
    public static boolean isImage(File file) {
        boolean isImage = false;
        if (file != null && file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the image header is read, so no bitmap memory is allocated; BitmapFactory
            // leaves outWidth and outHeight at -1 when the file cannot be decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);

            isImage = options.outWidth != -1 && options.outHeight != -1;
        }
        return isImage;
    }

    //تنظیم فاصله
    public static void setMargins(View v, int l, int t, int r, int b) {
        // Views whose layout params carry no margins are left unchanged; requestLayout makes the
        // new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    //بررسی که ویو در صفحه نمایش وجود دارد یا خیر
    public static boolean isVisible(final View view) {
        if (view == null) {
            return false;
        }
        // isShown is false when the view or any ancestor is not visible, or when the view is not
        // in a window hierarchy.
        if (!view.isShown()) {
            return false;
        }
        final Rect actualPosition = new Rect();
        view.getGlobalVisibleRect(actualPosition);
        final Rect screen = new Rect(0, 0, getScreenWidth(), getScreenHeight());
        // getGlobalVisibleRect fills in the view's on-screen rectangle; intersect clips it to the
        // full display size from the system resources and returns whether any area overlaps.
        return actualPosition.intersect(screen);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }


    //ذخیره کردن فایل
    public static File saveFileToDir(Uri imgUri, String dirName) {
        // The directory is created under the external storage root;
        // getExternalStoragePublicDirectory(dirName) resolves to the same path, and the copy is
        // written there.
        File _file = new File(android.os.Environment.getExternalStorageDirectory(), dirName);

        if (!_file.exists())
            _file.mkdirs();

        String folder = Environment.getExternalStoragePublicDirectory(dirName).getAbsolutePath();

        String timeStamp = new SimpleDateFormat("yyMMdd_HHmmss", Locale.US)
                .format(new Date());
        // The target takes its name from the URI's last path segment, and the source is opened
        // from the URI's path, so imgUri must be a file-path URI.
        String imageFileName = imgUri.getLastPathSegment();

        File file = new File(folder, imageFileName);
        try {
            File sourceFile = new File(imgUri.getPath());

            try (FileInputStream fis = new FileInputStream(sourceFile);
                 FileOutputStream fos = new FileOutputStream(file)) {
                FileChannel src = fis.getChannel();
                FileChannel dest = fos.getChannel();
                // Copies the whole source by channel transfer. On any exception the stack trace is
                // printed, and the target File is still returned whether or not the copy finished.
                src.transferTo(0, src.size(), dest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }



}
