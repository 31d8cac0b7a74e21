/* Stand-in for the old LibVLC API's checked exception (see LibVLC.java). */
package org.videolan.libvlc;

public class LibVlcException extends Exception {
}
