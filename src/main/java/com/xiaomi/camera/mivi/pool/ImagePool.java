/*
 * Two named pools take images through queueImage and hand back images of their own. queueImage
 * finds or creates the queue for the image's key under the pool lock. It then writes the image in
 * and waits, under that queue's lock, for an image with the same timestamp to show up in the
 * queue's map. The returned image is recorded as acquired by its queue until releaseImage. The
 * fullness checks, the acquired count and trimPoolBuffer all count from that record. Queues made
 * before init get one image each.
 */
package com.xiaomi.camera.mivi.pool;

import android.media.Image;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.camera.log.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Keeps the images the app holds between the background service and the listener. Each key
 * (size, stream id and index) has its own {@link ImageQueue}, whose reader takes the pixel format
 * of the first image queued to it: an image queued to the pool is written through the queue's
 * ImageWriter and comes back, copied or attached, as an image of the queue's ImageReader, which
 * stays acquired until {@link #releaseImage(Image)}.
 */
public class ImagePool {
    private static final String TAG = "ImagePool";
    /**
     * Caps the total wait for the pooled image, and each single wait slice too.
     */
    private static final long QUEUE_TIMEOUT_MS = 1000;
    /**
     * Two separate pools, each with its own queues, acquired record and handler thread; the name
     * labels the thread and the log lines.
     */
    private static final ImagePool sInstance = new ImagePool("ImagePool");
    private static final ImagePool sHalPoolInstance = new ImagePool("HalImagePool");

    private final String mName;
    /**
     * Keyed by width, height, stream id and index, with the stream id held in the key's format
     * field.
     */
    private final Map<ImageFormat, ImageQueue> mQueues = new HashMap<>();
    /**
     * Identity-keyed, so each Image object counts once however it compares; acquiredCount locks
     * the map itself while iterating it.
     */
    private final Map<Image, ImageQueue> mAcquiredImages = Collections.synchronizedMap(new IdentityHashMap<>());
    private Handler mHandler;
    private int mMaxImages = 1;

    private ImagePool(String name) {
        mName = name;
    }

    public static ImagePool getInstance() {
        return sInstance;
    }

    public static ImagePool getHalPoolInstance() {
        return sHalPoolInstance;
    }

    /**
     * Sets how many images each queue holds; a queue made later for an image of up to
     * width x height takes that many.
     */
    public synchronized void init(int width, int height, int amount) {
        Log.d(TAG, mName + " init: " + width + "x" + height + ", amount: " + amount);
        // A zero or negative amount still gives one image per queue, e.g. amount 0 becomes 1;
        // width and height are only logged.
        mMaxImages = Math.max(1, amount);
        // The handler thread starts once per pool; later init calls only change the count for new
        // queues.
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread(mName);
            thread.start();
            mHandler = new Handler(thread.getLooper());
        }
    }

    /**
     * Queues image to the pool and returns the pool's image with the same content and timestamp,
     * or null when none comes back in time.
     */
    public Image queueImage(Image image, int index, int streamId, boolean needToCopy) {
        ImageQueue queue = getQueue(new ImageFormat(image.getWidth(), image.getHeight(), streamId, index),
                image.getFormat());
        // Read before the source may be closed; it is the key the pooled image is found by.
        long timestamp = image.getTimestamp();
        // Locks only this queue, so other keys queue in parallel; the wait below releases and
        // retakes this same lock.
        synchronized (queue.lock) {
            if (needToCopy) {
                // Copy path: a writer image is filled plane by plane from the source, and the
                // caller's image is then closed.
                Image input = queue.imageWriter.dequeueInputImage();
                input.setTimestamp(timestamp);
                for (int i = 0; i < image.getPlanes().length; i++) {
                    input.getPlanes()[i].getBuffer().put(image.getPlanes()[i].getBuffer());
                }
                queue.imageWriter.queueInputImage(input);
                image.close();
            } else {
                // Attach path: the caller's image itself goes to the writer, with no copy.
                queue.imageWriter.queueInputImage(image);
            }
            long deadline = System.currentTimeMillis() + QUEUE_TIMEOUT_MS;
            // The loop covers spurious wakeups; the deadline stops it once about a second has
            // passed.
            while (queue.images.get(timestamp) == null && System.currentTimeMillis() < deadline) {
                try {
                    queue.lock.wait(QUEUE_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag for the caller and stops waiting; the map is
                    // still checked once more below.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            Image pooled = queue.images.get(timestamp);
            // With no image in time, null is returned and nothing is recorded as acquired.
            if (pooled == null) {
                Log.w(TAG, mName + " queueImage: no image back for " + timestamp);
                return null;
            }
            queue.images.remove(timestamp);
            mAcquiredImages.put(pooled, queue);
            return pooled;
        }
    }

    private synchronized ImageQueue getQueue(ImageFormat imageFormat, int pixelFormat) {
        ImageQueue queue = mQueues.get(imageFormat);
        if (queue == null) {
            if (mHandler == null) {
                init(imageFormat.width, imageFormat.height, mMaxImages);
            }
            // The queue's own format carries the image's pixel format, not the stream id from the
            // lookup key.
            queue = new ImageQueue(new ImageFormat(imageFormat.width, imageFormat.height, pixelFormat,
                    imageFormat.index), mHandler, mHandler, mMaxImages, mMaxImages);
            mQueues.put(imageFormat, queue);
        }
        return queue;
    }

    /**
     * Only drops the image from the acquired record, so its queue counts as less full and can be
     * trimmed.
     */
    public void releaseImage(Image image) {
        mAcquiredImages.remove(image);
    }

    public int getAllAcquiredImageCount() {
        return mAcquiredImages.size();
    }

    public synchronized boolean isImageQueueFull(ImageFormat imageFormat, int maxImageCount) {
        // A key with no queue counts 0 acquired, so it is full only when maxImageCount is 0 or
        // less.
        return acquiredCount(mQueues.get(imageFormat)) >= maxImageCount;
    }

    public synchronized boolean isImageQueueFull(int streamId) {
        for (Map.Entry<ImageFormat, ImageQueue> entry : mQueues.entrySet()) {
            // One full queue of the stream is enough for true.
            if (entry.getKey().format == streamId && acquiredCount(entry.getValue()) >= entry.getValue().maxImages) {
                return true;
            }
        }
        return false;
    }

    /**
     * Closes the queues that hold no acquired image.
     */
    public synchronized void trimPoolBuffer() {
        Iterator<ImageQueue> iterator = mQueues.values().iterator();
        while (iterator.hasNext()) {
            ImageQueue queue = iterator.next();
            // A queue with any acquired image stays, keeping its writer and reader open.
            if (acquiredCount(queue) == 0) {
                queue.imageWriter.close();
                queue.imageReader.close();
                // Removing through the iterator avoids a ConcurrentModificationException on the
                // map being walked.
                iterator.remove();
            }
        }
    }

    private int acquiredCount(ImageQueue queue) {
        if (queue == null) {
            return 0;
        }
        int count = 0;
        synchronized (mAcquiredImages) {
            Set<Map.Entry<Image, ImageQueue>> entries = mAcquiredImages.entrySet();
            for (Map.Entry<Image, ImageQueue> entry : entries) {
                if (entry.getValue() == queue) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * A HashMap key: equal when all four ints match, with a hash built from the same four.
     */
    public static class ImageFormat {
        public final int width;
        public final int height;
        public final int format;
        public final int index;

        public ImageFormat(int width, int height, int format, int index) {
            this.width = width;
            this.height = height;
            this.format = format;
            this.index = index;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ImageFormat)) {
                return false;
            }
            ImageFormat other = (ImageFormat) o;
            return width == other.width && height == other.height && format == other.format && index == other.index;
        }

        @Override
        public int hashCode() {
            return Objects.hash(width, height, format, index);
        }
    }
}
