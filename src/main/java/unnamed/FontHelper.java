package unnamed;

import android.graphics.Typeface;

/**
 * <p>
 * 自定义字体辅助类
 */
public class FontHelper {

    /****
     * @desc 通过字体的名称获取 typeface 对象，默认实现返回 null
     * @param fontName 字体名称
     * @return Typeface 对象
     */
    public Typeface loadTypeface(String fontName) {
        // The default has no fonts, so callers must handle null here and from resolveFontName.
        return null;
    }

    /***
     * @desc 通过text获取字体的名称，默认实现返回 null
     * @param text 文字
     * @return fontName
     */
    public String resolveFontName(String text) {
        return null;
    }
}
