/*
 * Reads and writes vendor-defined camera metadata keys, turning any exception from the access into
 * a null result or a no-op. handleError decides, per caller, whether to stay silent, log or throw.
 */
package com.android.camera2.vendortag;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.os.SystemProperties;
import android.util.Log;

import java.io.Serializable;

public class VendorTagHelper {
    /**
     * These three codes select handleError's action: only the THROW code rethrows, only the LOG
     * code logs, and any other value does nothing.
     */
    private static final int VENDOR_TAG_NFE_IGNORE = 0xDEAD;
    private static final int VENDOR_TAG_NFE_LOG = 0xBABE;
    private static final int VENDOR_TAG_NFE_THROW = 0xCAFE;

    static {
        // Results are not kept
        SystemProperties.getBoolean("vendor.tag.nfe.rethrow", false);
        Log.isLoggable("VENDOR_TAG_NFE_RETHROW", Log.VERBOSE);
    }

    static public <T> T getRequestValue(CaptureRequest captureRequest, VendorTag<CaptureRequest.Key<T>> vendorTag)
    {
        try {
            return captureRequest.get(vendorTag.getKey());
        } catch (Exception exception) {
            // Failures here are silent, so a null result can mean either that the key was unset or
            // that the lookup threw.
            handleError(exception, vendorTag, VENDOR_TAG_NFE_IGNORE);
            return null;
        }
    }

    static public <T> T getResultValue(CaptureResult captureResult, VendorTag<CaptureResult.Key<T>> vendorTag)
    {
        try {
            return captureResult.get(vendorTag.getKey());
        } catch (Exception exception) {
            handleError(exception, vendorTag, VENDOR_TAG_NFE_LOG);
            return null;
        }
    }

    static public void handleError(Exception exception, VendorTag vendorTag, int flag)
    {
        if (flag == VENDOR_TAG_NFE_THROW) {
            throw new IllegalArgumentException(exception);
        } else {
            if (flag == VENDOR_TAG_NFE_LOG) {
                com.android.camera.log.Log.w("VendorTagHelper", "VTNF: " + vendorTag);
            }
        }
    }

    static public void setRequestValue(CaptureRequest.Builder builder, VendorTag vendorTag, Serializable value)
    {
        try {
            // The raw cast lets any Serializable through. On failure the exception is logged and
            // swallowed, and the caller gets no signal.
            builder.set((CaptureRequest.Key)vendorTag.getKey(), value);
        } catch (Exception exception) {
            handleError(exception, vendorTag, VENDOR_TAG_NFE_LOG);
        }
    }
}
