/*
 * Declares a type with no methods, so implementing it adds no obligations.
 */
package com.cybelix.bn.frame.uninstallwatch;

public interface IUninstallWatcherFrame {
}
