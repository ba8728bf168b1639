/*
 * Decodes one metadata section into a Metadata of AppInfoTable entries, or null. decode checks the
 * first byte and hands a BitStream over the backing array to parseAppInfoTable. That method reads
 * the section length, then walks one application record at a time. It scans each record's
 * descriptor loop for two strings and keeps the record only when both were found.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class AppInfoTableParser extends ByteBufferMetadataDecoder {
  @Override
  public Metadata decode(MetadataBuffer inputBuffer, ByteBuffer buffer) {
    // Any first byte other than 116 yields null without parsing; the BitStream covers the backing
    // array up to the buffer's limit.
    return buffer.get() != (byte)116 ? null : parseAppInfoTable(new BitStream(buffer.array(), buffer.limit()));
  }

  public static Metadata parseAppInfoTable(BitStream sectionData) {
    sectionData.skipBits(12);
    int sectionLength = sectionData.readBits(12);
    // The last 4 bytes of the section lie outside the record loop; for example, at byte 3 with a
    // length of 20 the loop stops at byte 19.
    int sectionLimit = sectionData.getBytePosition() + sectionLength - 4;
    sectionData.skipBits(44);
    sectionData.skipBytes(sectionData.readBits(12));
    sectionData.skipBits(16);
    List descriptors = new ArrayList();

    while(sectionData.getBytePosition() < sectionLimit) {
      sectionData.skipBits(48);
      int applicationId = sectionData.readBits(8);
      sectionData.skipBits(4);
      int descriptorsLoopLength = sectionData.readBits(12);
      int actualDescriptorsEndPosition = sectionData.getBytePosition() + descriptorsLoopLength;
      // Reset for each record so that a string found in one record never carries into the next.
      String baseURL = null;
      String applicationName = null;

      while(true) {
          int descriptorEndPosition;
          if (sectionData.getBytePosition() < actualDescriptorsEndPosition) {
              int descriptorTag = sectionData.readBits(8);
              int descriptorLength = sectionData.readBits(8);
              descriptorEndPosition = sectionData.getBytePosition() + descriptorLength;
              if (descriptorTag == 2) {
                  descriptorTag = sectionData.readBits(16);
                  sectionData.skipBits(8);
                  if (descriptorTag == 3) {
                      // Each pass overwrites applicationName, so with several entries only the
                      // last one is kept; the inner loop skips the counted length-prefixed blocks
                      // after each string.
                      while(sectionData.getBytePosition() < descriptorEndPosition) {
                          int urlLength = sectionData.readBits(8);
                          applicationName = sectionData.readString(urlLength, TextCharsets.DEFAULT);
                          int urlNum = sectionData.readBits(8);

                          for(int j = 0; j < urlNum; ++j) {
                              int parameterLength = sectionData.readBits(8);
                              sectionData.skipBytes(parameterLength);
                          }
                      }
                  }
              } else if (descriptorTag == 21) {
                  baseURL = sectionData.readString(descriptorLength, TextCharsets.DEFAULT);
              }

              // Jumps to the descriptor's end whatever was read, so unknown tags and unread bytes
              // are skipped.
              sectionData.setPosition(descriptorEndPosition * 8);
              continue;
          }

          descriptorEndPosition = actualDescriptorsEndPosition;
          // Resynchronises on the loop's declared end even if the last descriptor ran past it.
          sectionData.setPosition(descriptorEndPosition * 8);


          // A record lacking either string is dropped; the stored text is applicationName followed
          // directly by baseURL.
          if (applicationName != null && baseURL != null) {
              descriptors.add(new AppInfoTable(applicationId, applicationName + baseURL));
          }
          break;
      }

    }


    // Returns null rather than an empty Metadata when no record qualified.
    return !descriptors.isEmpty() ? new Metadata(descriptors) : null;
  }
}
