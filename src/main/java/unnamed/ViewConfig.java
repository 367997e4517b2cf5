/*
 * Holds display settings for a view: visibility, enabled state, gravity, duration, size and
 * looping. A nested builder fills them in and hands the finished object to FloatRegistry. The
 * builder owns one ViewConfig created with it, writes that object's private fields directly, and
 * returns itself from each setter so calls can be chained before show. show registers and hide
 * unregisters that same object with the FloatRegistry singleton, so both should be called on one
 * builder to pair up.
 */
package unnamed;

import android.view.View;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class ViewConfig {
    private View view;
    private boolean visible = true;
    private boolean enabled = true;
    private int gravity;
    private int duration;
    private int width;
    private int height;
    private boolean loop;

    /**
     * Defaults are visible and enabled true, gravity 4, duration 1000 and no looping. The view,
     * width and height stay null or 0 until set.
     */
    public ViewConfig() {
        this.gravity = 4;
        this.duration = 1000;
        this.loop = false;
    }

    public boolean isLoop() {
        return this.loop;
    }

    public View getView() {
        return this.view;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getGravity() {
        return this.gravity;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
    public static class ViewConfigBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created once per builder, and every setter changes this same instance.
         */
        private final ViewConfig config = new ViewConfig();

        public ViewConfigBuilder(View view) {
            // The view is fixed at construction, and no builder setter replaces it.
            this.config.view = view;
        }

        public ViewConfig.ViewConfigBuilder setVisible(boolean visible) {
            // When the proxy reports isSupported, its result is returned as the builder and the
            // field is left untouched. The other setters follow the same pattern.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte((byte)(visible ? 1 : 0))}, this, changeQuickRedirect, false, 11803, new Class[]{Boolean.TYPE}, ViewConfig.ViewConfigBuilder.class);
            if (proxyResult.isSupported) {
                return (ViewConfig.ViewConfigBuilder)proxyResult.result;
            } else {
                this.config.visible = visible;
                return this;
            }
        }

        public ViewConfig.ViewConfigBuilder setGravity(int gravity) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 11805, new Class[]{Integer.TYPE}, ViewConfig.ViewConfigBuilder.class);
            if (proxyResult.isSupported) {
                return (ViewConfig.ViewConfigBuilder)proxyResult.result;
            } else {
                this.config.gravity = gravity;
                return this;
            }
        }

        public ViewConfig.ViewConfigBuilder setDuration(int duration) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 11806, new Class[]{Integer.TYPE}, ViewConfig.ViewConfigBuilder.class);
            if (proxyResult.isSupported) {
                return (ViewConfig.ViewConfigBuilder)proxyResult.result;
            } else {
                this.config.duration = duration;
                return this;
            }
        }

        public ViewConfig.ViewConfigBuilder setLoop(boolean loop) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte((byte)(loop ? 1 : 0))}, this, changeQuickRedirect, false, 11809, new Class[]{Boolean.TYPE}, ViewConfig.ViewConfigBuilder.class);
            if (proxyResult.isSupported) {
                return (ViewConfig.ViewConfigBuilder)proxyResult.result;
            } else {
                this.config.loop = loop;
                return this;
            }
        }

        public void show() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11810, new Class[0], Void.TYPE).isSupported) {
                // Registration uses the config object itself, which hide later passes to
                // unregister.
                FloatRegistry.getInstance().register(this.config);
            }
        }

        public void hide() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11811, new Class[0], Void.TYPE).isSupported) {
                FloatRegistry.getInstance().unregister(this.config);
            }
        }
    }
}
