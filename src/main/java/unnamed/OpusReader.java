/*
 * Reads Ogg Opus header packets and per-packet timing for a packet-based reader. readHeaders
 * expects packets in stream order. The identification packet (HEAD_MAGIC) builds a format from
 * "audio/opus", the channel count, a fixed constant and the codec initialization data. The comment
 * packet (TAGS_MAGIC) merges parsed comments into that format's metadata. Any other packet is
 * rejected, and a format must already exist when it arrives. The tagsRead flag stops comments
 * being applied twice, and resetState clears it when header data is reset.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.metadata.Metadata;

import java.util.Arrays;
import java.util.List;

/**
 * Packet reader for Ogg Opus.
 */
public final class OpusReader extends PacketReader {

  public static final byte[] HEAD_MAGIC = new byte[] {
      'O', 'p', 'u', 's', 'H', 'e', 'a', 'd'
  };

  public static final byte[] TAGS_MAGIC = new byte[] {
      'O', 'p', 'u', 's', 'T', 'a', 'g', 's'
  };

  public boolean tagsRead;

  /** Returns whether {@code data} starts with {@link #HEAD_MAGIC}. */
  public static boolean isHeader(ParsableByteArray data) {
    return peekMatches(data, HEAD_MAGIC);
  }

  @Override
  public long readGranuleTimeUs(ParsableByteArray packet) {
    // Takes the packet duration in microseconds from the packet bytes, then converts it with the
    // inherited convertTimeToGranule.
    return convertTimeToGranule(OpusUtil.getPacketDurationUs(packet.getData()));
  }

  @Override
  public boolean readHeaders(
      ParsableByteArray packet, long position, PacketReader.SetupData setupData)
      throws ParserException {
    if (peekMatches(packet, HEAD_MAGIC)) {
      // Copying only up to the limit gives the header parsers exactly this packet's bytes, without
      // trailing buffer space.
      byte[] headerBytes = Arrays.copyOf(packet.getData(), packet.limit());
      int channelCount = OpusUtil.getChannelCount(headerBytes);
      List<byte[]> codecInitData = OpusUtil.buildInitializationData(headerBytes);
      // If a format already exists the packet is still accepted, but the earlier format is kept.
      if (setupData.format != null) {
        return true;
      }
      setupData.format = new Format.Builder()
          .g0("audio/opus")
          .J(channelCount)
          .h0(48000)
          .setInitializationData(codecInitData)
          .build();
      return true;
    } else if (peekMatches(packet, TAGS_MAGIC)) {
      // A comment packet is only valid after the identification packet has produced a format.
      Assertions.checkStateNotNull(setupData.format);
      if (tagsRead) {
        return true;
      }
      tagsRead = true;
      // Moves past the magic so comment parsing starts right after it.
      packet.skipBytes(TAGS_MAGIC.length);
      Metadata tags = VorbisUtil.parseVorbisComments(
          CommentsParser.copyOf(VorbisUtil.readVorbisCommentHeader(packet, false, false).comments));
      // With no parsed tags the format stays as it is.
      if (tags == null) {
        return true;
      }

      Metadata outputMetadata = tags.b(
          setupData.format.j);
      setupData.format = setupData.format.b()
          .setMetadata(outputMetadata)
          .build();
      return true;
    }

    // Reaching a non-header packet still requires a format to have been built.
    Assertions.checkStateNotNull(setupData.format);
    return false;
  }

  @Override
  public void resetState(boolean headerData) {
    super.resetState(headerData);
    // Only a reset that includes header data lets the comment packet be read again.
    if (headerData) {
      tagsRead = false;
    }
  }

  /**
   * Compares the next magic.length bytes without consuming them, because the read position is
   * restored before the comparison. With fewer bytes left than the magic (for example 5 left
   * against 8 magic bytes) it returns false without reading.
   */
  public static boolean peekMatches(ParsableByteArray data, byte[] magic) {
    if (data.bytesLeft() < magic.length) {
      return false;
    }
    int position = data.getPosition();
    byte[] header = new byte[magic.length];
    data.readBytes(header, 0, magic.length);
    data.setPosition(position);
    return Arrays.equals(header, magic);
  }

}
