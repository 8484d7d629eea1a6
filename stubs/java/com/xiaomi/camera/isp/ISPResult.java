/* Stand-in for the ISP library's early-metadata result; nothing produces one here. */
package com.xiaomi.camera.isp;

public class ISPResult {
}
