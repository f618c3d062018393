/*
 * Reads MaxiCode symbols from a binarized image with the zxing library. The black bounding box of
 * the image is sampled onto a fixed 30-column by 33-row module grid, which goes to the zxing
 * MaxiCode Decoder. The decoded text and raw bytes become a MAXICODE Result carrying no result
 * points.
 */
package maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

public final class MaxiCodeReader implements Reader {
   private static final ResultPoint[] NO_POINTS = new ResultPoint[0];
   private final Decoder decoder = new Decoder();

   /**
    * Reads one pixel near the centre of each grid cell; there is no rotation or perspective
    * correction, so the symbol has to fill its bounding box squarely.
    */
   private static BitMatrix sampleBitMatrix(BitMatrix image) throws NotFoundException {
      int[] rectangle = image.getEnclosingRectangle();
      // A null rectangle ends in NotFoundException.
      if (rectangle != null) {
         int left = rectangle[0];
         int top = rectangle[1];
         int width = rectangle[2];
         int height = rectangle[3];
         BitMatrix bits = new BitMatrix(30, 33);

         for(int y = 0; y < 33; ++y) {
            // Row centre: for height 330, row 0 samples y = 165/33 = 5 and row 1 samples
            // (330+165)/33 = 15, each then offset by top.
            int sourceY = (y * height + height / 2) / 33 + top;

            for(int x = 0; x < 30; ++x) {
               // odd rows are shifted by half a module
               if (image.get(Math.min((x * width + width / 2 + (y & 1) * width / 2) / 30, width - 1) + left, sourceY)) {
                  bits.set(x, y);
               }
            }
         }

         return bits;
      } else {
         throw NotFoundException.getNotFoundInstance();
      }
   }

   @Override
   public Result decode(BinaryBitmap image, Map hints) throws ChecksumException, FormatException, NotFoundException {
      // getBlackMatrix may throw NotFoundException itself; the sampled grid and the caller's hints
      // then go to the decoder, whose checksum and format errors propagate unchanged.
      DecoderResult decoderResult = this.decoder.decode(sampleBitMatrix(image.getBlackMatrix()), hints);
      Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), NO_POINTS, BarcodeFormat.MAXICODE);
      String ecLevel = decoderResult.getECLevel();
      // The error-correction level is attached only when the decoder reported one.
      if (ecLevel != null) {
         result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }

      return result;
   }

   @Override
   public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
      // Delegates with null hints.
      return this.decode(image, (Map)null);
   }

   @Override
   public void reset() {
   }
}
