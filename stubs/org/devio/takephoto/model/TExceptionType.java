// Stand-in for the TakePhoto library (org.devio.takephoto), which is not served: why a pick failed.
package org.devio.takephoto.model;

public enum TExceptionType {
    TYPE_NO_FIND,
    TYPE_NO_IMAGE
}
