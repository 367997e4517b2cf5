/*
 * Connects the navigation core's rendering engine to the Android app and the map view. The engine
 * calls into this observer, and the observer answers in three ways. It loads textures and data
 * files from app resources and assets. It applies the camera states the engine asks for to the
 * map. It passes UI visibility changes on to a view listener that can be set later. Animation
 * queries always report that nothing is animating. Every callback except the two loaders and
 * requireMapRefresh catches all Throwables, so a failure never reaches the engine. Both loaders
 * return null on failure instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.view.AbstractNaviView;
import com.autonavi.ae.eyrie.ResourceWrapper;
import com.autonavi.ae.eyrie.TextureWrapper;
import com.autonavi.ae.maps.CoreMapOperatorStatus;
import com.autonavi.ae.svg.SVG;
import com.autonavi.amap.navicore.eyrie.AMapNaviCoreEyrieObserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class EyrieObserver implements AMapNaviCoreEyrieObserver {
    private Context context;
    /**
     * The last cross-image visibility sent to the listener, so only real changes are forwarded; it
     * starts hidden.
     */
    private boolean crossImageShown = false;
    private com.amap.api.col._3nslsc.id mapView;
    private AbstractNaviView.OnViewChangeListener viewChangeListener;

    public EyrieObserver(Context context, com.amap.api.col._3nslsc.id mapView) {
        this.context = context;
        this.mapView = mapView;
    }

    @Override
    public final void setEyrieViewChangeListener(AbstractNaviView.OnViewChangeListener onViewChangeListener) {
        this.viewChangeListener = onViewChangeListener;
    }

    @Override
    public final TextureWrapper loadTextureData(int i, int textureId) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // Resources are looked up in the SDK's own package when SdkEnv.useSdkResources is set,
            // otherwise in the host app's package.
            String packageName = SdkEnv.useSdkResources ? "com.amap.api.navi" : this.context.getPackageName();
            String str = EyrieResourceNames.names.get(textureId);
            // An unknown texture id has no name, so there is nothing to load and the engine gets
            // null.
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            int identifier = ResourceUtil.getResources(this.context).getIdentifier(str, "drawable", packageName);
            // getIdentifier returns 0 when no drawable has that name, which sends the lookup to
            // the SVG assets instead.
            if (identifier <= 0) {
                // No drawable resource: render the SVG asset of the same name into raw pixels
                Bitmap bitmap = null;
                SVG fromAsset = SVG.getFromAsset(this.context.getAssets(), "svg/" + str + ".svg");
                if (fromAsset != null) {
                    PictureDrawable pictureDrawable = new PictureDrawable(fromAsset.renderToPicture(null));
                    // The bitmap uses the SVG's intrinsic size and 4 bytes per pixel, so
                    // getByteCount below is width*height*4.
                    bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(), pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    pictureDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    pictureDrawable.draw(canvas);
                }
                if (bitmap == null) {
                    return null;
                }
                ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
                bitmap.copyPixelsToBuffer(buffer);
                TextureWrapper textureWrapper = new TextureWrapper();
                textureWrapper.width = bitmap.getWidth();
                textureWrapper.height = bitmap.getHeight();
                textureWrapper.data = buffer.array();
                textureWrapper.scale = 1.0f;
                // Type 4 tells the engine the data is raw uncompressed pixels. Type 0 below means
                // PNG-encoded bytes.
                textureWrapper.type = 4;
                // Recycling is safe here because copyPixelsToBuffer has already copied the pixels
                // into the heap buffer whose array the wrapper holds.
                bitmap.recycle();
                ((Buffer) buffer).clear();
                return textureWrapper;
            }
            TypedValue typedValue = new TypedValue();
            inputStream = ResourceUtil.getResources(this.context).openRawResource(identifier, typedValue);
            // decodeStream returns null on undecodable data. The compress call below would then
            // throw, and the catch turns that into a null result.
            Bitmap decoded = BitmapFactory.decodeStream(inputStream);
            byteArrayOutputStream = new ByteArrayOutputStream();
            // The drawable is decoded and re-encoded as PNG at full quality, so the engine gets a
            // single lossless format whatever the file's original type.
            decoded.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // TypedValue density 0 (default) means 160 dpi, and 65535 (no density) maps to 0,
            // which forces a scale of 1.0 below.
            int resourceDensity = typedValue.density == 0 ? 160 : typedValue.density == 65535 ? 0 : typedValue.density;
            int densityDpi = 0;
            DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                densityDpi = displayMetrics.densityDpi;
            }
            // The scale is the device dpi divided by the resource's dpi. For example, an xxhdpi
            // (480) image on a 440 dpi screen gives 440/480 ≈ 0.917, and the same image on a 480
            // dpi screen gives 1.0.
            float f = (densityDpi <= 0 || resourceDensity <= 0) ? 1.0f : (float) densityDpi / resourceDensity;
            TextureWrapper textureWrapper2 = new TextureWrapper();
            textureWrapper2.width = decoded.getWidth();
            textureWrapper2.height = decoded.getHeight();
            textureWrapper2.data = byteArray;
            textureWrapper2.scale = f;
            textureWrapper2.type = 0;
            // The PNG bytes are already copied out by toByteArray, so the decoded bitmap's memory
            // can be released before returning.
            decoded.recycle();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                byteArrayOutputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            return textureWrapper2;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            return null;
        }
    }

    @Override
    public final ResourceWrapper loadResourceData(int i, int resourceId) {
        try {
            ResourceWrapper resourceWrapper = new ResourceWrapper();
            // Resource id 220002 always loads the fixed speed-view zip. Every other id is read
            // from eyrie/<name>.dat using the name table.
            if (220002 == resourceId) {
                resourceWrapper.data = AssetUtil.readBytes(this.context, "eyrie/navi_speed_view.zip");
            } else {
                resourceWrapper.data = AssetUtil.readBytes(this.context, "eyrie" + File.separator + EyrieResourceNames.names.get(resourceId) + ".dat");
            }
            return resourceWrapper;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void requireMapRefresh(int i) {
        if (this.mapView == null || this.mapView.getMap() == null) {
            return;
        }
        // The engine's requested value is applied directly as the map's render frame rate. It is
        // skipped when the view or its map is not available yet.
        this.mapView.getMap().setRenderFps(i);
    }

    /**
     * Camera animations are run by the map, not tracked here, so there is nothing to remove, the
     * count is always 0 and isInAnimation is always false.
     */
    @Override
    public final void removeAllAnimations(boolean z) {
    }

    @Override
    public final int getAnimCount() {
        return 0;
    }

    @Override
    public final boolean isInAnimation() {
        return false;
    }

    @Override
    public final void setMapStatus(CoreMapOperatorStatus coreMapOperatorStatus) {
        try {
            new StringBuilder("JavaMethod------->setMapStatus mapCenterLon :").append(coreMapOperatorStatus.mapCenterLon).append(" mapCenterLat :").append(coreMapOperatorStatus.mapCenterLat).append(" screenAnchorX :").append(coreMapOperatorStatus.screenAnchorX).append(" screenAnchorY :").append(coreMapOperatorStatus.screenAnchorY).append(" mapAngle :").append(coreMapOperatorStatus.mapAngle).append(" cameraDegree :").append(coreMapOperatorStatus.cameraDegree).append(" mapLevel :").append(coreMapOperatorStatus.mapLevel).append(" duration :").append(coreMapOperatorStatus.duration).append("\n isMapCenterValid :").append(coreMapOperatorStatus.isMapCenterValid).append(" isMapProjectValid :").append(coreMapOperatorStatus.isMapProjectValid).append(" isMapAngleValid :").append(coreMapOperatorStatus.isMapAngleValid).append(" isCameraDegreeValid :").append(coreMapOperatorStatus.isCameraDegreeValid).append(" isMapLevelValid :").append(coreMapOperatorStatus.isMapLevelValid);
            // Engine camera requests are ignored entirely while the view's show mode is 3.
            if (this.mapView == null || 3 == this.mapView.getMapShowMode()) {
                return;
            }
            AMap map = this.mapView.getMap();
            if (coreMapOperatorStatus.isMapProjectValid) {
                // The screen anchors are fractions of the view size. For example, 0.5 and 0.7 on a
                // 1080×1920 view put the map centre at pixel (540, 1344).
                map.setPointToCenter((int) (this.mapView.getWidth() * coreMapOperatorStatus.screenAnchorX), (int) (this.mapView.getHeight() * coreMapOperatorStatus.screenAnchorY));
            }
            // Each camera field falls back to the current camera value when its valid flag is
            // false, so a partial update changes only the fields the engine marked valid.
            CameraPosition cameraPosition = map.getCameraPosition();
            CameraPosition.Builder builder = CameraPosition.builder();
            if (coreMapOperatorStatus.isMapCenterValid) {
                builder.target(new LatLng(coreMapOperatorStatus.mapCenterLat, coreMapOperatorStatus.mapCenterLon));
            } else {
                builder.target(cameraPosition.target);
            }
            if (coreMapOperatorStatus.isMapAngleValid) {
                builder.bearing(coreMapOperatorStatus.mapAngle);
            } else {
                builder.bearing(cameraPosition.bearing);
            }
            if (coreMapOperatorStatus.isCameraDegreeValid) {
                builder.tilt(coreMapOperatorStatus.cameraDegree);
            } else {
                builder.tilt(cameraPosition.tilt);
            }
            if (coreMapOperatorStatus.isMapLevelValid) {
                builder.zoom(coreMapOperatorStatus.mapLevel);
            } else {
                builder.zoom(cameraPosition.zoom);
            }
            if (coreMapOperatorStatus.duration > 0) {
                // c() is called before starting the animation, and d() is called from both
                // onFinish and onCancel, so it runs however the animation ends.
                this.mapView.c();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()), coreMapOperatorStatus.duration, new AMap.CancelableCallback() {
                    @Override
                    public final void onFinish() {
                        EyrieObserver.this.mapView.d();
                    }

                    @Override
                    public final void onCancel() {
                        EyrieObserver.this.mapView.d();
                    }
                });
                return;
            }
            // A zero or negative duration applies the camera at once without animation.
            map.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final void showOrHideCrossImage(boolean z) {
        try {
            // A repeated state is dropped. The state is still recorded when no listener is set, so
            // a listener attached later gets no call until the state flips again.
            if (this.crossImageShown != z) {
                this.crossImageShown = z;
                if (this.viewChangeListener != null) {
                    this.viewChangeListener.showOrHideCrossImage(z);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final void speedViewShowOrHideIntervalSegment(boolean z, float f) {
        try {
            // Unlike the cross image, speed-view segment updates are forwarded every time, with no
            // change check.
            if (this.viewChangeListener != null) {
                this.viewChangeListener.speedViewShowOrHideIntervalSegment(z, f);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
