/*
 * Feeds raw input to an AdtsReader in chunks of up to 16384 bytes and exposes one track with an
 * unseekable seek map. sniff decides whether the input is accepted before any read. read then
 * hands each chunk to the reader, and seek clears started so the next read restarts the reader's
 * timestamps at zero.
 */
package app.ads;

/**
* Extracts elementary stream frames, skipping any leading ID3 tags.
*/
public final class AacExtractor implements Extractor {

    /**
     * Parser that receives every chunk; initOutput sets its output and formatId, so it must run
     * before read.
     */
    public final AdtsReader reader;
    /**
     * False after construction and after each seek, until the next read.
     */
    public boolean started;
    
    /**
     * Reused for every read; its limit is set to the number of bytes just read.
     */
    public final ParsableByteArray buffer;

    public AacExtractor() {
      reader = new AdtsReader(null);
      buffer = new ParsableByteArray(16384, 0);
    }

    @Override
    public void initOutput(ExtractorOutput output) {
      reader.formatId = "0";
      // Registers track 0 with type 1 as the reader's output; endTracks follows because no other
      // track exists.
      reader.output = output.track(0, 1);
      output.endTracks();
      output.seekMap(new UnseekableSeekMap(Long.MIN_VALUE + 1, 0L));
    }

    @Override
    public void seek(long position, long timeUs) {
        started = false;
        reader.resetPeekPosition();
    }

    @Override
    public boolean sniff(ExtractorInput input) {
      ParsableByteArray scratch = new ParsableByteArray(10, 0);
      // Total bytes of leading ID3 tags, counting each tag's 10-byte header, so the frame scan
      // starts after them.
      int startPos = 0;
      while (true) {
        BufferedExtractorInput peekInput = (BufferedExtractorInput) input;
        peekInput.peekFully(scratch.data, 0, 10, false);
        scratch.setPosition(0);
        // 4801587 is the "ID3" tag.
        if (scratch.readUnsignedInt24() != 4801587) {
          break;
        }
        scratch.skipBytes(3);
        int length = scratch.readSynchSafeInt();
        startPos += length + 10;
        // Only length is skipped because the 10 header bytes were already peeked. Example: a tag
        // of size 500 moves startPos from 0 to 510.
        peekInput.advancePeekPosition(length, false);
      }
      // The reset and re-advance by startPos make peeking restart at the first byte after the
      // tags.
      input.resetPeekPosition();
      BufferedExtractorInput peekInput = (BufferedExtractorInput) input;
      peekInput.advancePeekPosition(startPos, false);

      // Absolute offset of the candidate first frame header.
      int headerPos = startPos;
      while (true) {
        int validFramesCount = 0;
        while (true) {
          int headerSize = 7;
          peekInput.peekFully(scratch.data, 0, 7, false);
          scratch.setPosition(0);
          int syncWord = scratch.readUnsignedShort();
          if (syncWord != 44096 && syncWord != 44097) {
            // On a mismatch the scan moves one byte on: the peek position is reset and advanced to
            // the new absolute headerPos, and break restarts the valid count at zero.
            input.resetPeekPosition();
            headerPos++;
            // The search gives up once the candidate is 8192 bytes past the tags.
            if (headerPos - startPos < 8192) {
              peekInput.advancePeekPosition(headerPos, false);
              break;
            }
            return false;
          }
          // Four headers in a row, each found where the previous frame's size pointed, accept the
          // input.
          if (++validFramesCount >= 4) {
            return true;
          }
          byte[] frameBuffer = scratch.data;
          int frameSize;
          if (frameBuffer.length < 7) {
            frameSize = -1;
          } else {
            // Bytes 2 and 3 form a 16-bit size. 65535 switches to a 24-bit size in bytes 4 to 6
            // with a 7-byte header; otherwise the header counts as 4, and the second sync value
            // adds 2. Example: first sync value and size 100 give frameSize 104.
            int size = (frameBuffer[2] & 0xff) << 8 | frameBuffer[3] & 0xff;
            if (size == 65535) {
              size = (frameBuffer[4] & 0xff) << 16 | (frameBuffer[5] & 0xff) << 8 | frameBuffer[6] & 0xff;
            } else {
              headerSize = 4;
            }
            if (syncWord == 44097) {
              headerSize += 2;
            }
            frameSize = size + headerSize;
          }
          if (frameSize == -1) {
            return false;
          }
          // The 7 header bytes are already peeked, so only the rest is skipped; a frameSize of 104
          // advances by 97.
          frameSize -= 7;
          peekInput.advancePeekPosition(frameSize, false);
        }
      }
    }

    @Override
    public int read(ExtractorInput input, SeekPositionHolder seekPosition) {
      // -1 marks end of input and is passed back unchanged; otherwise 0 asks the caller to keep
      // reading.
      int bytesRead = input.read(buffer.data, 0, 16384);
      if (bytesRead == -1) {
        return -1;
      }

      // Feed whatever data we have to the reader, regardless of whether the read finished or not.
      buffer.setPosition(0);
      buffer.setLimit(bytesRead);

      if (!started) {
        // Timestamps start at zero on the first read.
        reader.timeUs = 0L;
        started = true;
      }

      reader.consume(buffer);
      return 0;
    }

}
