/*
 * Contract that maps two int codes and a byte array to a byte array.
 */
package ads.util;

public interface Transformer {
    byte[] transform(int kind, int variant, byte[] amount);
}
