/*
 * Static helpers for 4x4 float matrices stored column by column in flat arrays at a given offset,
 * plus shared scratch arrays.
 */
package nl.veltabex.gfx.android.core;

public class MatrixOps {

    public static final float[] matrixTemp = new float[16];
    public static final float[] vectorTemp = new float[12];
    public static final float[] matrixTemp2 = new float[16];

    // Translates the 4x4 matrix at offset in place.
    public static void translate(float[] mat, int offset, float x, float y, float z) {
        for (int i = 0; i < 4; i++) {
            int col = offset + i;
            int dst = col + 12;
            // The last column becomes x, y and z times the first three columns plus itself, so the
            // origin now maps to where (x,y,z) did.
            mat[dst] = mat[col + 8] * z + (mat[col + 4] * y + mat[col] * x) + mat[dst];
        }
    }

    /**
     * Writes the transpose. Source and destination must not be the same matrix, because entries
     * are overwritten before they are read.
     */
    public static void copyTransposed(float[] dst, int dstOffset, float[] src, int srcOffset) {
        for (int i = 0; i < 4; i++) {
            dst[i + 0 + dstOffset] = src[i * 4 + 0 + srcOffset];
            dst[i + 4 + dstOffset] = src[i * 4 + 1 + srcOffset];
            dst[i + 8 + dstOffset] = src[i * 4 + 2 + srcOffset];
            dst[i + 12 + dstOffset] = src[i * 4 + 3 + srcOffset];
        }
    }
}
