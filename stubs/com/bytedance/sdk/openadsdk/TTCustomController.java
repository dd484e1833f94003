// Stand-in for the Pangle SDK's TTCustomController: the app subclasses it to tell the SDK which device data it may use.
package com.bytedance.sdk.openadsdk;

/**
 * This stub declares none of the real class's overridable device-data checks, such as
 * isCanUseLocation.
 */
public abstract class TTCustomController {
}
