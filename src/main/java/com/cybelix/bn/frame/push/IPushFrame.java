/*
 * Empty interface for push providers; it declares no methods.
 */
package com.cybelix.bn.frame.push;

public interface IPushFrame {
}
