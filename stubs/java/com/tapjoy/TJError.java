/* Stand-in for Tapjoy's request error (the SDK is not served): a type only. */
package com.tapjoy;

public class TJError {
}
