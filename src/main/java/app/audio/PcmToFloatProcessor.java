/*
 * Converts 24-bit or 32-bit little-endian integer PCM into 32-bit float samples.
 * getOutputAudioFormat accepts those two encodings and float. For integer input it reports a float
 * format with the same rate and channel count, and for float input it reports StreamFormat.NONE.
 * transform picks its path from inputFormat.encoding, reads each sample by absolute index, scales
 * it and writes it into a buffer from newOutputBuffer. It then marks the whole input as consumed
 * and flips the output so it can be read.
 */
package app.audio;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A {@link AudioStageBase} that outputs 32-bit float PCM audio.
 */
public final class PcmToFloatProcessor extends AudioStageBase {

    /**
     * int bits representing {@link Float#NaN}.
     * int 表示的比特位置 float 的 NaN
     */
    public static final int NAN_BITS = Float.floatToIntBits(Float.NaN);

    /**
     * 输入为 24 位、32 位 PCM 或浮点时，输出浮点格式
     * @param inputAudioFormat the configuration to check.
     * @throws AudioStage.UnsupportedFormatException 输入编码不受支持时
     */
    @Override
    public final AudioStage.StreamFormat getOutputAudioFormat(AudioStage.StreamFormat inputAudioFormat)
            throws AudioStage.UnsupportedFormatException {
        boolean validInput =
                inputAudioFormat.encoding == 536870912
                        || inputAudioFormat.encoding == 805306368
                        || inputAudioFormat.encoding == 4;
        if (!validInput) {
            throw new AudioStage.UnsupportedFormatException(inputAudioFormat);
        }

        // Integer input keeps its rate and channels and becomes encoding 4; float input gets NONE
        // instead of a new format.
        return inputAudioFormat.encoding != 4
                ? new AudioStage.StreamFormat(
                inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 4)
                : AudioStage.StreamFormat.NONE;
    }

    @Override
    public final void transform(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        // Byte count of the unread region; the absolute gets below never move the input position.
        int size = limit - position;

        ByteBuffer buffer;
        switch (inputFormat.encoding) {
            case 805306368: // 32 位 PCM
                // The output is the same size as the input, since each 4-byte int sample becomes
                // one 4-byte float.
                buffer = newOutputBuffer(size);
                for (int i = position; i < limit; i += 4) {
                    // Assembles the bytes low first, e.g. FF FF FF 7F gives 0x7FFFFFFF, which
                    // scales to about 1.0.
                    int intValue =
                            (((inputBuffer.get(i) & 0xFF) << 0)
                                    | ((inputBuffer.get(i + 1) & 0xFF) << 8)
                                    | ((inputBuffer.get(i + 2) & 0xFF) << 16)
                                    | ((inputBuffer.get(i + 3) & 0xFF) << 24));
                    // The product is formed in double, so no int overflow occurs, and the cast to
                    // float then rounds it.
                    float floatValue = (float) (intValue * 4.656612875245797e-10);  // 1 / (2^31 - 1)
                    int floatBits = Float.floatToIntBits(floatValue);
                    if (floatBits == NAN_BITS) {
                        floatBits = Float.floatToIntBits(0.0f);
                    }
                    buffer.putInt(floatBits);
                }
                break;
            case 536870912: // 24 位 PCM
                // Every 3-byte sample becomes a 4-byte float, e.g. 6 input bytes give 8 output
                // bytes.
                buffer = newOutputBuffer(size / 3 * 4);
                for (int i = position; i < limit; i += 3) {
                    // The three bytes fill the top of the int and leave the low byte zero, so
                    // 24-bit values share the 32-bit scale: bytes 00 00 40 give 0x40000000, about
                    // 0.5.
                    int intValue =
                            (((inputBuffer.get(i) & 0xFF) << 8)
                                    | ((inputBuffer.get(i + 1) & 0xFF) << 16)
                                    | ((inputBuffer.get(i + 2) & 0xFF) << 24));
                    float floatValue = (float) (intValue * 4.656612875245797e-10);  // 1 / (2^31 - 1)
                    int floatBits = Float.floatToIntBits(floatValue);
                    if (floatBits == NAN_BITS) {
                        floatBits = Float.floatToIntBits(0.0f);
                    }
                    buffer.putInt(floatBits);
                }
                break;
            default:
                // Encoding 4 and any other value not handled above end here with an exception.
                throw new IllegalStateException();
        }

        ((Buffer) inputBuffer).position(inputBuffer.limit());
        ((Buffer) buffer).flip();

    }

}
