/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.pelnerex.ra.ui.upload;

class SimplePhotoViewActivity$1 {}
