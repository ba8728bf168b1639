/*
 * Parses a region of a ByteWindow into a box holding its recognised child atoms. Each child header
 * is a four-byte type followed by a four-byte size. While a child is parsed, the window's limit is
 * narrowed to the child's end and restored afterwards, and nested lists recurse. The track id from
 * the latest handler atom is passed to atoms parsed after it.
 */
package unnamed;

import java.util.Iterator;

public final class Mp4Box implements Atom {

    public final int type;
    public final CommentsParser children;

    public Mp4Box(int type, CommentsParser children) {
        this.type = type;
        this.children = children;
    }

    /**
     * Unrecognised types return null, and parse skips them.
     */
    public static Atom parseAtom(int type, int lastTrackId, ByteWindow byteWindow) {
        switch (type) {
            case 1718776947:
                return SampleEntryAtom.parse(lastTrackId, byteWindow);
            case 1751742049:
                return ParsedHeader.parse(byteWindow);
            case 1752331379:
                return HandlerAtom.parse(byteWindow);
            case 1852994675:
                return StringBox.parse(byteWindow);
            default:
                return null;
        }
    }

    public static Mp4Box parse(int type, ByteWindow byteWindow) {
        CommentsParser.Builder builder = new CommentsParser.Builder();
        int endPositionOfParent = byteWindow.getLimit();
        // Sample entries see -2 until a handler atom earlier in this same list has been parsed;
        // each recursive call for a nested list starts again at -2.
        int lastTrackId = -2;
        while (byteWindow.bytesLeft() > 8) {
            int atomType = byteWindow.readInt();
            int atomSize = byteWindow.readInt();
            // The size counts bytes after the 8-byte header; with a parent end of 100 and position
            // 8, a size of 92 is accepted but 93 stops parsing.
            if (atomSize < 0 || atomSize > endPositionOfParent - byteWindow.getPosition()) {
                break;
            }
            int atomEndPosition = byteWindow.getPosition() + atomSize;
            byteWindow.setLimit(atomEndPosition);
            Atom child;
            // a nested list: its children are parsed recursively
            if (atomType == 1414744396) {
                // A nested list's first int is its own type, which is passed to the recursive
                // call.
                child = parse(byteWindow.readInt(), byteWindow);
            } else {
                child = parseAtom(atomType, lastTrackId, byteWindow);
            }
            if (child != null) {
                if (child.getType() == 1752331379) {
                    lastTrackId = ((HandlerAtom) child).getTrackId();
                }
                builder.add(child);
            }
            // Position jumps to the child's end however much the child parser read, and the limit
            // goes back to the parent's end for the next header.
            byteWindow.setPosition(atomEndPosition);
            byteWindow.setLimit(endPositionOfParent);
        }
        return new Mp4Box(type, builder.build());
    }

    public Atom getChild(Class cls) {
        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
            Atom child = (Atom) iterator.next();
            // Requires an exact class match, so a subclass instance of cls is not returned; the
            // first match wins, and null is returned if none matches.
            if (child.getClass() == cls) {
                return child;
            }
        }
        return null;
    }

    @Override
    public int getType() {
        return type;
    }
}
