/*
 * Hands content that an input method commits, such as an image given by a content URI, to the edit
 * text's receive-content pipeline before falling back to the wrapped connection. commitContent
 * asks for read permission on the URI when the input method's flags request it. It then wraps the
 * content in a ClipData and a ContentInfoCompat whose source is the input method, and passes that
 * to ViewCompat.performReceiveContent on the view held by the dispatcher. Content the view
 * consumes in full reports success. Anything left over goes to the wrapped connection's own
 * commitContent.
 */
package app.input;

import app.ui.listeners.CallbackDispatcher;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import io.sentry.android.core.SentryLogcatAdapter;

import app.dispatch.CallbackHandler;

public final class CommitContentConnection extends InputConnectionWrapper {
    private final CallbackDispatcher editText;

    public CommitContentConnection(InputConnection inputConnection, CallbackDispatcher editText) {
        // Passing false marks the wrapped target as fixed, and every call not overridden here goes
        // straight to inputConnection.
        super(inputConnection, false);
        this.editText = editText;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        ProfileHolder contentInfoHolder = (inputContentInfo == null ? null : new ProfileHolder(0, new CallbackHandler(29, inputContentInfo)));
        CallbackDispatcher editText = this.editText;
        Bundle bundle;
        // Permission is requested only when the input method sets the grant-read flag. If
        // requestPermission fails, the failure is logged and the original arguments go to the
        // wrapped connection unchanged.
        if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((InputContentInfo)((CallbackHandler)contentInfoHolder.payload).target).requestPermission();
            } catch (Exception exception) {
                SentryLogcatAdapter.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                return super.commitContent(inputContentInfo, flags, opts);
            }
            InputContentInfo inputContentInfo1 = (InputContentInfo) ((CallbackHandler)contentInfoHolder.payload).target;
            // The options are copied into a new Bundle, so the caller's bundle is never modified;
            // a null bundle just starts an empty one.
            if (opts == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(opts);
            }
            // The InputContentInfo travels under the androidx extra key, so a receiver of the
            // content can reach the object that holds the granted permission.
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo1);
        } else {
            // Without the grant flag the original opts are passed on as they are, which may be
            // null.
            bundle = opts;
        }
        // The clip takes its description, including the MIME types, from the input method, and
        // holds a single item with the content URI.
        ClipData clipData = new ClipData(
                ((InputContentInfo) ((CallbackHandler)contentInfoHolder.payload).target).getDescription(),
                new ClipData.Item(((InputContentInfo)((CallbackHandler)contentInfoHolder.payload).target).getContentUri()));
        ContentInfoBuilder contentInfoCompat;
        // API 31 and up use the first builder and older versions the second. Both are given the
        // clip and the input-method source.
        if (Build.VERSION.SDK_INT >= 31)
            contentInfoCompat = new CallbackHandler(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        else {
            ClipContentInfoBuilder contentInfoBuilder = new ClipContentInfoBuilder();
            contentInfoCompat = contentInfoBuilder;
            contentInfoBuilder.clip = clipData;
            contentInfoBuilder.source = ContentInfoCompat.SOURCE_INPUT_METHOD;
        }
        contentInfoCompat.setLinkUri(((InputContentInfo)((CallbackHandler)contentInfoHolder.payload).target).getLinkUri());
        contentInfoCompat.setExtras(bundle);
        ContentInfoCompat payload = contentInfoCompat.build();
        // performReceiveContent returns the part of the payload the view did not consume. Null
        // means everything was taken, so true tells the input method the commit succeeded. A
        // non-null remainder is retried through the wrapped connection.
        if (ViewCompat.performReceiveContent((AppCompatEditText)editText.target, payload)==null) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
