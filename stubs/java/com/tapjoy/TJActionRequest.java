/* Stand-in for Tapjoy's action request (the SDK is not served): a type only. */
package com.tapjoy;

public interface TJActionRequest {
}
