/*
 * Decodes one SCTE-35 splice_info_section from a buffer into a Metadata holding at most one splice
 * command. decode first keeps a TimestampAdjuster in step with the buffer's subsample offset. It
 * then reads the fixed header fields through the bit reader, moves the byte reader past the
 * header, and dispatches on splice_command_type to a parser that continues reading from
 * sectionData. Both readers are reused across calls and reset onto each new buffer.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.scte35.PrivateCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceInsertCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceScheduleCommand;
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand;

import java.nio.ByteBuffer;

/**
 * Decodes splice info sections and produces splice commands.
 */
public final class SpliceInfoDecoder extends MetadataDecoder {

  /**
   * Both readers are reset onto the same backing array on every call. The bit reader handles the
   * header and the byte reader handles the command body.
   */
  public final ParsableByteArray sectionData;
  public final BitStream sectionHeader;

  /**
   * Null until the first decode, which forces its creation there.
   */
  public TimestampAdjuster timestampAdjuster;

  public SpliceInfoDecoder() {
    sectionData = new ParsableByteArray();
    sectionHeader = new BitStream();
  }

  @Override
  public Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
    if (timestampAdjuster == null || inputBuffer.subsampleOffsetUs != timestampAdjuster
        .getTimestampOffset()) {
      // Recreate the adjuster whenever its offset no longer matches the buffer's subsample offset.
      timestampAdjuster = new TimestampAdjuster(inputBuffer.timeUs);
      // Example: timeUs 5000 and subsampleOffsetUs 2000 give a first sample timestamp of 3000.
      long ptsOffsetUs = inputBuffer.timeUs - inputBuffer.subsampleOffsetUs;
      timestampAdjuster.setFirstSampleTimestamp(ptsOffsetUs);
    }
    // array() requires an array-backed ByteBuffer. limit() is taken as the section size, so bytes
    // past the limit are ignored.
    byte[] data = buffer.array();
    int size = buffer.limit();
    sectionData.reset(data, size);
    sectionHeader.resetWithLimit(data, size);
    // table_id(8), section_syntax_indicator(1), private_indicator(1), reserved(2),
    // section_length(12), protocol_version(8), encrypted_packet(1), encryption_algorithm(6)
    sectionHeader.skipBits(39);
    // pts_adjustment is 33 bits wide. The top bit is read on its own and shifted into bit 32, then
    // the low 32 bits are ORed in.
    long ptsAdjustment = ((long) sectionHeader.readBits(1) << 32) | sectionHeader.readBits(32);
    sectionHeader.skipBits(20); // cw_index(8), tier(12)
    int spliceCommandLength = sectionHeader.readBits(12);
    int spliceCommandType = sectionHeader.readBits(8);

    // The header is 39 + 33 + 20 + 12 + 8 = 112 bits, which is 14 bytes, so the command body
    // starts right after it.
    sectionData.skipBytes(14); // Section header bytes already read through the bit reader.

    SpliceCommand command = null;
    switch (spliceCommandType) {
      case 0:
        command = new SpliceNullCommand();
        break;
      case 4:
        command = SpliceScheduleCommand.a(sectionData);
        break;
      case 5:
        command = SpliceInsertCommand.a(sectionData, ptsAdjustment, timestampAdjuster);
        break;
      case 6:
        command = TimeSignalCommand.a(sectionData, ptsAdjustment, timestampAdjuster);
        break;
      case 255:
        // Only the private command is given spliceCommandLength, so it knows how many bytes belong
        // to it.
        command = PrivateCommand.a(sectionData, spliceCommandLength, ptsAdjustment);
        break;
      default:
        break;
    }

    // An unknown command type leaves command null and yields an empty Metadata rather than an
    // error.
    return command == null ? new Metadata() : new Metadata(command);
  }
}
