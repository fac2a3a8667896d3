/*
 * Builds share messages from ShareContent templates and sends them through an ACTION_SEND intent,
 * attaching a file as a JPEG when a path is given.
 */
package com.game.framework.service.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ShareHelper {

    public static void shareText(Activity context, String shareImageFile) {
        // Uses the Empty template with no subject or body text.
        shareContent(context, null, null, ShareContent.Empty, shareImageFile);
    }

    public static void shareImage(Activity context, String text, String shareImageFile) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (shareImageFile != null) {
            intent.setType("image/jpeg");

            intent.putExtra(Intent.EXTRA_STREAM,
                    Uri.parse("file://" + shareImageFile));
        } else {
            intent.setType("text/plain");
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        context.startActivity(intent);
    }

    public static void shareContent(Activity context, String subjectText, String bodyText,
                                    ShareContent shareContent, String shareImageFile) {
        String text = shareContent.formatMessage(context, subjectText, bodyText);
        shareImage(context, text, shareImageFile);
    }
}
