/*
 * Pairs an ImageReader with an ImageWriter created on the reader's own surface, so images queued
 * into the writer come back out of the reader. Each time the reader has an image, the listener
 * acquires it on readerHandler's thread and stores it in images keyed by its timestamp. Under
 * lock, it then calls notifyAll so that threads waiting on lock can re-check images. Reflection is
 * used to give the reader a name when the platform has setName, and to prefer a three-argument
 * ImageWriter factory, falling back to the public one.
 */
package com.xiaomi.camera.mivi.pool;

import android.annotation.SuppressLint;
import android.media.Image;
import android.media.ImageReader;
import android.media.ImageWriter;
import android.os.Handler;
import android.util.LongSparseArray;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.android.camera.log.Log;

import java.lang.reflect.Method;
import java.util.Locale;

public class ImageQueue {
    /**
     * Monitor that guards images. notifyAll runs after every callback, even when no image was
     * acquired, so waiters must re-check the array rather than assume it grew.
     */
    public final Object lock = new Object();
    /**
     * Images are keyed by their timestamp; a second image with the same timestamp replaces the
     * stored entry.
     */
    public final LongSparseArray<Image> images = new LongSparseArray<>();
    public final ImageReader imageReader;
    public final ImageWriter imageWriter;
    public final String name;
    public final int maxImages;
    public final ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            synchronized (ImageQueue.this.lock) {
                // acquireNextImage returns null when no new image is queued, and it throws
                // IllegalStateException once maxImages images are held and not closed.
                Image nextImage = reader.acquireNextImage();
                if (nextImage != null) {
                    long timestamp = nextImage.getTimestamp();
                    Log.d(name, "onImageAvailable: " + nextImage + " | " + timestamp);
                    ImageQueue.this.images.append(timestamp, nextImage);
                } else {
                    Log.w(name, "onImageAvailable: no image acquired");
                }
                ImageQueue.this.lock.notifyAll();
            }
        }
    };

    @SuppressLint("WrongConstant")
    public ImageQueue(@NonNull ImagePool.ImageFormat imageFormat, @NonNull Handler readerHandler, @NonNull Handler writerHandler, int maxImages, int depth) {
        Locale locale = Locale.ENGLISH;
        Object[] objArr = new Object[3];
        objArr[0] = imageFormat.width;
        objArr[1] = imageFormat.height;
        objArr[2] = imageFormat.format;
        // For example, a 4000x3000 format with value 256 gives the name "BQ_4000x3000_256".
        this.name = String.format(locale, "BQ_%dx%d_%d", objArr);
        this.maxImages = maxImages;
        this.imageReader = ImageReader.newInstance(imageFormat.width, imageFormat.height, imageFormat.format, maxImages);

        // name the reader through the hidden ImageReader.setName when the platform has it
        String readerName = "MiuiCamera-Snapshot".concat("-imagepool");
        Method setNameMethod;
        try {
            // getMethod finds only public methods; when setName is missing, the exception is
            // logged and naming is skipped.
            setNameMethod = ImageReader.class.getMethod("setName", String.class);
        } catch (NoSuchMethodException exception) {
            Log.w("ImageReaderHelper", "NoSuchMethodException: " + exception.getMessage());
            setNameMethod = null;
        }
        if (setNameMethod != null) {
            setNameMethod.setAccessible(true);
            try {
                // Any failure from invoke is logged and ignored, so construction continues with an
                // unnamed reader.
                setNameMethod.invoke(this.imageReader, readerName);
            } catch (Exception exception) {
                Log.d("ImageReaderHelper", "setImageReaderNameDepends:fail: " + exception.getMessage());
            }
        }

        // The listener is registered before the writer exists, so every image the writer queues is
        // delivered on readerHandler.
        this.imageReader.setOnImageAvailableListener(this.imageListener, readerHandler);
        Surface surface = this.imageReader.getSurface();
        ImageWriter imageWriter;

        // prefer the hidden three-argument ImageWriter.newInstance, else the public one
        try {
            // Integer.TYPE and Boolean.TYPE match a primitive int and boolean. Any reflective
            // failure, including a missing method, falls through to the public
            // newInstance(surface, depth).
            Method method = ImageWriter.class.getDeclaredMethod("newInstance", Surface.class, Integer.TYPE, Boolean.TYPE);
            method.setAccessible(true);
            imageWriter = (ImageWriter) method.invoke(null, surface, depth, Boolean.TRUE);
        } catch (Exception exception) {
            Log.d("ImagePool", "could not find our method, try android method");
            imageWriter = ImageWriter.newInstance(surface, depth);
        }
        this.imageWriter = imageWriter;
        // Passing a null listener means nothing is called back when the writer's images are
        // released.
        this.imageWriter.setOnImageReleasedListener(null, writerHandler);
    }
}
