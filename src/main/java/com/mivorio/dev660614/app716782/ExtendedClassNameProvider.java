/*
 * Declares no members beyond ClassNameProvider; it only marks implementers with a separate type.
 */
package com.mivorio.dev660614.app716782;

public interface ExtendedClassNameProvider extends ClassNameProvider
{
	// Marker interface
}
