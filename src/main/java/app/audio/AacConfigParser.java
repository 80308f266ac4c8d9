/*
 * Reads an AAC AudioSpecificConfig bit by bit from a BitReader and turns it into a sample rate,
 * channel count and codec string held in AudioConfig. parseAudioSpecificConfig reads fields
 * strictly in stream order and calls readSampleRate for each frequency field. readSampleRate and
 * the final channel lookup both index into the two static tables. With forceReadToEnd set, the
 * parser also consumes the object-type-specific fields that follow and rejects types and options
 * it does not handle. mapObjectType is a separate lookup that the parser does not call.
 */
package app.audio;

import android.util.Log;

import androidx.appcompat.widget.p0_2;

import core.ParserException;

import util.BitReader;

public final class AacConfigParser {

    /**
     * Indexed by the 4-bit frequency index in readSampleRate; only indices below 13 that also fall
     * inside the array are used.
     */
    public static final int[] SAMPLE_RATES = {};
    /**
     * Indexed by the 4-bit channel configuration; an entry of -1 marks a configuration that
     * parsing rejects.
     */
    public static final int[] CHANNEL_TABLE = {};

    public static final class AudioConfig {

        public final int sampleRate;
        public final int channelCount;
        public final String codecString;

        public AudioConfig(int sampleRate, int channelCount, String codecString) {
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
            this.codecString = codecString;
        }

    }

    /**
     * Maps selected audio object types to other int codes and returns 0 for every type not listed,
     * so a caller can treat 0 as unmapped.
     */
    public static int mapObjectType(int audioObjectType) {
        switch (audioObjectType) {
            case 2:
                return 10;
            case 5:
                return 11;
            case 29:
                return 12;
            case 42:
                return 16;
            case 22:
                return 1073741824;
            case 23:
                return 15;
            default:
                return 0;
        }
    }

    public static AudioConfig parseAudioSpecificConfig(BitReader bitArray,
                                                boolean forceReadToEnd) throws ParserException {
        // The object type is 5 bits; the value 31 is an escape meaning the real type is 32 plus
        // the next 6 bits, e.g. 31 followed by 10 gives 42.
        int audioObjectType = bitArray.readBits(5);
        if (audioObjectType == 31) {
            audioObjectType = 32 + bitArray.readBits(6);
        }
        int sampleRate = readSampleRate(bitArray);
        int channelConfiguration = bitArray.readBits(4);
        // Built from the first object type read, so for types 5 and 29 it keeps that type even
        // after audioObjectType is replaced below.
        String codecs = p0_2.e("", audioObjectType);

        // For types 5 and 29 the stream carries an extension sample rate, which replaces the first
        // one, and then the underlying object type; type 22 also repeats the channel configuration
        // here.
        if (audioObjectType == 5 || audioObjectType == 29) {
            sampleRate = readSampleRate(bitArray);
            audioObjectType = bitArray.readBits(5);
            if (audioObjectType == 31) {
                audioObjectType = 32 + bitArray.readBits(6);
            }
            if (audioObjectType == 22) {
                channelConfiguration = bitArray.readBits(4);
            }
        }

        // Fields below are read in the exact order they appear in the stream; changing any read or
        // skip width shifts every later field.
        if (forceReadToEnd) {
            switch (audioObjectType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    break;
                default:
                    throw new ParserException(p0_2.e("Unsupported audio object type: ", audioObjectType));
            }

            // Only logged; parsing goes on as if the frame length were the default.
            boolean frameLengthFlag = bitArray.readBit();
            if (frameLengthFlag) {
                Log.w("", "Unexpected frameLengthFlag = 1");
            }

            boolean dependsOnCoreCoder = bitArray.readBit();
            if (dependsOnCoreCoder) {
                // Skips the 14-bit core coder delay.
                bitArray.skipBits(14);
            }

            boolean extensionFlag = bitArray.readBit();
            // Channel configuration 0 means the layout is described elsewhere in the stream, which
            // this code does not read, so it is rejected.
            if (channelConfiguration == 0) {
                throw new UnsupportedOperationException();
            }
            if (audioObjectType == 6 || audioObjectType == 20) {
                bitArray.skipBits(3);
            }

            // Extension fields depend on the object type: 16 bits for type 22, 3 bits for types
            // 17, 19, 20 and 23, then one more flag bit for all of them.
            if (extensionFlag) {
                if (audioObjectType == 22) {
                    bitArray.skipBits(16);
                }
                if (audioObjectType == 17 || audioObjectType == 19 ||
                        audioObjectType == 20 || audioObjectType == 23) {
                    bitArray.skipBits(3);
                }
                bitArray.skipBits(1);
            }

            switch (audioObjectType) {
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    // Error-resilient types carry a 2-bit epConfig; values 2 and 3 are rejected,
                    // while 0 and 1 need nothing more here.
                    int epConfig = bitArray.readBits(2);
                    if (epConfig == 2 || epConfig == 3) {
                        throw new ParserException(
                                p0_2.e("Unsupported epConfig: ", epConfig));
                    }
            }
        }

        // Checked even when forceReadToEnd is false, so an out-of-range configuration fails with
        // ParserException rather than an array index error.
        if (channelConfiguration < 0 || channelConfiguration >= CHANNEL_TABLE.length) {
            throw new ParserException();
        }
        int channelCount = CHANNEL_TABLE[channelConfiguration];
        if (channelCount == -1) {
            throw new ParserException();
        }
        return new AudioConfig(sampleRate, channelCount, codecs);
    }

    public static int readSampleRate(BitReader bitArray) throws ParserException {
        int frequencyIndex = bitArray.readBits(4);
        int sampleRate;
        // Index 15 means the rate follows explicitly as a 24-bit number, e.g. 44100 written
        // directly, instead of being looked up.
        if (frequencyIndex == 15) {
            sampleRate = bitArray.readBits(24);
        } else {
            // Indices 13 and 14 are rejected even if the table were longer, as is any index past
            // the table's end.
            if (frequencyIndex >= 13 || frequencyIndex >= SAMPLE_RATES.length) {
                throw new ParserException();
            }
            sampleRate = SAMPLE_RATES[frequencyIndex];
        }
        return sampleRate;
    }

}
