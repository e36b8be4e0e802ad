// Stand-in for TakePhoto's TImage: the file path of one taken/picked image (the compressed copy, or
// the original when compression is off).
package com.jph.takephoto.model;

public class TImage {
    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
