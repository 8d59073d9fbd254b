/*
 * Adds no methods of its own; it is an ActivityClassProvider under a separate type name.
 */
package com.mivorio.dev677622.app742687;

public interface ExtendedActivityClassProvider extends ActivityClassProvider {
}
