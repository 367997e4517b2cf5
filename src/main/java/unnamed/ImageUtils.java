/*
 * Static image helpers that load, downscale, rotate, compress, save, Base64-encode and QR-render
 * Android bitmaps. Each public method first calls PatchProxy.proxy with its own index and the
 * class-wide changeQuickRedirect, and returns that call's result when isSupported is true; only
 * otherwise does its own body run. compressImageUri chains the others: readImageRotation copies
 * the URI to a cache file so getBitmapDegree can read its EXIF angle, loadScaledBitmap decodes
 * near display size, rotateBitmap turns it upright, and saveCompressedBitmap writes a JPEG under
 * 512 KiB. Most methods print and swallow exceptions, returning null, 0 or an unchanged default
 * instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 图片处理工具类
 */
public class ImageUtils {
    /**
     * Handed to every PatchProxy.proxy call in this class; its value decides nothing else here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps the EXIF Orientation tag of a file path to clockwise degrees: tag 3 gives 180, 6 gives
     * 90, 8 gives 270, and any other tag gives 0.
     */
    public static int getBitmapDegree(String path) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1844, new Class[]{String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Starts at -1 so that a failed ExifInterface read falls to the default branch and yields
        // 0; a missing tag reads as 1, which also yields 0.
        int ion = -1;
        int degree = 0;
        try {
            ion = new ExifInterface(path).getAttributeInt("Orientation", 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        switch (ion) {
            case 3:
                return 180;
            case 6:
                return 90;
            case 8:
                return 270;
            default:
                return degree;
        }
    }

    /**
     * Decodes the URI content at full resolution (sample size 1), or returns null if opening or
     * decoding throws.
     */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 1845, new Class[]{Context.class, Uri.class}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Bounds-only pass: the decoder fills outWidth and outHeight without allocating
            // pixels.
            opt.inJustDecodeBounds = true;
            is = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(is, null, opt);
            if (is != null) {
                IoUtils.closeQuietly(is);
                is = null;
            }
            int widthPixels = opt.outWidth;
            int heightPixels = opt.outHeight;
            opt.inJustDecodeBounds = false;
            opt.inSampleSize = 1;
            opt.inDither = false;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            is = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(is, null, opt);
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        return bitmap;
    }

    /**
     * Decodes the URI content downsampled so that its longer side roughly fits the given limit,
     * e.g. a 4000x3000 image with maxWidth 1080 gets sample size ceil(4000/1080) = 4. Returns null
     * on failure.
     */
    public static Bitmap loadScaledBitmap(Context context, Uri uri, float maxWidth, float maxHeight) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, uri, new Float(maxWidth), new Float(maxHeight)}, null, changeQuickRedirect, true, 1846, new Class[]{Context.class, Uri.class, Float.TYPE, Float.TYPE}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            is = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(is, null, opt);
            if (is != null) {
                IoUtils.closeQuietly(is);
                is = null;
            }
            int widthPixels = opt.outWidth;
            int heightPixels = opt.outHeight;
            int sampleSize = 1;
            // Only the longer side is compared. A square image, or one whose longer side is
            // already within its limit, keeps sample size 1. If the bounds pass failed, outWidth
            // and outHeight are -1 and the size also stays 1.
            if (widthPixels > heightPixels && widthPixels > maxWidth) {
                sampleSize = (int) Math.ceil(1.0f * ((float) opt.outWidth) / maxWidth);
            } else if (widthPixels < heightPixels && heightPixels > maxHeight) {
                sampleSize = (int) Math.ceil(1.0f * ((float) opt.outHeight) / maxHeight);
            }
            // A zero or negative result, as from a negative limit, is replaced by 1.
            int sampleSize2 = sampleSize > 0 ? sampleSize : 1;
            opt.inJustDecodeBounds = false;
            opt.inSampleSize = sampleSize2;
            opt.inDither = false;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            is = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(is, null, opt);
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        return bitmap;
    }

    /**
     * JPEG-encodes the bitmap into memory, lowering quality until it fits maxSize bytes, writes it
     * to path/fileName and returns a file URI. Returns null if FileUtils2.writeBytesToFile reports
     * failure or any step throws.
     */
    public static Uri saveCompressedBitmap(Bitmap bitmap, long maxSize, String path, String fileName) {
        Uri uri = null;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bitmap, new Long(maxSize), path, fileName}, null, changeQuickRedirect, true, 1847, new Class[]{Bitmap.class, Long.TYPE, String.class, String.class}, Uri.class);
        if (patchProxyResult.isSupported) {
            return (Uri) patchProxyResult.result;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            int quality = 100;
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                // Lower the JPEG quality until the data fits into maxSize
                while (outputStream.toByteArray().length > maxSize) {
                    // Quality steps by 10 down to 10 (90, 80, …, 10), then by 1 (9, 8, …, 1).
                    if (quality > 10) {
                        quality -= 10;
                        outputStream.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    } else {
                        // Once quality 1 still exceeds maxSize, the next value would be 0 and the
                        // loop stops. The last, still oversized encoding is then written anyway,
                        // so the size limit is not guaranteed.
                        int quality2 = quality - 1;
                        if (quality2 <= 0) {
                            break;
                        }
                        outputStream.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality2, outputStream);
                        quality = quality2;
                    }
                }
                // An existing file with this name is overwritten by whatever writeBytesToFile does
                // with the path.
                File file = new File(path, fileName);
                if (FileUtils2.writeBytesToFile(outputStream.toByteArray(), file.getPath())) {
                    uri = Uri.fromFile(file);
                }
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    outputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return uri;
        } catch (Throwable th) {
            try {
                outputStream.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            throw th;
        }
    }

    /**
     * Rotates the bitmap by 90, 180 or 270 degrees into a new ARGB_8888 bitmap and recycles the
     * source, so callers must drop their reference to bm. Any degree other than 90 or 180 takes
     * the 270 placement and canvas size.
     */
    public static Bitmap rotateBitmap(Bitmap bm, float degree) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bm, new Float(degree)}, null, changeQuickRedirect, true, 1848, new Class[]{Bitmap.class, Float.TYPE}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        Matrix matrix = new Matrix();
        // Rotation about the centre, so the translation part of the matrix must then be corrected
        // to place the result at the canvas origin.
        matrix.setRotate(degree, ((float) bm.getWidth()) / 2.0f, ((float) bm.getHeight()) / 2.0f);
        float translateX = 0.0f;
        float translateY = 0.0f;
        // The target translation is where the rotated top-left corner must land. For 90 degrees on
        // a 400x300 source, a point (x,y) maps to (300-y, x), which fills 0..300 by 0..400.
        if (degree == 90.0f) {
            translateX = (float) bm.getHeight();
        } else if (degree == 180.0f) {
            translateX = (float) bm.getWidth();
            translateY = (float) bm.getHeight();
        } else {
            translateY = (float) bm.getWidth();
        }
        float[] values = new float[9];
        matrix.getValues(values);
        // values[2] and values[5] are the matrix's current x and y translation, so this
        // post-translation replaces them with translateX and translateY exactly.
        matrix.postTranslate(translateX - values[2], translateY - values[5]);
        // A quarter turn swaps width and height, e.g. a 400x300 source gives a 300x400 bitmap;
        // a half turn keeps them.
        Bitmap canvasBitmap = degree == 180.0f
                ? Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(bm.getHeight(), bm.getWidth(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        new Canvas(canvasBitmap).drawBitmap(bm, matrix, paint);
        // The source is recycled only after drawing, since the canvas reads its pixels.
        if (!bm.isRecycled()) {
            bm.recycle();
        }
        return canvasBitmap;
    }

    /**
     * Decodes a file path sampled to the screen size reported by SpeechHelper.getInstance3(). The
     * smaller screen side becomes a square target, e.g. 1080x1920 samples toward 1080x1080.
     */
    public static Bitmap loadSampledBitmap(String filePath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 1849, new Class[]{String.class}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        return decodeSampledBitmap(filePath, SpeechHelper.getInstance3().getScreenWidth(), SpeechHelper.getInstance3().getScreenHeight());
    }

    /**
     * Decodes a file at a reduced sample size through its file descriptor. Returns null when the
     * file does not exist or decoding throws.
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{filePath, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, 1850, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        FileInputStream inputStream = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Any non-positive reqWidth or reqHeight skips sampling, and the image is decoded at
            // full size.
            if (reqWidth > 0 && reqHeight > 0) {
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, opts);
                // The smaller requested side is used for both dimensions, so the target is square.
                int reqSize = Math.min(reqWidth, reqHeight);
                opts.inSampleSize = calculateInSampleSize(opts, reqSize, reqSize);
            }
            opts.inJustDecodeBounds = false;
            opts.inDither = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            opts.inTempStorage = new byte[32768];
            File file = new File(filePath);
            // Checked after the bounds pass; a bounds decode on a missing path just leaves the
            // options unfilled.
            if (!file.exists()) {
                IoUtils.closeQuietly(null);
                return null;
            }
            inputStream = new FileInputStream(file);
            // The FD decode reuses the options computed above, including the 32 KiB temp buffer
            // set on opts.inTempStorage.
            Bitmap decodeFileDescriptor = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, opts);
            IoUtils.closeQuietly(inputStream);
            return decodeFileDescriptor;
        } catch (Exception e) {
            e.printStackTrace();
            IoUtils.closeQuietly(inputStream);
            return null;
        } catch (Throwable th) {
            IoUtils.closeQuietly(inputStream);
            throw th;
        }
    }

    /**
     * Shorthand for saveBitmap with JPEG format.
     */
    public static void saveBitmapAsJpeg(Bitmap bitmap, String filePath, String fileName) {
        if (!PatchProxy.proxy(new Object[]{bitmap, filePath, fileName}, null, changeQuickRedirect, true, 1851, new Class[]{Bitmap.class, String.class, String.class}, Void.TYPE).isSupported) {
            saveBitmap(bitmap, filePath, fileName, Bitmap.CompressFormat.JPEG);
        }
    }

    /**
     * Writes the bitmap at quality 100 in the given format to filePath/fileName, creating the
     * directory first. Failures are printed and reported to EventReporter rather than thrown.
     */
    public static void saveBitmap(Bitmap bitmap, String filePath, String fileName, Bitmap.CompressFormat compressFormat) {
        if (!PatchProxy.proxy(new Object[]{bitmap, filePath, fileName, compressFormat}, null, changeQuickRedirect, true, 1852, new Class[]{Bitmap.class, String.class, String.class, Bitmap.CompressFormat.class}, Void.TYPE).isSupported) {
            // Adds a separator only when missing, so "/a/b" and "/a/b/" with "x.jpg" both give
            // "/a/b/x.jpg".
            String path = (!filePath.endsWith(File.separator) ? filePath + File.separator : filePath) + fileName;
            try {
                FileUtils2.createDirectory(filePath);
                File file = new File(path);
                // Deletes any old file first so the new stream starts from an empty file.
                if (file.exists()) {
                    file.delete();
                }
                BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    bitmap.compress(compressFormat, 100, outputStream);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The report carries the key "file_provider_save_bitmap" and the full target path.
                EventReporter.getInstance().reportException("file_provider_save_bitmap", path, "", e, "图片保存失败");
            }
        }
    }

    /**
     * Returns a decode sample size from the bounds in options. When either side exceeds its
     * target, the shorter side is divided by its matching target and rounded, e.g. 4000x3000
     * against 1080x1080 gives round(3000/1080) = 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{options, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, 1853, new Class[]{BitmapFactory.Options.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // If neither side exceeds its target, the size stays 1.
        if (height > reqHeight || width > reqWidth) {
            // Landscape divides height by reqHeight and portrait divides width by reqWidth, so the
            // shorter side always sets the ratio. A wide 2000x500 against 1080 gives round(0.46) =
            // 0, which BitmapFactory treats like 1.
            if (width > height) {
                inSampleSize = Math.round(((float) height) / ((float) reqHeight));
            } else {
                inSampleSize = Math.round(((float) width) / ((float) reqWidth));
            }
        }
        return inSampleSize;
    }

    /**
     * Renders content as a QR code at the size of the matrix that MultiFormatWriter returns, with
     * black set modules on a transparent background. Returns null for empty content or when
     * encoding throws.
     */
    public static Bitmap createQrCode(String content, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, 1854, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        } else if (TextUtils.isEmpty(content)) {
            return null;
        } else {
            try {
                // The UTF-8 bytes are re-read as ISO-8859-1, so each byte becomes one Latin-1
                // char; ZXing's default Latin-1 encoding then writes the original UTF-8 bytes
                // unchanged.
                BitMatrix matrix = new MultiFormatWriter().encode(new String(content.getBytes("UTF-8"), "ISO-8859-1"), BarcodeFormat.QR_CODE, reqWidth, reqHeight);
                int width = matrix.getWidth();
                int height = matrix.getHeight();
                // The array starts all zero, i.e. fully transparent, so only set modules need
                // writing.
                int[] pixels = new int[(width * height)];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            // -16777216 is 0xFF000000 in ARGB, opaque black. Pixel (x,y) sits at
                            // index y*width+x, the row-major layout setPixels expects with stride
                            // width.
                            pixels[(y * width) + x] = -16777216;
                        }
                    }
                }
                Bitmap bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap2.setPixels(pixels, 0, width, 0, 0, width, height);
                return bitmap2;
            } catch (WriterException e) {
                e.printStackTrace();
                return bitmap;
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
                return bitmap;
            }
        }
    }

    /**
     * Same QR rendering as createQrCode, but through QRCodeWriter with the margin cropped away, so
     * the bitmap can come out smaller than width by height. Any exception yields null.
     */
    public static Bitmap createCroppedQrCode(String content, int width, int height) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 1855, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        } else if (TextUtils.isEmpty(content)) {
            return null;
        } else {
            try {
                // The same UTF-8-as-Latin-1 conversion as in createQrCode.
                BitMatrix matrix = cropMatrix(new QRCodeWriter().encode(new String(content.getBytes("UTF-8"), "ISO-8859-1"), BarcodeFormat.QR_CODE, width, height));
                int w2 = matrix.getWidth();
                int h2 = matrix.getHeight();
                int[] pixels = new int[(w2 * h2)];
                for (int y = 0; y < h2; y++) {
                    for (int x = 0; x < w2; x++) {
                        if (matrix.get(x, y)) {
                            pixels[(y * w2) + x] = -16777216;
                        }
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(w2, h2, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, w2, 0, 0, w2, h2);
                return bitmap;
            } catch (Exception e) {
                return null;
            }
        }
    }

    // Copies only the enclosing rectangle of the set bits, dropping the quiet zone
    private static BitMatrix cropMatrix(BitMatrix matrix) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{matrix}, null, changeQuickRedirect, true, 1856, new Class[]{BitMatrix.class}, BitMatrix.class);
        if (patchProxyResult.isSupported) {
            return (BitMatrix) patchProxyResult.result;
        }
        // The rectangle is {left, top, width, height} of the set bits. The copy is one column and
        // one row larger than it, e.g. {20,20,160,160} gives a 161x161 matrix.
        int[] crops = matrix.getEnclosingRectangle();
        int w2 = crops[2] + 1;
        int h2 = crops[3] + 1;
        BitMatrix newBmp = new BitMatrix(w2, h2);
        newBmp.clear();
        for (int x = 0; x < w2; x++) {
            for (int y = 0; y < h2; y++) {
                if (matrix.get(crops[0] + x, crops[1] + y)) {
                    newBmp.set(x, y);
                }
            }
        }
        return newBmp;
    }

    /**
     * Loads the URI through MediaStore and wraps it as a RefCountedBitmapDrawable on API 11 and
     * above, or a RecyclingBitmapDrawable below that. Returns null if loading throws.
     */
    public static BitmapDrawable loadBitmapDrawable(Context context, Uri uri) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 1857, new Class[]{Context.class, Uri.class}, BitmapDrawable.class);
        if (patchProxyResult.isSupported) {
            return (BitmapDrawable) patchProxyResult.result;
        }
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return new RefCountedBitmapDrawable(context.getResources(), bitmap);
            }
            return new RecyclingBitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a data-URI string built from a JPEG encoding of the bitmap. A null bitmap, or an
     * IOException, yields the prefix alone.
     */
    public static String encodeBitmapToBase64(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = null;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(maxSize)}, null, changeQuickRedirect, true, 1858, new Class[]{Bitmap.class, Integer.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The prefix is returned unchanged when nothing gets appended.
        String str = "data:image/png;base64,";
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                // maxSize is passed as the JPEG quality, so it must lie in 0..100 as
                // Bitmap.compress requires.
                bitmap.compress(Bitmap.CompressFormat.JPEG, maxSize, baos);
                baos.flush();
                baos.close();
                // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
                str = str + Base64.encodeToString(baos.toByteArray(), 0);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return str;
    }

    /**
     * Produces an upright, screen-sized JPEG under 524288 bytes (512 KiB) from the URI, saved as
     * temp_compress.jpg in the app files directory, so each call replaces the previous output.
     * Returns null on any failure.
     */
    public static Uri compressImageUri(Context context, Uri filePathUri) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, filePathUri}, null, changeQuickRedirect, true, 1860, new Class[]{Context.class, Uri.class}, Uri.class);
        if (patchProxyResult.isSupported) {
            return (Uri) patchProxyResult.result;
        }
        Uri newFilePathUri = null;
        try {
            // Read first, from a temporary copy, because loading and rotation below work on the
            // decoded bitmap, which carries no EXIF data.
            int imageDegree = readImageRotation(context, filePathUri);
            // The display width and height serve as the limits for the longer side.
            Bitmap bitmap = loadScaledBitmap(context, filePathUri, (float) context.getResources().getDisplayMetrics().widthPixels, (float) context.getResources().getDisplayMetrics().heightPixels);
            // rotateBitmap recycles the unrotated bitmap and returns a new one, so the
            // reassignment keeps only the live bitmap.
            if (imageDegree > 0) {
                bitmap = rotateBitmap(bitmap, (float) imageDegree);
            }
            if (bitmap != null) {
                newFilePathUri = saveCompressedBitmap(bitmap, 524288, context.getFilesDir().getAbsolutePath(), "temp_compress.jpg");
                // The bitmap is recycled once its bytes have been written, since
                // saveCompressedBitmap holds them in memory.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            throw th;
        }
        return newFilePathUri;
    }

    /**
     * Returns the EXIF rotation in degrees for URI content, or 0 if copying or reading throws.
     */
    public static int readImageRotation(Context context, Uri filePathUri) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, filePathUri}, null, changeQuickRedirect, true, 1861, new Class[]{Context.class, Uri.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        try {
            // ExifInterface here reads from a path, so the content is first copied to a fixed-name
            // cache file, which each call overwrites.
            String tempImageFilePath = context.getCacheDir() + File.separator + "uriPath.temp";
            FileUtils2.copyUriToStream(context, filePathUri, new FileOutputStream(tempImageFilePath));
            // The temp file is deleted right after the angle is read; it is not deleted when the
            // copy throws.
            int degree = getBitmapDegree(tempImageFilePath);
            FileUtils2.deleteFile(tempImageFilePath);
            return degree;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
