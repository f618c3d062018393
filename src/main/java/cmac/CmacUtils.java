/*
 * Block helpers for CMAC over 16-byte blocks: padding a short final block and doubling a block.
 */
package cmac;

import java.util.Arrays;

public abstract class CmacUtils {
   public static byte[] padBlock(byte[] data) {
      // Inputs of 16 or more bytes are rejected; e.g. 5 bytes become those bytes, 0x80 at index 5,
      // then zeros through index 15.
      if (data.length < 16) {
         byte[] padded = Arrays.copyOf(data, 16);
         padded[data.length] = (byte)-128;
         return padded;
      } else {
         throw new IllegalArgumentException("x must be smaller than a block.");
      }
   }

   // Shifts the block left by one bit and reduces with 0x87 when the top bit was set.
   public static byte[] multiplyByTwo(byte[] block) {
      if (block.length == 16) {
         byte[] result = new byte[16];

         for(int i = 0; i < 16; ++i) {
            result[i] = (byte)(block[i] << 1 & 254);
            if (i < 15) {
               int next = i + 1;
               result[i] = (byte)(result[i] | (byte)(block[next] >> 7 & 1));
            }
         }

         int last = result[15];
         // block[0] >> 7 sign-extends to -1 when the top bit is set, so masking gives 0x87, which
         // is XORed into the last byte; otherwise it gives 0.
         result[15] = (byte)((byte)(block[0] >> 7 & 135) ^ last);
         return result;
      } else {
         throw new IllegalArgumentException("value must be a block.");
      }
   }
}
