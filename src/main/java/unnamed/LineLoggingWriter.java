/*
 * Writer that buffers characters and sends each completed line to the Android debug log under a
 * fixed tag. flush and close send any partial line.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LineLoggingWriter extends Writer {
   public  StringBuilder buffer;
   public final String tag;

   public LineLoggingWriter( String tag) {
      super();
      this.tag = tag;
      this.buffer = new StringBuilder(128);
   }

   @Override
   public void close() {
      this.emitLine();
   }

   @Override
   public  void flush() {
      this.emitLine();
   }

   public final void emitLine() {
      // An empty buffer logs nothing, so consecutive newlines produce no blank log entries.
      if (this.buffer.length() > 0) {
         Log.d(this.tag, this.buffer.toString());
         this.buffer.delete(0, this.buffer.length());
      }
   }

   @Override
   public  void write( char[] cbuf,  int off,  int len) {
      for (int i = 0; i < len; ++i) {
         char c = cbuf[off + i];
         // Only '\n' ends a line and is never stored. A '\r' stays in the logged text.
         if (c == '\n') {
            this.emitLine();
         } else {
            this.buffer.append(c);
         }
      }

   }
}
