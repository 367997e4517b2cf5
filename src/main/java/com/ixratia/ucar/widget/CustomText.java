/*
 * Shows text cut to a line limit with "..." appended, doing the cutting itself instead of using
 * the platform's ellipsizing. The full text is kept in originalText, and setting text or a new
 * limit only raises needsEllipsize. The next onDraw then measures with StaticLayout, shortens the
 * text, writes it back with setText and tells the listeners if the cut state flipped. Each method
 * first calls PatchProxy.proxy and runs its body only when the result is not marked supported.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CustomText extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Listeners are notified from ellipsizeText, and only when the cut state flips.
     */
    private final List<OnEllipsizeListener> ellipsizeListeners = new ArrayList<>();
    /**
     * Last reported cut state; each new result is compared against it so listeners hear only
     * changes.
     */
    private boolean ellipsized;
    private int maxLines;
    /**
     * Raised by setMaxLines and by text changes from outside; onDraw measures only while it is
     * true.
     */
    private boolean needsEllipsize;
    /**
     * The full text as last set from outside; every cut starts from it, so raising the limit later
     * can bring back text that was cut.
     */
    private String originalText;
    /**
     * True only while ellipsizeText writes its own result, so onTextChanged does not take the
     * shortened string as the new full text.
     */
    private boolean settingText;
    /**
     * Mirrored from setLineSpacing so the measuring layouts space lines the same way as the drawn
     * text.
     */
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    public interface OnEllipsizeListener {
        void onEllipsizeChanged(boolean ellipsized);
    }

    public CustomText(Context context) {
        super(context);
    }

    public CustomText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getMaxLines() {
        // Returns the cached value, which is 0 until setMaxLines or setLines runs. ellipsizeText
        // treats any value below 1 as no limit.
        return this.maxLines;
    }

    /**
     * Caches the value because getMaxLines is overridden to read this field, and marks the text
     * for cutting on the next draw.
     */
    @Override
    public void setMaxLines(int maxLines) {
        if (!PatchProxy.proxy(new Object[]{new Integer(maxLines)}, this, changeQuickRedirect, false, 13560, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            super.setMaxLines(maxLines);
            this.maxLines = maxLines;
            this.needsEllipsize = true;
        }
    }

    /**
     * Routed through setMaxLines so the cached limit and the redraw flag follow setLines too.
     */
    @Override
    public void setLines(int lines) {
        if (!PatchProxy.proxy(new Object[]{new Integer(lines)}, this, changeQuickRedirect, false, 13561, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            super.setLines(lines);
            setMaxLines(lines);
        }
    }

    @Override
    public void setLineSpacing(float lineSpacingExtra, float lineSpacingMultiplier) {
        if (!PatchProxy.proxy(new Object[]{new Float(lineSpacingExtra), new Float(lineSpacingMultiplier)}, this, changeQuickRedirect, false, 13562, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            this.lineSpacingExtra = lineSpacingExtra;
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            super.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        }
    }

    // Ellipsizing is done manually in onDraw, so external settings are ignored.
    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
    }

    /**
     * Example: setText("abc") stores "abc" in originalText; the later setText("ab...") from
     * ellipsizeText runs with settingText true, so originalText stays "abc".
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        if (!PatchProxy.proxy(new Object[]{text, new Integer(start), new Integer(before), new Integer(after)}, this, changeQuickRedirect, false, 13563, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onTextChanged(text, start, before, after);
            if (!this.settingText) {
                this.originalText = text.toString();
                this.needsEllipsize = true;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13564, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            // The superclass is given no truncation mode directly, bypassing the empty override,
            // so only the text built by ellipsizeText is shortened; this runs before super.onDraw
            // so the drawn text already fits.
            if (this.needsEllipsize) {
                super.setEllipsize(null);
                ellipsizeText();
            }
            super.onDraw(canvas);
        }
    }

    /**
     * Measures the full text and, when it needs more lines than maxLines, cuts it at the end of
     * the last allowed line and keeps trimming until the text plus "..." lays out within the
     * limit.
     */
    private void ellipsizeText() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13565, new Class[0], Void.TYPE).isSupported) {
            int maxLines = getMaxLines();
            String text = this.originalText;
            boolean isEllipsized = false;
            if (maxLines > 0) {
                Layout layout = buildLayout(text);
                if (layout.getLineCount() > maxLines) {
                    // getLineEnd(maxLines - 1) is the character offset just past the last line
                    // that fits; with maxLines 2 it is where line three would begin. trim drops
                    // the space or line break left at the cut.
                    text = this.originalText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                    // Shorten the text until it fits into maxLines together with the ellipsis.
                    while (true) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(text);
                        stringBuilder.append("...");
                        if (buildLayout(stringBuilder.toString()).getLineCount() <= maxLines) {
                            break;
                        }
                        // Each pass drops the last two characters, so "hello wor" becomes "hello
                        // w", before measuring again with the ellipsis.
                        text = text.substring(0, (text.length() - 1) - 1);
                    }
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(text);
                    stringBuilder2.append("...");
                    text = stringBuilder2.toString();
                    isEllipsized = true;
                }
            }
            // settingText stays raised across setText so the onTextChanged it triggers keeps
            // originalText; finally lowers it even if setText throws.
            if (!text.equals(getText())) {
                this.settingText = true;
                try {
                    setText(text);
                } finally {
                    this.settingText = false;
                }
            }
            // Cleared so later draws skip measuring until the text or the line limit changes
            // again.
            this.needsEllipsize = false;
            if (isEllipsized != this.ellipsized) {
                this.ellipsized = isEllipsized;
                for (OnEllipsizeListener ellipsizeListener : this.ellipsizeListeners) {
                    ellipsizeListener.onEllipsizeChanged(isEllipsized);
                }
            }
        }
    }

    /**
     * Lays text out at the content width (view width minus left and right padding) with the view's
     * own paint and line spacing, so line counts match what is drawn; includepad false leaves out
     * extra font padding.
     */
    private Layout buildLayout(String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 13566, new Class[]{String.class}, Layout.class);
        if (proxyResult.isSupported) {
            return (Layout) proxyResult.result;
        }
        return new StaticLayout(text, getPaint(), (getWidth() - getPaddingLeft()) - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false);
    }
}
